/*
 * Binds either competitions or events to rows of the market_list_adapter layout, chosen by the
 * status string given at construction. "COMP" shows the CompititionNode list and "EVENTS" shows
 * the EventsModel list. getCount and getView branch on the same string, so the count and the rows
 * come from the same list. Both lists are kept, but only one is shown for the life of the adapter.
 */
package info.androidhive.materialtabs.Adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import info.androidhive.materialtabs.Model.CompititionNode;
import info.androidhive.materialtabs.Model.EventsModel;
import info.androidhive.materialtabs.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MarketListAdapter extends BaseAdapter{
    public ArrayList<CompititionNode> ArrList = new ArrayList<CompititionNode>();
    public ArrayList<EventsModel> EventsArrList = new ArrayList<EventsModel>();
    Context context;
    LayoutInflater  nInflater;
    private HashMap<String, Integer> alphaIndexer;
    private String STATUS;

    public MarketListAdapter(Context c, ArrayList<CompititionNode> compititionArrList,ArrayList<EventsModel> eventsArrList, String Status)
    {
        ArrList = compititionArrList;
        EventsArrList = eventsArrList;
        context = c;
        STATUS = Status;
        nInflater=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {

        // Any status other than the two known values leaves total at 0, so no rows are requested.
        // For example, status "EVENTS" with 3 events and 10 competitions gives 3.
        int total = 0;
        if(STATUS.equals("COMP"))
        {
            total = ArrList.size();
        }else if(STATUS.equals("EVENTS"))
        {
            total = EventsArrList.size();
        }
        return total;
    }

    public Object getItem(int arg0) {
        return arg0;
    }

    public long getItemId(int pos) {
        return pos;
    }

    public View getView(int pos, View convertView, ViewGroup parent) {

        // This stays null only for an unknown status, and getCount returns 0 in that case, so
        // getView is not reached with it.
        View view = null;
        if(STATUS.equals("COMP"))
        {
            view=nInflater.inflate(R.layout.market_list_adapter,parent, false);
            // The node id becomes the row's tag as a string, so a click handler can identify the
            // competition.
            view.setTag(ArrList.get(pos).getNodeId().toString());
            TextView name = view.findViewById(R.id.TextView1);
            name.setText(ArrList.get(pos).getName().toString());

        }else if(STATUS.equals("EVENTS"))
        {
            view=nInflater.inflate(R.layout.market_list_adapter,parent, false);
            // Events use the same single-text layout and the same tag scheme as competitions.
            view.setTag(EventsArrList.get(pos).getNodeId().toString());
            TextView name = view.findViewById(R.id.TextView1);
            name.setText(EventsArrList.get(pos).getName().toString());
        }
        return view;
    }
}
