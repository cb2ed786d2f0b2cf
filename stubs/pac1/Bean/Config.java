package pac1.Bean;

import java.io.File;

/**
 * Stand-in for the product's configuration class: the only setting is the work path, taken from
 * the Java system property work.path (the current directory when unset).
 */
public class Config {

	public static final String WORK_PATH_PROPERTY = "work.path";

	public static String logFilePrefix = "";

	/**
	 * Reports the work path in use, and an error when it is not a directory.
	 */
	public static void loadConfigFile() {
		String workPath = getWorkPath();
		if (!new File(workPath).isDirectory()) {
			Log.errorLog("Config", "loadConfigFile", "", "", "Work path is not a directory: " + workPath);
			return;
		}
		Log.debugLog("Config", "loadConfigFile", "", "", "Work path = " + workPath + ", log prefix = " + logFilePrefix);
	}

	public static String getWorkPath() {
		return System.getProperty(WORK_PATH_PROPERTY, System.getProperty("user.dir"));
	}
}
