package pac1.Bean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import pac1.Bean.GraphName.GraphNames;
import pac1.Bean.GraphName.GroupInfoBean;

/**
 * Stand-in for the product's report data reader. A test run's samples are read from the plain
 * text file <work path>/webapps/logs/TR<n>/rtgSamples.txt, whose lines are '|'-separated:
 *
 *   Interval|10000                      sampling interval in ms
 *   TargetCompletionTime|00:05:00
 *   Group|1|Idle CPU (Pct)-srv1|...     a group id and its graph names, in order
 *   1|12.5|...                          a sequence number and one value per graph, the graphs
 *                                       counted across the groups in order
 *
 * Blank lines and lines starting with # are skipped.
 */
public class ReportData {

	public static final String SAMPLE_FILE_NAME = "rtgSamples.txt";

	public int maxSeq = 0;
	public GraphNames graphNames = new GraphNames();
	String targetCompTime = "NA";

	private int testRun;
	private long startSeq = 0;
	private long endSeq = 0;
	private TreeMap<Long, double[]> samples = new TreeMap<Long, double[]>();

	public ReportData(int testRun) {
		this.testRun = testRun;
	}

	/**
	 * Reads the test run's sample file. Logs why and answers false when it is missing or
	 * malformed.
	 */
	public boolean openRTGMsgFile() {
		File file = new File(Config.getWorkPath() + "/webapps/logs/TR" + testRun + "/" + SAMPLE_FILE_NAME);
		if (!file.isFile()) {
			Log.errorLog("ReportData", "openRTGMsgFile", "", "", "No sample file for test run " + testRun + ": " + file);
			return false;
		}
		long interval = 0;
		List<GroupInfoBean> groups = new ArrayList<GroupInfoBean>();
		int numGraphs = 0;
		String line = null;
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			try {
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					if (line.isEmpty() || line.startsWith("#")) {
						continue;
					}
					String[] fields = rptUtilsBean.strToArrayData(line, "|");
					if (fields[0].equals("Interval")) {
						interval = Long.parseLong(fields[1].trim());
					} else if (fields[0].equals("TargetCompletionTime")) {
						targetCompTime = fields[1].trim();
					} else if (fields[0].equals("Group")) {
						String[] names = new String[fields.length - 2];
						System.arraycopy(fields, 2, names, 0, names.length);
						groups.add(new GroupInfoBean(Integer.parseInt(fields[1].trim()), names));
						numGraphs += names.length;
					} else {
						if (fields.length - 1 != numGraphs) {
							throw new IllegalArgumentException(numGraphs + " values expected");
						}
						double[] values = new double[numGraphs];
						for (int i = 0; i < numGraphs; i++) {
							values[i] = Double.parseDouble(fields[i + 1].trim());
						}
						long seq = Long.parseLong(fields[0].trim());
						samples.put(seq, values);
						maxSeq = (int) Math.max(maxSeq, seq);
					}
				}
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			Log.errorLog("ReportData", "openRTGMsgFile", "", "", "Bad line in " + file + ": '" + line + "' (" + e + ")");
			return false;
		}
		graphNames = new GraphNames(interval, groups);
		return true;
	}

	public void setStartSeq(long startSeq) {
		this.startSeq = startSeq;
	}

	public void setEndSeq(long endSeq) {
		this.endSeq = endSeq;
	}

	/**
	 * The samples from the start to the end sequence, as [graph][sequence - start]. A sequence
	 * missing from the file gives zeros.
	 */
	public double[][] getAvgDataFromRTGFile() {
		int numGraphs = graphNames.getTotalNumOfGraphs();
		int numSeq = (int) Math.max(0, endSeq - startSeq + 1);
		double[][] result = new double[numGraphs][numSeq];
		for (int i = 0; i < numSeq; i++) {
			double[] values = samples.get(startSeq + i);
			for (int g = 0; values != null && g < numGraphs; g++) {
				result[g][i] = values[g];
			}
		}
		return result;
	}
}
