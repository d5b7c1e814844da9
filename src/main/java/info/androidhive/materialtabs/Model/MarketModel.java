/*
 * Plain holder for one market name, with a getter and a setter.
 */
package info.androidhive.materialtabs.Model;

/**
 * A market's name, shown as the heading of the first price row.
 */
public class MarketModel {
    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
