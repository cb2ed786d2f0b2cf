package pac1.Bean.GraphName;

/**
 * Stand-in for the product's graph group: its id and its graph names in order.
 */
public class GroupInfoBean {

	private final int groupId;
	private final String[] graphNames;

	public GroupInfoBean(int groupId, String[] graphNames) {
		this.groupId = groupId;
		this.graphNames = graphNames;
	}

	public int getGroupId() {
		return groupId;
	}

	public String[] getGraphNames() {
		return graphNames;
	}
}
