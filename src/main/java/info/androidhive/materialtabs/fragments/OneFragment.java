/*
 * Lists in-play events. The list is fetched once when the view is created, and only when online. A
 * non-empty result gets an adapter and a tap listener that opens PriceWindow. An empty result
 * shows the NotFound layout. Offline, nothing is fetched and no message appears.
 */
package info.androidhive.materialtabs.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import info.androidhive.materialtabs.Adaptor.InplayListAdapter;
import info.androidhive.materialtabs.Async.Get_InPlay;
import info.androidhive.materialtabs.CheckConnection;
import info.androidhive.materialtabs.Model.Inplay;
import info.androidhive.materialtabs.R;
import info.androidhive.materialtabs.activity.PriceWindow;
import info.androidhive.materialtabs.parse.JsonParsing;

import java.util.ArrayList;

public class OneFragment extends Fragment {
    private View v;
    /**
     * Handed to the parser and replaced by what it returns.
     */
    ArrayList<Inplay> InplayArrList = new ArrayList<>();
    ListView InplayListView;
    LinearLayout NotFound;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_one, container, false);
        LinearLayout layout = v.findViewById(R.id.one_fregment_layout);
        InplayListView = v.findViewById(R.id.InplayListView);
        NotFound = v.findViewById(R.id.NotFound);
        if(new CheckConnection(v.getContext()).isConnected()){
            Get_InPlay pc = new Get_InPlay(v.getContext()) {
                @Override
                public void fetchresponse(String response) {
                    InplayArrList = new JsonParsing().InPlayParse(response,InplayArrList);
                    if(!InplayArrList.isEmpty()){
                        InplayListView.setAdapter(new InplayListAdapter(v.getContext(),InplayArrList));
                        // Set only for a non-empty list, so an empty result leaves taps unhandled.
                        InplayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if(new CheckConnection(v.getContext()).isConnected()) {
                                    Intent in = new Intent(v.getContext(), PriceWindow.class);
                                    // For example, event id 123 is sent as "EVENT:123".
                                    in.putExtra("EVENT_ID", "EVENT:" + InplayArrList.get(position).getEventId());
                                    startActivity(in);
                                }
                                else{
                                    Snackbar.make(v, "Please Check Internet Connection!", Snackbar.LENGTH_LONG)
                                            .setAction("Action", null).show();
                                }

                            }
                        });

                    }
                    else{
                        NotFound.setVisibility(View.VISIBLE);
                    }
                }
            };
            pc.execute();
        }
        return v;
    }
}
