/*
 * Shows each MarketNode's name as a row of the market_list_adapter layout, with black text. Each
 * row is tagged with that node's id string.
 */
package info.androidhive.materialtabs.Adaptor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import info.androidhive.materialtabs.Model.MarketNode;
import info.androidhive.materialtabs.R;

import java.util.ArrayList;

public class MarketList_PriceWindow extends BaseAdapter{
    public ArrayList<MarketNode> MarketNodeList = new ArrayList<MarketNode>();
    Context context;
    LayoutInflater  nInflater;


    public MarketList_PriceWindow(Context c, ArrayList<MarketNode> categoryArr)
    {
        MarketNodeList = categoryArr;
        context = c;
        nInflater=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return MarketNodeList.size();
    }

    public Object getItem(int arg0) {
        // Returns the position, not the MarketNode, so callers must index MarketNodeList
        // themselves.
        return arg0;
    }

    public long getItemId(int pos) {
        return pos;
    }

    public View getView(int pos, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call, and convertView is ignored.
        View view=nInflater.inflate(R.layout.market_list_adapter,parent, false);
        view.setTag(MarketNodeList.get(pos).getNodeId().toString());
        TextView name = view.findViewById(R.id.TextView1);
        name.setText(MarketNodeList.get(pos).getName().toString());
        // Setting the color in code overrides whatever text color the shared layout declares.
        name.setTextColor(Color.BLACK);

        return view;
    }
}
