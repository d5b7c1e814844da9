/*
 * Holds one runner's price quote within a market: the runner, market and selection ids as ints,
 * and the back and lay prices and sizes, name and status as strings. Every field is private and
 * reached through a plain getter and setter with no checks or conversion, so values are kept
 * exactly as given.
 */
package info.androidhive.materialtabs.Model;

public class RunnerPrice {
    private int RunnerId;
    /**
     * Prices and sizes are kept as text, so a caller must parse them before doing any arithmetic,
     * and they are null until set.
     */
    private String BackPrice;
    private String BackSize;
    private String LayPrice;
    private String LaySize;
    private String RunnerName;
    private int MarketId;
    private String PriceStatus;
    private int SelectionId;

    public int getMarketId() {
        return MarketId;
    }

    public void setMarketId(int marketId) {
        MarketId = marketId;
    }

    public int getRunnerId() {
        return RunnerId;
    }

    public void setRunnerId(int runnerId) {
        RunnerId = runnerId;
    }

    public String getBackPrice() {
        return BackPrice;
    }

    public void setBackPrice(String backPrice) {
        BackPrice = backPrice;
    }

    public String getBackSize() {
        return BackSize;
    }

    public void setBackSize(String backSize) {
        BackSize = backSize;
    }

    public String getLayPrice() {
        return LayPrice;
    }

    public void setLayPrice(String layPrice) {
        LayPrice = layPrice;
    }

    public String getLaySize() {
        return LaySize;
    }

    public void setLaySize(String laySize) {
        LaySize = laySize;
    }

    public String getRunnerName() {
        return RunnerName;
    }

    public void setRunnerName(String runnerName) {
        RunnerName = runnerName;
    }

    public String getPriceStatus() {
        return PriceStatus;
    }

    public void setPriceStatus(String priceStatus) {
        PriceStatus = priceStatus;
    }

    public int getSelectionId() {
        return SelectionId;
    }

    public void setSelectionId(int selectionId) {
        SelectionId = selectionId;
    }
}
