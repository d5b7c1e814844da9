/*
 * Plain holder for one competition's node id and display name, filled by JsonParsing from a
 * navigation reply's children.
 */
package info.androidhive.materialtabs.Model;

/**
 * One competition of the navigation graph; its node id reads like COMPETITION:12.
 */
public class CompititionNode {
    private String NodeId;
    private String Name;

    public String getNodeId() {
        return NodeId;
    }

    public void setNodeId(String nodeId) {
        NodeId = nodeId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
