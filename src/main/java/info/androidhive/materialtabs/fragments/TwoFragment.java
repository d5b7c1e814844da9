/*
 * Lists upcoming events. When online, it fetches them at view creation, parses them with the same
 * parser as the in-play tab, and shows them with its adapter. A tap opens PriceWindow for that
 * event. There is no NotFound view, so an empty result just shows an empty list.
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
import android.widget.ListView;

import info.androidhive.materialtabs.Adaptor.InplayListAdapter;
import info.androidhive.materialtabs.Async.Get_UpComing;
import info.androidhive.materialtabs.CheckConnection;
import info.androidhive.materialtabs.Model.Inplay;
import info.androidhive.materialtabs.R;
import info.androidhive.materialtabs.activity.PriceWindow;
import info.androidhive.materialtabs.parse.JsonParsing;

import java.util.ArrayList;

public class TwoFragment extends Fragment {
    private View v;
    ListView UpCoimgListView;
    ArrayList<Inplay> UpComingArrList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_two, container, false);
        UpCoimgListView = v.findViewById(R.id.UpCoimgListView);

        if (new CheckConnection(v.getContext()).isConnected()) {
            Get_UpComing pc = new Get_UpComing(v.getContext()) {
                @Override
                public void fetchresponse(String response) {
                    // Upcoming events use the in-play parser and model, so both tabs share one row
                    // format.
                    UpComingArrList = new JsonParsing().InPlayParse(response, UpComingArrList);
                    // The adapter and tap listener are set even for an empty list, unlike the
                    // in-play tab.
                    UpCoimgListView.setAdapter(new InplayListAdapter(v.getContext(), UpComingArrList));
                    UpCoimgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if(new CheckConnection(v.getContext()).isConnected()){
                                Intent in = new Intent(v.getContext(), PriceWindow.class);
                                // For example, event id 42 is sent as "EVENT:42", the same form
                                // the in-play tab uses.
                                in.putExtra("EVENT_ID", "EVENT:" + UpComingArrList.get(position).getEventId());
                                startActivity(in);
                            }
                            else{
                                Snackbar.make(v, "Please Check Internet Connection!", Snackbar.LENGTH_LONG)
                                        .setAction("Action", null).show();
                            }

                        }
                    });
                }
            };
            pc.execute();
        }

        return v;
    }

}
