/*
 * Plain holder for one in-play or upcoming event row. All six values are strings copied from the
 * events reply, and JsonParsing.InPlayParse splits the start into separate date and time strings.
 */
package info.androidhive.materialtabs.Model;

/**
 * One in-play or coming-up event. StartDate is the date part of its start (2026-12-16) and
 * StartTime the hours and minutes (09:30).
 */
public class Inplay {
    private String EventId;
    private String MarketId;
    private String EventName;
    private String CompetitionName;
    /**
     * Only the text cut from the reply is kept, so the seconds and anything after them in the
     * reply's start value are gone; these two strings cannot give back the full instant.
     */
    private String StartDate;
    private String StartTime;

    public String getEventId() {
        return EventId;
    }

    public void setEventId(String eventId) {
        EventId = eventId;
    }

    public String getMarketId() {
        return MarketId;
    }

    public void setMarketId(String marketId) {
        MarketId = marketId;
    }

    public String getEventName() {
        return EventName;
    }

    public void setEventName(String eventName) {
        EventName = eventName;
    }

    public String getCompetitionName() {
        return CompetitionName;
    }

    public void setCompetitionName(String competitionName) {
        CompetitionName = competitionName;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }
}
