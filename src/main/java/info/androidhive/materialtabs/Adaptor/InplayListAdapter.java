/*
 * Binds a list of Inplay entries to list rows. Each getView call inflates a fresh
 * inplay_list_adapter row, tags it with the entry's market id and fills four text fields from the
 * same entry. The list passed to the constructor is kept by reference, not copied, so the row
 * count follows whatever that list holds when the view asks.
 */
package info.androidhive.materialtabs.Adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import info.androidhive.materialtabs.Model.Inplay;
import info.androidhive.materialtabs.R;

import java.util.ArrayList;
import java.util.HashMap;

public class InplayListAdapter extends BaseAdapter {
    public ArrayList<Inplay> ArrList = new ArrayList<Inplay>();
    Context context;
    LayoutInflater  nInflater;
    private HashMap<String, Integer> alphaIndexer;
    private String[] sections;
    public InplayListAdapter(Context c, ArrayList<Inplay> eTN)
    {
        ArrList = eTN;
        context = c;
        // The inflater is fetched once here and reused by every getView call.
        nInflater=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return ArrList.size();
    }

    /**
     * Returns the position itself, not the Inplay at it, so callers that need the entry must read
     * ArrList directly.
     */
    public Object getItem(int arg0) {
        return arg0;
    }

    public long getItemId(int pos) {
        return pos;
    }

    public View getView(int pos, View convertView, ViewGroup parent) {
        // convertView is not reused, so a new row is inflated on every call.
        final View view=nInflater.inflate(R.layout.inplay_list_adapter,parent, false);
        // The market id is stored as a string tag so a click handler can read it back from the row
        // view.
        view.setTag(ArrList.get(pos).getMarketId().toString());

        if(pos%2 == 0)
        {
        }

        TextView name = view.findViewById(R.id.TextView1);
        TextView CompititionName = view.findViewById(R.id.CompititionName);
        TextView StartTime = view.findViewById(R.id.StartTime);
        TextView StartDate = view.findViewById(R.id.StartDate);

        name.setText(ArrList.get(pos).getEventName().toString());

        CompititionName.setText(ArrList.get(pos).getCompetitionName().toString());
        StartTime.setText(ArrList.get(pos).getStartTime().toString());
        StartDate.setText(ArrList.get(pos).getStartDate().toString());
        return view;
    }
}
