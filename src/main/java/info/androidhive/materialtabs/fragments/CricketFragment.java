/*
 * Shows a two-level cricket list, competitions and then their events, in one ListView. The field
 * RequestStatus ("COMP" or "EVENTS") records which level is showing. A single item listener reads
 * it at tap time: a competition tap fetches its events, and an event tap opens PriceWindow.
 * Tapping the cricket header returns to the competition level, from the cached list when there is
 * one and by fetching again otherwise.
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
import android.widget.TextView;

import info.androidhive.materialtabs.Adaptor.MarketListAdapter;
import info.androidhive.materialtabs.Async.Get_CompititionAsync;
import info.androidhive.materialtabs.Async.Get_Events;
import info.androidhive.materialtabs.CheckConnection;
import info.androidhive.materialtabs.Model.CompititionNode;
import info.androidhive.materialtabs.Model.EventsModel;
import info.androidhive.materialtabs.R;
import info.androidhive.materialtabs.activity.PriceWindow;
import info.androidhive.materialtabs.parse.JsonParsing;

import java.util.ArrayList;

public class CricketFragment extends Fragment {
    private View v;
    TextView CompititionHead, EventHead, CricketHead;
    /**
     * Null until competitions first load, then "COMP" or "EVENTS"; the item listener is installed
     * only after it is set.
     */
    String RequestStatus;
    ListView MarketListView;
    LinearLayout NotFound;
    /**
     * A cache of competitions reused by the header tap; each parse is handed the current list and
     * its result replaces it.
     */
    ArrayList<CompititionNode> CompititionArrList = new ArrayList<>();
    ArrayList<EventsModel> EventsArrList = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_cricket, container, false);
        LinearLayout layout = v.findViewById(R.id.cricket_fregment_layout);

        MarketListView = v.findViewById(R.id.MarketListView);
        CompititionHead = v.findViewById(R.id.CompititionHead);
        EventHead = v.findViewById(R.id.EventHead);
        CricketHead = v.findViewById(R.id.CricketHead);
        NotFound = v.findViewById(R.id.NotFound);
        // Runs on every view creation, so returning to this tab fetches competitions again.
        GetCompitition();
        CricketHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompititionHead.setVisibility(View.GONE);
                EventHead.setVisibility(View.GONE);
                // The item listener is already installed, so resetting to "COMP" makes taps fetch
                // events again.
                if(!CompititionArrList.isEmpty()){
                    RequestStatus = "COMP";
                    MarketListView.setAdapter(new MarketListAdapter(v.getContext(),CompititionArrList,EventsArrList,RequestStatus));
                }
                else{
                    GetCompitition();
                }
            }
        });
        return v;
    }
    /**
     * Offline it does nothing and shows no message, leaving the list empty.
     */
    private void GetCompitition(){
        if (new CheckConnection(v.getContext()).isConnected()) {
            Get_CompititionAsync pc = new Get_CompititionAsync(v.getContext()) {
                @Override
                public void fetchresponse(String response) {
                    CompititionArrList = new JsonParsing().CompititionParse(response, CompititionArrList);
                    if (!CompititionArrList.isEmpty()) {
                        CompititionHead.setVisibility(View.GONE);
                        EventHead.setVisibility(View.GONE);
                        RequestStatus = "COMP";
                        MarketListView.setAdapter(new MarketListAdapter(v.getContext(),CompititionArrList, EventsArrList,RequestStatus));
                        // The listener is installed only after a non-empty competition list
                        // arrives.
                        ClickSetOfListView();
                    }
                    else{
                        NotFound.setVisibility(View.VISIBLE);
                    }
                }
            };
            pc.execute();
        }
    }
    /**
     * One listener serves both levels; the branch is chosen by RequestStatus at tap time, not when
     * the listener was set.
     */
    private void ClickSetOfListView(){
        MarketListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, final int position, long id) {
                if (new CheckConnection(v.getContext()).isConnected()) {
                    // competitions open their events; events open the price window
                    if(RequestStatus.equals("COMP")){
                        GetEvents(CompititionArrList,position);
                    }
                    else if(RequestStatus.equals("EVENTS")){
                        Intent in = new Intent(v.getContext(), PriceWindow.class);
                        // The node id is passed unchanged, while the in-play and upcoming tabs
                        // prefix "EVENT:" to theirs.
                        in.putExtra("EVENT_ID", EventsArrList.get(position).getNodeId());
                        startActivity(in);
                    }
                }
                else {
                    Snackbar.make(v, "Please Check Internet Connection!", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            }
        });
    }
    /**
     * The parameters are final because the callback reads them after the fetch returns; the list
     * is the one captured at call time.
     */
    private void GetEvents(final ArrayList<CompititionNode> compititionArrList, final int position) {
        Get_Events GE = new Get_Events(v.getContext(), compititionArrList.get(position).getNodeId()) {
            @Override
            public void fetchresponse(String response) {
                EventsArrList = new JsonParsing().EventsParse(response, EventsArrList);
                if (!EventsArrList.isEmpty()) {
                    CompititionHead.setVisibility(View.VISIBLE);
                    CompititionHead.setText(compititionArrList.get(position).getName().toString());
                    // The old adapter is cleared before the event adapter is set.
                    MarketListView.setAdapter(null);
                    RequestStatus = "EVENTS";
                    MarketListView.setAdapter(new MarketListAdapter(v.getContext(),CompititionArrList, EventsArrList,RequestStatus));
                    NotFound.setVisibility(View.GONE);
                } else {
                    // RequestStatus stays "COMP" here, so the competitions remain and a tap still
                    // fetches events.
                    NotFound.setVisibility(View.VISIBLE);
                }
            }
        };
        GE.execute();
    }
}
