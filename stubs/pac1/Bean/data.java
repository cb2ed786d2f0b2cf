package pac1.Bean;

/**
 * Stand-in for the product's live graph message: one sequence's values, indexed by graph data
 * index.
 */
public class data {

	private long seqNum;
	private long interval;
	private double[] graphData;
	private double[] avgData;

	public data() {
	}

	public data(long seqNum, long interval, double[] graphData, double[] avgData) {
		this.seqNum = seqNum;
		this.interval = interval;
		this.graphData = graphData;
		this.avgData = avgData;
	}

	public long getSeqNum() {
		return seqNum;
	}

	public long getInterval() {
		return interval;
	}

	public double[] getGraphData() {
		return graphData;
	}

	public double[] getAvgData() {
		return avgData;
	}
}
