/*
 * Plain holder for one market's node id and display name, filled by JsonParsing from an event's
 * children.
 */
package info.androidhive.materialtabs.Model;

/**
 * One market of an event; its node id reads like MARKET:1.234.
 */
public class MarketNode {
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
