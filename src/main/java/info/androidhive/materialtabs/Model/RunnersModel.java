/*
 * Plain holder for a runner's id and name. Because the id is a string, it is passed on exactly as
 * received, with no number parsing.
 */
package info.androidhive.materialtabs.Model;

/**
 * One runner of a market. The runner id is kept as a string of digits.
 */
public class RunnersModel {
    private String RunnerId;
    private String Name;

    public String getRunnerId() {
        return RunnerId;
    }

    public void setRunnerId(String runnerId) {
        RunnerId = runnerId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
