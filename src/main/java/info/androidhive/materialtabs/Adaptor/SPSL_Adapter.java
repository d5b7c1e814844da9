/*
 * Shows each SessionScore's event name as a black-text row of the market_list_adapter layout. Each
 * row is tagged with the score's sp event id. The constructor accepts only a PriceWindow, so the
 * adapter can be created only from that screen.
 */
package info.androidhive.materialtabs.Adaptor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import info.androidhive.materialtabs.Model.SessionScore;
import info.androidhive.materialtabs.R;
import info.androidhive.materialtabs.activity.PriceWindow;

import java.util.ArrayList;

public class SPSL_Adapter extends BaseAdapter{
    public ArrayList<SessionScore> SessionScoreList = new ArrayList<SessionScore>();
    Context context;
    LayoutInflater  nInflater;


    /**
     * The PriceWindow is stored as the context used to get the inflater.
     */
    public SPSL_Adapter(PriceWindow c, ArrayList<SessionScore> sessionScoreArrList)
    {
        SessionScoreList = sessionScoreArrList;
        context = c;
        nInflater=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return SessionScoreList.size();
    }

    public Object getItem(int arg0) {
        return arg0;
    }

    public long getItemId(int pos) {
        return pos;
    }

    public View getView(int pos, View convertView, ViewGroup parent) {

        View view=nInflater.inflate(R.layout.market_list_adapter,parent, false);
        // The id is set as the tag as returned, with no string conversion, unlike the other
        // adapters.
        view.setTag(SessionScoreList.get(pos).getSpEventId());
        TextView name = view.findViewById(R.id.TextView1);
        name.setText(SessionScoreList.get(pos).getEventName().toString());
        // Black text overrides the shared layout's text color.
        name.setTextColor(Color.BLACK);

        return view;
    }
}
