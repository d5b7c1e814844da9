/*
 * Turns JSON replies into lists of model objects. The three navigation parsers share the step that
 * reads the children array; the in-play parser reads an events array and the score parser reads a
 * top-level array. Every parser clears the list the caller passes in, fills that same list and
 * returns it, so the caller's list always holds only the latest reply. Parse errors are caught and
 * logged rather than thrown.
 */
package info.androidhive.materialtabs.parse;

import android.util.Log;

import info.androidhive.materialtabs.Model.CompititionNode;
import info.androidhive.materialtabs.Model.EventsModel;
import info.androidhive.materialtabs.Model.Inplay;
import info.androidhive.materialtabs.Model.MarketNode;
import info.androidhive.materialtabs.Model.SessionScore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each parser empties the list it is handed, fills it from the reply and returns it. A reply that
 * is not the expected JSON, such as the tasks' "fail", leaves the list empty.
 */
public class JsonParsing {

    /**
     * The children of a navigation graph node: {"nodeId":..,"children":[{"nodeId":..,"name":..}]}.
     */
    private JSONArray Children(String response) throws JSONException {
        // Throws when the reply is not a JSON object or has no children array; each caller catches
        // the error and returns its list empty.
        return new JSONObject(response).getJSONArray("children");
    }

    public ArrayList<CompititionNode> CompititionParse(String response, ArrayList<CompititionNode> CompititionArrList) {
        // The list is cleared before parsing starts. If an element fails partway through, the
        // entries added before it stay in the list and later ones are skipped.
        CompititionArrList.clear();
        try {
            // The catch covers the whole loop, so one bad child ends the parse at that point and
            // does not just skip that child.
            JSONArray jarr = Children(response);
            for (int i = 0; i < jarr.length(); i++) {
                CompititionNode node = new CompititionNode();
                node.setNodeId(jarr.getJSONObject(i).getString("nodeId"));
                node.setName(jarr.getJSONObject(i).getString("name"));
                CompititionArrList.add(node);
            }
        } catch (JSONException e) {
            Log.d("CompititionParse", "" + e);
        }
        // The returned list is the same instance that was passed in, so an adapter already holding
        // it sees the new contents.
        return CompititionArrList;
    }

    public ArrayList<EventsModel> EventsParse(String response, ArrayList<EventsModel> EventsArrList) {
        EventsArrList.clear();
        try {
            JSONArray jarr = Children(response);
            for (int i = 0; i < jarr.length(); i++) {
                EventsModel event = new EventsModel();
                event.setNodeId(jarr.getJSONObject(i).getString("nodeId"));
                event.setName(jarr.getJSONObject(i).getString("name"));
                EventsArrList.add(event);
            }
        } catch (JSONException e) {
            Log.d("EventsParse", "" + e);
        }
        return EventsArrList;
    }

    public ArrayList<MarketNode> OddMarketParse(String response, ArrayList<MarketNode> oddMarketList) {
        oddMarketList.clear();
        try {
            JSONArray jarr = Children(response);
            for (int i = 0; i < jarr.length(); i++) {
                MarketNode market = new MarketNode();
                market.setNodeId(jarr.getJSONObject(i).getString("nodeId"));
                market.setName(jarr.getJSONObject(i).getString("name"));
                oddMarketList.add(market);
            }
        } catch (JSONException e) {
            Log.d("OddMarketParse", "" + e);
        }
        return oddMarketList;
    }

    /**
     * In-play and coming-up events: {"events":[{"eventId":..,"marketId":..,"eventName":..,
     * "competitionName":..,"startTime":"2026-12-16T09:30:00Z"}]}.
     */
    public ArrayList<Inplay> InPlayParse(String response, ArrayList<Inplay> InplayArrList) {
        InplayArrList.clear();
        try {
            // Unlike the navigation parsers, this reads an events array from the top-level object.
            JSONArray jarr = new JSONObject(response).getJSONArray("events");
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jobj = jarr.getJSONObject(i);
                // For a value shaped yyyy-MM-ddTHH:mm:ss, index 10 is the T. The two cuts below
                // take characters 0 to 9 as the date and 11 to 15 as the hours and minutes.
                String startTime = jobj.getString("startTime");
                Inplay inplay = new Inplay();
                inplay.setEventId(jobj.getString("eventId"));
                inplay.setMarketId(jobj.getString("marketId"));
                inplay.setEventName(jobj.getString("eventName"));
                inplay.setCompetitionName(jobj.getString("competitionName"));
                // Needs at least 16 characters in startTime; the exception from a shorter value is
                // not a JSONException, so this catch does not handle it.
                inplay.setStartDate(startTime.substring(0, 10));
                inplay.setStartTime(startTime.substring(11, 16));
                InplayArrList.add(inplay);
            }
        } catch (JSONException e) {
            Log.d("InPlayParse", "" + e);
        }
        return InplayArrList;
    }

    /**
     * Score events: [{"spEventId":5,"eventName":..}].
     */
    public ArrayList<SessionScore> SessionScoreParse(String response, ArrayList<SessionScore> SessionScoreArrList) {
        SessionScoreArrList.clear();
        try {
            // This reply is a bare JSON array, not an object, so the shared children step cannot
            // be used here.
            JSONArray jarr = new JSONArray(response);
            for (int i = 0; i < jarr.length(); i++) {
                SessionScore score = new SessionScore();
                // getInt fails when spEventId cannot be read as a number; that ends the loop
                // through the catch below.
                score.setSpEventId(jarr.getJSONObject(i).getInt("spEventId"));
                score.setEventName(jarr.getJSONObject(i).getString("eventName"));
                SessionScoreArrList.add(score);
            }
        } catch (JSONException e) {
            Log.d("SessionScoreParse", "" + e);
        }
        return SessionScoreArrList;
    }
}
