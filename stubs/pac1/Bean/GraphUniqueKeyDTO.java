package pac1.Bean;

/**
 * Stand-in for the product's graph key: a graph by its group and its position in the group.
 * Keys are compared by identity.
 */
public class GraphUniqueKeyDTO {

	private final int groupId;
	private final int graphId;

	public GraphUniqueKeyDTO(int groupId, int graphId) {
		this.groupId = groupId;
		this.graphId = graphId;
	}
}
