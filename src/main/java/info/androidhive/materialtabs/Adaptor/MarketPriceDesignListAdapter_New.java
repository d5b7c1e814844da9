/*
 * Fills price_design rows from one list of RunnerPrice entries that already carry the runner name,
 * so no id matching is needed. Each row shows the name, back and lay prices and sizes exactly as
 * stored. Only the first row shows the heading, with the fixed text "Runners", and the others hide
 * it.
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

import info.androidhive.materialtabs.Model.RunnerPrice;
import info.androidhive.materialtabs.R;

import java.util.ArrayList;

public class MarketPriceDesignListAdapter_New extends BaseAdapter {
    public ArrayList<RunnerPrice> RunnerPriceList = new ArrayList<RunnerPrice>();
    ArrayList<Integer> ArrayIndex;
    Context context;
    LayoutInflater nInflater;

    public MarketPriceDesignListAdapter_New(Context c, ArrayList<RunnerPrice> MainRunnerWithPriceArr) {
        RunnerPriceList = MainRunnerWithPriceArr;
        context = c;
        nInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return RunnerPriceList.size();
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
        // Both log lines print the size of the same list.
        Log.d("RunnerList",""+RunnerPriceList.size());
        Log.d("RunnerPriceList",""+RunnerPriceList.size());

        name.setText(RunnerPriceList.get(pos).getRunnerName());
        backButton.setText(RunnerPriceList.get(pos).getBackPrice());
        // Sizes are shown unchanged, without trimming or a "$" prefix.
        backsizeButton.setText(RunnerPriceList.get(pos).getBackSize());
        layButton.setText(RunnerPriceList.get(pos).getLayPrice());
        laysizeButton.setText(RunnerPriceList.get(pos).getLaySize());
        // The heading is shown once, at the top row, and is removed from layout on every later
        // row.
        if (pos == 0) {
            mNameHere.setText("Runners");
        } else {
            PriceHeading.setVisibility(View.GONE);
        }
        return view;
    }
}
