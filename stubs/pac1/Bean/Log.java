package pac1.Bean;

/**
 * Stand-in for the product's logger: plain lines on standard error. debugLog prints only when the
 * system property log.debug is true. The two empty fields that callers pass are not printed.
 */
public class Log {

	public static void debugLog(String className, String methodName, String field1, String field2, String message) {
		if (Boolean.getBoolean("log.debug")) {
			debugLogAlways(className, methodName, field1, field2, message);
		}
	}

	public static void debugLogAlways(String className, String methodName, String field1, String field2, String message) {
		System.err.println("[" + className + "." + methodName + "] " + message);
	}

	public static void errorLog(String className, String methodName, String field1, String field2, String message) {
		System.err.println("ERROR [" + className + "." + methodName + "] " + message);
	}

	public static void stackTraceLog(String className, String methodName, String field1, String field2, String message, Throwable e) {
		errorLog(className, methodName, field1, field2, message);
		e.printStackTrace();
	}
}
