package pac1.Bean.GraphName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import pac1.Bean.GraphUniqueKeyDTO;

/**
 * Stand-in for the product's graph catalogue of a test run. Graphs are counted across the groups
 * in order, and that count is each graph's data index. A graph name is "<monitor name>" or
 * "<monitor name>-<server>".
 */
public class GraphNames {

	private long interval;
	private LinkedHashMap<Integer, GroupInfoBean> groups = new LinkedHashMap<Integer, GroupInfoBean>();
	private List<GraphUniqueKeyDTO> keys = new ArrayList<GraphUniqueKeyDTO>();
	private List<String> names = new ArrayList<String>();

	/**
	 * No groups and no graphs.
	 */
	public GraphNames() {
	}

	public GraphNames(long interval, List<GroupInfoBean> groupList) {
		this.interval = interval;
		for (GroupInfoBean group : groupList) {
			groups.put(group.getGroupId(), group);
			String[] graphs = group.getGraphNames();
			for (int i = 0; i < graphs.length; i++) {
				keys.add(new GraphUniqueKeyDTO(group.getGroupId(), i));
				names.add(graphs[i]);
			}
		}
	}

	/**
	 * The sampling interval in milliseconds.
	 */
	public long getInterval() {
		return interval;
	}

	public int getTotalNumOfGraphs() {
		return keys.size();
	}

	public int[] getGroupIdArray() {
		int[] ids = new int[groups.size()];
		int i = 0;
		for (Integer id : groups.keySet()) {
			ids[i++] = id;
		}
		return ids;
	}

	public HashMap<Integer, GroupInfoBean> getGroupInfoMap() {
		return groups;
	}

	/**
	 * The keys of all graphs, in data index order.
	 */
	public GraphUniqueKeyDTO[] getGraphUniqueKeyDTO() {
		return keys.toArray(new GraphUniqueKeyDTO[keys.size()]);
	}

	/**
	 * The graph's index in a sample's values, or -1 for a key of another catalogue.
	 */
	public int getGraphDataIndexByGraphUniqueKeyDTO(GraphUniqueKeyDTO key) {
		return keys.indexOf(key);
	}

	/**
	 * With fullName the whole "<monitor name>-<server>" name, else the monitor name alone.
	 */
	public String getGraphNameByGraphUniqueKeyDTO(GraphUniqueKeyDTO key, boolean fullName) {
		String name = names.get(getGraphDataIndexByGraphUniqueKeyDTO(key));
		return fullName ? name : name.split("-")[0];
	}
}
