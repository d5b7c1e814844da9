/*
 * Lists a market's runners with their back and lay prices and sizes. Each RunnersModel is paired
 * with a RunnerPrice by runner id. The row count follows the runner list, and for each row getView
 * scans the whole price list for a matching id. Only the first row shows the heading block, filled
 * with the first market's name, and every other row hides it.
 */
package info.androidhive.materialtabs.Adaptor;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.androidhive.materialtabs.Model.MarketModel;
import info.androidhive.materialtabs.Model.RunnerPrice;
import info.androidhive.materialtabs.Model.RunnersModel;
import info.androidhive.materialtabs.R;

import java.util.ArrayList;

public class MarketPriceDesignListAdapter extends BaseAdapter {
    public ArrayList<RunnersModel> RunnerList = new ArrayList<RunnersModel>();
    public ArrayList<RunnerPrice> RunnerPriceList = new ArrayList<RunnerPrice>();
    public ArrayList<MarketModel> marketList = new ArrayList<MarketModel>();
    ArrayList<Integer> ArrayIndex;
    Context context;
    LayoutInflater nInflater;

    public MarketPriceDesignListAdapter(Context c, ArrayList<RunnersModel> runnersList, ArrayList<RunnerPrice> runnersPriceList, ArrayList<MarketModel> marketModelList) {
        marketList = marketModelList;
        RunnerList = runnersList;
        RunnerPriceList = runnersPriceList;
        context = c;
        nInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return RunnerList.size();
    }

    public Object getItem(int arg0) {
        return arg0;
    }

    public long getItemId(int pos) {
        return pos;
    }

    public View getView(int pos, View convertView, ViewGroup parent) {
        View view = nInflater.inflate(R.layout.price_design, parent, false);
        TextView name = view.findViewById(R.id.RunnerName);
        LinearLayout PriceHeading = view.findViewById(R.id.PriceHeading);
        TextView mNameHere = view.findViewById(R.id.MarketNameHere);

        TextView backButton = view.findViewById(R.id.Back);
        TextView backsizeButton = view.findViewById(R.id.BackSize);
        TextView layButton = view.findViewById(R.id.Lay);
        TextView laysizeButton = view.findViewById(R.id.LaySize);
        // Both list sizes are logged on every getView call, once per visible row.
        Log.d("RunnerList",""+RunnerList.size());
        Log.d("RunnerPriceList",""+RunnerPriceList.size());

            // This linear scan costs one pass over the price list per row. If several prices share
            // the runner id, the last match wins. If none match, the tag, name and price fields
            // keep the layout's defaults.
            for (int i = 0; i < RunnerPriceList.size(); i++) {

            // The runner id is held as a string and parsed here to compare with the price's int
            // id. A non-numeric id throws NumberFormatException.
            if (Integer.parseInt(RunnerList.get(pos).getRunnerId()) == RunnerPriceList.get(i).getRunnerId()) {
                    view.setTag(RunnerList.get(pos).getRunnerId().toString());
                    name.setText(RunnerList.get(pos).getName());
                    backButton.setText(RunnerPriceList.get(i).getBackPrice());
                    // Drops the size's last two characters and prefixes "$", so "150.0" becomes
                    // "$150". The size string must be at least two characters long.
                    backsizeButton.setText("$" + RunnerPriceList.get(i).getBackSize().substring(0, RunnerPriceList.get(i).getBackSize().length() - 2));
                    layButton.setText(RunnerPriceList.get(i).getLayPrice());
                    laysizeButton.setText("$" + RunnerPriceList.get(i).getLaySize().substring(0, RunnerPriceList.get(i).getLaySize().length() - 2));

                }
            }

        // The heading is part of every row, so showing it only at position 0 makes it appear once
        // above the list. marketList must then hold at least one entry.
        if (pos == 0) {
            mNameHere.setText(marketList.get(pos).getName());
        } else {
            // GONE removes the heading from layout, so later rows take no space for it.
            PriceHeading.setVisibility(View.GONE);
        }


        return view;
    }
}
