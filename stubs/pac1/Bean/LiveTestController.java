package pac1.Bean;

import com.ixrorio.advice.SpringTestRunner;

import pac1.Bean.GraphName.GraphNames;

/**
 * Stand-in for the product's live test controller, the host that runs this module during a test
 * and hands it each live sample. It starts the module in online mode for the test run given as
 * the first argument, then hands it every sequence of that run's sample file (see ReportData) as
 * one live message, in order. The alerts go to analysis_alert_online.dat.
 */
public class LiveTestController {

	public static void main(String[] args) {
		Config.loadConfigFile();
		int testRun = Integer.parseInt(args[0]);
		SpringTestRunner runner = new SpringTestRunner(testRun);
		runner.init(false);

		ReportData reportData = new ReportData(testRun);
		if (runner.myBean == null || !reportData.openRTGMsgFile()) {
			return;
		}
		reportData.setStartSeq(1);
		reportData.setEndSeq(reportData.maxSeq);
		double[][] samples = reportData.getAvgDataFromRTGFile();
		GraphNames graphNames = reportData.graphNames;
		for (int seq = 1; seq <= reportData.maxSeq; seq++) {
			double[] values = new double[samples.length];
			for (int graph = 0; graph < samples.length; graph++) {
				values[graph] = samples[graph][seq - 1];
			}
			data message = new data(seq, graphNames.getInterval(), values, values);
			runner.myBean.eventGen.startEventDispatch(message, graphNames);
		}
	}
}
