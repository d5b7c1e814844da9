/*
 * Plain holder for one event's node id and display name, filled by JsonParsing from a navigation
 * reply's children.
 */
package info.androidhive.materialtabs.Model;

/**
 * One event of a competition; its node id reads like EVENT:30.
 */
public class EventsModel {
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
