package pac1.Bean;

/**
 * Stand-in for the product's scenario reader: the target completion time comes from the test
 * run's sample file (see ReportData).
 */
public class Scenario {

	public static String getTargetCompTimeFromGlobalFile(int testRun) {
		ReportData reportData = new ReportData(testRun);
		if (!reportData.openRTGMsgFile()) {
			return "NA";
		}
		return reportData.targetCompTime;
	}
}
