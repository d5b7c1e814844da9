/*
 * Holds one score event: its numeric id, which JsonParsing reads with getInt, and the name shown
 * in the event list.
 */
package info.androidhive.materialtabs.Model;

/**
 * One event of the score server, picked to show its score board.
 */
public class SessionScore {
    private int SpEventId;
    private String EventName;

    public int getSpEventId() {
        return SpEventId;
    }

    public void setSpEventId(int spEventId) {
        SpEventId = spEventId;
    }

    public String getEventName() {
        return EventName;
    }

    public void setEventName(String eventName) {
        EventName = eventName;
    }
}
