/*
 * Shows live back and lay prices for one event's market on a full-screen, always-on screen, with
 * an optional score board and ads. onCreate reads EVENT_ID from the intent and fetches the event's
 * markets and its score-event list. Each market named "Match Odds" or "Winner" is priced by
 * getPrice, whose response is parsed by SetBetfairJson into RunnerPrice rows, shown through a
 * fresh adapter, and then startTimer is called. The started Timer runs TimerSchedulePeriod every
 * 700 ms, which calls getPrice2 with the current MarketKey, so changing that field redirects the
 * polling. StopTimer runs before a restart, on Back and on destroy, and is guarded by CheckTimer,
 * which the first tick sets. Rewarded and interstitial ads are shown only while the "STATUS"
 * preference is not "ACTIVE".
 */
package info.androidhive.materialtabs.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import info.androidhive.materialtabs.Adaptor.MarketList_PriceWindow;
import info.androidhive.materialtabs.Adaptor.MarketPriceDesignListAdapter;
import info.androidhive.materialtabs.Adaptor.MarketPriceDesignListAdapter_New;
import info.androidhive.materialtabs.Adaptor.SPSL_Adapter;
import info.androidhive.materialtabs.Async.Get_Market;
import info.androidhive.materialtabs.Async.Get_SSList;
import info.androidhive.materialtabs.Async.Get_Score2;
import info.androidhive.materialtabs.Async.Main_Get_Price;
import info.androidhive.materialtabs.Async.Post_Price;
import info.androidhive.materialtabs.CheckConnection;
import info.androidhive.materialtabs.Comman;
import info.androidhive.materialtabs.Model.MarketModel;
import info.androidhive.materialtabs.Model.MarketNode;
import info.androidhive.materialtabs.Model.RunnerPrice;
import info.androidhive.materialtabs.Model.RunnersModel;
import info.androidhive.materialtabs.Model.SessionScore;
import info.androidhive.materialtabs.PopupDialog;
import info.androidhive.materialtabs.R;
import info.androidhive.materialtabs.parse.JsonParsing;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own rewarded video listener; the Loaded, Closed and FailedToLoad callbacks
 * drive the ad cycle, and the other callbacks do nothing.
 */
public class PriceWindow extends AppCompatActivity implements RewardedVideoAdListener
{
    RelativeLayout PriceWindowLayout,MarketButton;
    LinearLayout ScoreBoard;
    Dialog dialog_box;
    ListView PriceListView,MarketListView;
    MarketPriceDesignListAdapter MPDA;
    RelativeLayout MarketRelativeLayout;
    TextView RefreshTimer, EventName_txt, MktBtn, SPSBtn,Popup_Title,Team1Name,Team1Score,Team1Over,Team2Name,Team2Score,Team2Over;
    /**
     * MarketKey and ExchnageId hold the market being polled; every timer tick reads them when it
     * fires, so assigning them redirects the next request without restarting the timer.
     */
    String EVENT_ID,ExchnageId,MarketKey;
    Animation SlideInBottom,SlideOutBottom;

    Post_Price GMarketPrice;
    /**
     * Holds the request started by the newest tick so the tick and StopTimer can cancel it; each
     * tick replaces it, so older requests still running are no longer reachable.
     */
    Main_Get_Price GMarketPrice2;
    Handler hand = new Handler();
    Timer timer,timer2;
    /**
     * Last score request; StopTimer cancels it only while spEventIdScore is not 0, which is set in
     * the same click that creates it.
     */
    Get_Score2 gScore;
    TimerTask timerTask,timerTask2;
    Runnable runnable;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    InterstitialAd mInterstitialAd;
    AdRequest adRequestInter;

    public ArrayList<MarketModel> MarketModelList = new ArrayList<MarketModel>();
    public ArrayList<RunnersModel> RunnersList = new ArrayList<RunnersModel>();
    /**
     * Shared with the first adapter MPDA and cleared on each price response; later rows come from
     * MainRunnerWithPriceArr instead.
     */
    public ArrayList<RunnerPrice> RunnersPriceList=new ArrayList<RunnerPrice>();
    /**
     * Reused by SetBetfairJson, which clears and refills this same list and returns it, so each
     * adapter built from it sees the same object.
     */
    public ArrayList<RunnerPrice> MainRunnerWithPriceArr = new ArrayList<RunnerPrice>();
    /**
     * Replaced by GetMarket's parse; the market dialog reads the field when it opens, so it lists
     * whatever has been parsed by then.
     */
    public ArrayList<MarketNode> oddMarketList=new ArrayList<MarketNode>();
    public ArrayList<SessionScore> SessionScoreArrList =new ArrayList<SessionScore>();

    /**
     * Delay between rewarded video attempts: 120000 ms is two minutes.
     */
    private final int interval=120000;
    private Handler handler=new Handler();

    private static final String APP_ID = "ca-app-pub-0000000000000000~0000000000";
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private RewardedVideoAd mRewardedVideoAd;

    boolean BtnMarket=true;
    /**
     * 0 means no score event has been picked; set on a pick and reset to 0 by StopTimer.
     */
    int spEventIdScore=0;
    /**
     * False until the first tick of a started timer, so within the 300 ms start delay a running
     * timer is not yet flagged; StopTimer sets it back to false.
     */
    boolean CheckTimer=false;


    /**
     * Order matters: views and the dialog are looked up before the listeners that use them, and
     * RewardedVideoSet runs before the first showRewardedVideo, which would otherwise dereference
     * a null mRewardedVideoAd.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.price_window);

        // Keeps the display on while prices refresh, and hides the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        pref = getSharedPreferences("oddlyApp", MODE_PRIVATE);
        editor = pref.edit();

        PriceWindowLayout=findViewById(R.id.PriceWindowLayout);
        ScoreBoard=findViewById(R.id.ScoreBoard);

        PriceListView=findViewById(R.id.PriceListView);
        RefreshTimer=findViewById(R.id.RefreshTimer);
        EventName_txt=findViewById(R.id.EventName_txt);
        MktBtn=findViewById(R.id.MktBtn);
        SPSBtn=findViewById(R.id.SPSBtn);
        Team1Name=findViewById(R.id.Team1Name);
        Team1Score=findViewById(R.id.Team1Score);
        Team1Over=findViewById(R.id.Team1Over);
        Team2Name=findViewById(R.id.Team2Name);
        Team2Score=findViewById(R.id.Team2Score);
        Team2Over=findViewById(R.id.Team2Over);

        // One dialog serves both buttons; each open swaps the title, adapter and item listener, so
        // a row click acts on the list shown last.
        dialog_box = new PopupDialog(this).MarketList();
        MarketListView = dialog_box.findViewById(R.id.MarketListView);
        Popup_Title = dialog_box.findViewById(R.id.Popup_Title);

        SPSBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Popup_Title.setText("Score Events");
                dialog_box.show();
                MarketListView.setAdapter(null);
                // Built at each open from SessionScoreArrList as it is then, so opening before
                // GetScoreMatchList answers shows the list as it stood before that parse.
                MarketListView.setAdapter(new SPSL_Adapter(PriceWindow.this, SessionScoreArrList));
                MarketListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
                    {
                        // The score board is fetched once per pick; the timer does not refresh it.
                        spEventIdScore=SessionScoreArrList.get(position).getSpEventId();
                        getScoreBoard(spEventIdScore);
                        dialog_box.hide();
                    }
                });
            }
        });

        MktBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Popup_Title.setText("Market List");
                dialog_box.show();
                MarketListView.setAdapter(null);
                MarketListView.setAdapter(new MarketList_PriceWindow(PriceWindow.this, oddMarketList));
                MarketListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // A node id has the form "MARKET:<exchange>.<market>". For example,
                        // "MARKET:1.234" gives ExchnageId "1" and MarketKey "1.234", the whole id
                        // that bymarket is asked for, as in GetMarket. split takes a regex, so the
                        // dot must be escaped.
                        String mId = oddMarketList.get(position).getNodeId().replace("MARKET:", "");
                        MarketKey = mId;
                        ExchnageId = mId.split("\\.")[0];

                        // Prices the chosen market at once; getPrice's response also calls
                        // startTimer, which cancels the timer started just below and starts a
                        // fresh one.
                        getPrice(ExchnageId,MarketKey);

                        // A running timer is stopped first so its flag, pending ad runnable and
                        // running tick request are cleared before the new timer starts.
                        if(CheckTimer)
                        {
                            StopTimer();
                        }
                        startTimer();

                        dialog_box.hide();
                    }
                });
            }
        });

        RewardedVideoSet();

        EVENT_ID=getIntent().getStringExtra("EVENT_ID");
        GetMarket(EVENT_ID);
        GetScoreMatchList();

        // Placeholder adapter over the three lists; the first price response replaces it with a
        // MarketPriceDesignListAdapter_New.
        MPDA = new MarketPriceDesignListAdapter(PriceWindow.this, RunnersList, RunnersPriceList,MarketModelList);
        PriceListView.setAdapter(MPDA);

        //Ad Banner
        AdMobs();
        //Ad Banner

        //Ad Inter
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        adRequestInter = new AdRequest.Builder().build();
        // Loaded now so an interstitial can be ready when a rewarded video closes;
        // onRewardedVideoAdClosed loads it again with the same request.
        mInterstitialAd.loadAd(adRequestInter);

        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded() {
            }
        });
        //Ad Inter Finish

        runnable=new Runnable() {
            public void run() {

                showRewardedVideo();
                handler.postDelayed(runnable, interval);
            }
        };

        // Does nothing while the video is still loading; onRewardedVideoAdLoaded shows it once
        // loading finishes.
        showRewardedVideo();
    }

    /**
     * Sends one score request for the picked event id. The first entry of scoreItems fills team 1;
     * every later entry overwrites team 2, so with three entries the third wins.
     */
    private void getScoreBoard(int sp) {
        gScore = new Get_Score2(PriceWindow.this,sp)
        {
            @Override
            public void fetchresponse(String response)
            {
                if(response!=null)
                {
                    try
                    {
                        JSONObject JOB = new JSONObject(response);

                        JSONObject modelData = JOB.getJSONObject("model");
                        // Scores are drawn only when model.statusText is present and not JSON
                        // null; otherwise a snackbar reports no event in play and the board is
                        // left as it was.
                        if(!modelData.isNull("statusText"))
                        {
                            JSONArray jarr = modelData.getJSONArray("scoreItems");
                            ScoreBoard.setVisibility(View.VISIBLE);

                            for(int k=0; k<jarr.length(); k++)
                            {
                                if(k==0)
                                {
                                    Team1Name.setText(jarr.getJSONObject(k).getString("teamName"));

                                    JSONArray scoreData = jarr.getJSONObject(k).getJSONArray("scoreData");

                                    for(int i=0; i<scoreData.length(); i++)
                                    {
                                        JSONObject scoreDatas = scoreData.getJSONObject(i);

                                        // A JSON null value reads back as the text "null" through
                                        // getString, so such entries leave the score or overs
                                        // already shown.
                                        if(scoreDatas.getString("displayText").equals("SCORE") &&  !scoreDatas.getString("value").equals("null"))
                                        {
                                            Team1Score.setText(scoreDatas.getString("value"));
                                        }

                                        if(scoreDatas.getString("displayText").equals("OVS") &&  !scoreDatas.getString("value").equals("null"))
                                        {
                                            Team1Over.setText(scoreDatas.getString("value"));
                                        }
                                    }
                                }
                                else
                                {
                                    Team2Name.setText(jarr.getJSONObject(k).getString("teamName"));

                                    JSONArray scoreData = jarr.getJSONObject(k).getJSONArray("scoreData");

                                    for(int i=0; i<scoreData.length(); i++)
                                    {
                                        JSONObject scoreDatas = scoreData.getJSONObject(i);

                                        if(scoreDatas.getString("displayText").equals("SCORE") &&  !scoreDatas.getString("value").equals("null"))
                                        {
                                            Team2Score.setText(scoreDatas.getString("value"));
                                        }

                                        if(scoreDatas.getString("displayText").equals("OVS") &&  !scoreDatas.getString("value").equals("null"))
                                        {
                                            Team2Over.setText(scoreDatas.getString("value"));
                                        }
                                    }
                                }
                            }
                        }
                        else
                        {
                            Snackbar.make(PriceWindowLayout, "Right Now. No Event InPlay !", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                        }
                    }
                    catch (JSONException e)
                    {
                        // A missing key such as scoreItems or teamName ends the parse here,
                        // keeping any values already set on the board.
                        Log.e("Errrorrrr", ""+e);
                        e.printStackTrace();
                    }
                    catch (Exception ee)
                    {
                        Log.e("Errrorrrr", ""+ee);
                    }
                }

            }
        };

        CheckConnection cc=new CheckConnection(PriceWindow.this);
        // Without a connection no request is sent and nothing is shown to the user.
        if(cc.isConnected())
        {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            {
                // Runs on the shared thread pool so the request does not wait behind other tasks
                // on the default serial executor.
                gScore.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
            else
            {
                gScore.execute();
            }
        }
    }

    /**
     * Initializes the Mobile Ads SDK, registers this activity as the listener and starts the first
     * video load.
     */
    private void RewardedVideoSet()
    {
        // Initialize the Mobile Ads SDK with an AdMob App ID.
        MobileAds.initialize(this, APP_ID);

        // Get an instance of the mobile ads SDK with RewardedVideo.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);

        // Set an AdListener for the RewardedVideoAd.
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
    }
    private void loadRewardedVideoAd()
    {
        // A load is requested only when no video is loaded.
        if (!mRewardedVideoAd.isLoaded())
        {
            mRewardedVideoAd.loadAd(AD_UNIT_ID, new AdRequest.Builder().build());
        }
    }
    private void showRewardedVideo()
    {
        if (mRewardedVideoAd.isLoaded())
        {

            // The default "Yes" means a missing STATUS key also shows the video; only the exact
            // value "ACTIVE" suppresses it.
            if(!pref.getString("STATUS","Yes").equals("ACTIVE"))
            {
                mRewardedVideoAd.show();
            }
        }
    }

    /**
     * Fetches the score-event list with plain execute, so this task uses the default serial
     * executor, unlike the price and score requests.
     */
    private void GetScoreMatchList()
    {
        Get_SSList PSSL = new Get_SSList(PriceWindow.this)
        {
            @Override
            public void fetchresponse(String response)
            {
                // The parser's result replaces the field, which the score dialog reads when it
                // opens.
                SessionScoreArrList = new JsonParsing().SessionScoreParse(response, SessionScoreArrList);
            }
        };
        PSSL.execute();
    }

    /**
     * Fetches the event's markets and starts pricing for each one named "Match Odds" or "Winner".
     */
    private void GetMarket(String event_id)
    {
        Get_Market GM = new Get_Market(PriceWindow.this, event_id)
        {
            @Override
            public void fetchresponse(String response)
            {
                oddMarketList = new JsonParsing().OddMarketParse(response, oddMarketList);

                for(int i=0; i<oddMarketList.size(); i++)
                {
                    // For names ["Match Odds", "Over/Under", "Winner"] two price requests are
                    // sent; MarketKey ends as Winner's key, which the timer then polls, while the
                    // shown list comes from whichever response arrives last.
                    if(oddMarketList.get(i).getName().equals("Match Odds") || oddMarketList.get(i).getName().equals("Winner"))
                    {
                        MarketKey = oddMarketList.get(i).getNodeId().replace("MARKET:", "");
                        // Stops a running timer before repricing; the price response starts a new
                        // one.
                        if(CheckTimer)
                        {
                            StopTimer();
                        }
                        getPrice(ExchnageId,MarketKey);
                    }
                }
            }
        };
        GM.execute();
    }

    private void ShowInterstitialAd() {
        if (mInterstitialAd.isLoaded())
        {
            // Same STATUS rule as the rewarded video: anything but "ACTIVE" shows the ad.
            if(!pref.getString("STATUS","Yes").equals("ACTIVE"))
            {
                mInterstitialAd.show();
            }
        }
    }

    /**
     * Both banners load the request built by Comman.AdMobs and are made visible.
     */
    public void AdMobs() {

        AdView adView = findViewById(R.id.adMob);
        AdView adMob2 = findViewById(R.id.adMob2);

        adView.loadAd(Comman.AdMobs(this));
        
        adView.setVisibility(View.VISIBLE);

        adMob2.loadAd(Comman.AdMobs(this));
        adMob2.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.price_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    /**
     * loadAd starts asynchronously, so ShowInterstitialAd here shows only an ad already loaded
     * earlier; the new load serves a later close. Then the rewarded video is retried after the
     * interval.
     */
    @Override
    public void onRewardedVideoAdClosed()
    {
        mInterstitialAd.loadAd(adRequestInter);
        ShowInterstitialAd();

        handler.postDelayed(runnable, interval);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // The runnable only shows an already loaded video; it does not request a new load.
        handler.postDelayed(runnable, interval);
    }

    @Override
    public void onRewardedVideoAdLoaded()
    {
        // Shows the video as soon as it is loaded, subject to the STATUS check.
        showRewardedVideo();
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewarded(RewardItem reward) {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    /**
     * Writes the refresh clock; the pattern uses a 12-hour clock. A millisecond below 100 is shown
     * as 120, so 10:15:03 with 45 ms reads "10:15:03:120", and with 345 ms reads "10:15:03:345".
     */
    private void TimerUpdate()
    {
        SimpleDateFormat dateFromat = new SimpleDateFormat("hh:mm:ss");
        Date today = new Date();
        String todayStr = dateFromat.format(today);

        // Read from a separate Calendar, so it need not come from the same instant as today.
        int millisecond = Calendar.getInstance().get(Calendar.MILLISECOND);

        if(millisecond<100)
        {
            millisecond=120;
        }

        RefreshTimer.setText(todayStr+":"+millisecond);

        EventName_txt.setText("REFRESH TIMER");
    }

    /**
     * Sends one price request for marketKey; its response clears RunnersPriceList, parses the
     * rows, sets a new adapter and calls startTimer, so every answered getPrice restarts polling
     * after the 300 ms delay.
     */
    private void getPrice(final String exchnageId,final String marketKey)
    {
        try
        {
            // Kept in a local variable, so StopTimer and the ticks cannot cancel this request.
            Main_Get_Price GMarketPrice = new Main_Get_Price(getApplicationContext(), marketKey)
            {
                @Override
                public void fetchresponse(String response)
                {
                    if (response != null)
                    {
                        try
                        {
                            RunnersPriceList.clear();
                            MainRunnerWithPriceArr = SetBetfairJson(response);

                            MarketPriceDesignListAdapter_New MPLA = new MarketPriceDesignListAdapter_New(getApplicationContext(),MainRunnerWithPriceArr);
                            PriceListView.setAdapter(MPLA);

                            // This is what starts polling after the initial market is priced from
                            // GetMarket.
                            startTimer();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            };
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            {
                GMarketPrice.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else
            {
                GMarketPrice.execute();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Called from the Timer thread; everything runs through runOnUiThread so views are touched and
     * the AsyncTask is created and started on the main thread.
     */
    private void getPrice2(final String exchnageId,final String marketKey)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The refresh clock is a view, so it is updated here on the UI thread too.
                TimerUpdate();
                try
                {
                    // A new request starts on every tick whether or not the last one has answered;
                    // unlike getPrice, its response does not restart the timer.
                    GMarketPrice2 = new Main_Get_Price(getApplicationContext(), marketKey)
                    {
                        @Override
                        public void fetchresponse(String response)
                        {
                            if (response != null)
                            {
                                try
                                {
                                    RunnersPriceList.clear();
                                    MainRunnerWithPriceArr = SetBetfairJson(response);

                                    MarketPriceDesignListAdapter_New MPLA = new MarketPriceDesignListAdapter_New(getApplicationContext(),MainRunnerWithPriceArr);
                                    PriceListView.setAdapter(MPLA);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
                    {
                        GMarketPrice2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    else
                    {
                        GMarketPrice2.execute();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Reads only the first event type, first event node and first market node, and for each runner
     * its name, selectionId and the first entry of availableToBack and availableToLay.
     */
    private ArrayList<RunnerPrice> SetBetfairJson(String response)
    {
        try
        {
            JSONObject JOB = new JSONObject(response);
            // If this path is missing, the JSONException is caught before the clear below, so the
            // previous rows are returned unchanged.
            JSONArray jRunners = JOB.getJSONArray("eventTypes").getJSONObject(0) .getJSONArray("eventNodes").getJSONObject(0).getJSONArray("marketNodes").getJSONObject(0).getJSONArray("runners");
            Log.e("Res", jRunners.toString());

            JSONObject objRunner;
            MainRunnerWithPriceArr.clear();
            for(int p=0; p<jRunners.length(); p++)
            {
                objRunner = jRunners.getJSONObject(p);

                RunnerPrice rRunnerPrice = new RunnerPrice();
                rRunnerPrice.setRunnerName(objRunner.getJSONObject("description").getString("runnerName"));
                // selectionId is read as text and parsed; a value that is not an int throws
                // NumberFormatException, which is not caught here and reaches the caller's catch.
                rRunnerPrice.setSelectionId(Integer.parseInt(objRunner.getString("selectionId")));

                if(objRunner.has("exchange"))
                {
                    if(objRunner.getJSONObject("exchange").has("availableToBack"))
                    {
                        JSONObject objRunnerPriceBack = objRunner.getJSONObject("exchange").getJSONArray("availableToBack").getJSONObject(0);
                        rRunnerPrice.setBackPrice(objRunnerPriceBack.getString("price"));
                        // The size is rounded to a whole number and prefixed, so a size of "152.6"
                        // becomes "$ 153".
                        rRunnerPrice.setBackSize("$ "+Math.round(Float.parseFloat(objRunnerPriceBack.getString("size"))));
                    }
                    else
                    {
                        // A missing side is shown as price "0" with an empty size, and the same
                        // holds when the runner has no exchange object at all.
                        rRunnerPrice.setBackPrice("0");
                        rRunnerPrice.setBackSize("");
                    }


                    if(objRunner.getJSONObject("exchange").has("availableToLay"))
                    {
                        JSONObject objRunnerPriceLay = objRunner.getJSONObject("exchange").getJSONArray("availableToLay").getJSONObject(0);
                        rRunnerPrice.setLayPrice(objRunnerPriceLay.getString("price"));
                        rRunnerPrice.setLaySize("$ "+Math.round(Float.parseFloat(objRunnerPriceLay.getString("size"))));
                    }
                    else
                    {
                        rRunnerPrice.setLayPrice("0");
                        rRunnerPrice.setLaySize("");
                    }
                }
                else
                {
                    rRunnerPrice.setBackPrice("0");
                    rRunnerPrice.setBackSize("");
                    rRunnerPrice.setLayPrice("0");
                    rRunnerPrice.setLaySize("");
                }

                MainRunnerWithPriceArr.add(rRunnerPrice);
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Log.e("Res", e.getMessage());
        }

        // After a JSONException inside the loop this holds only the runners added before it.
        return MainRunnerWithPriceArr;
    }

    /**
     * The Timer runs its task on its own background thread; each call makes a new
     * TimerSchedulePeriod, so its tick count starts again at 5.
     */
    public void startTimer()
    {
        // A timer already running is cancelled first, so only the one held here polls.
        if(timer!=null)
        {
            timer.cancel();
        }
        //set a new Timer
        timerTask = new TimerSchedulePeriod();
        timer = new Timer();

        //schedule the timer, run every 700 ms after a 300 ms delay
        timer.schedule(timerTask, 300, 700);
    }

    @Override
    public void onBackPressed() {
        // The Back handler stops the polling itself in case onDestroy comes later.
        super.onBackPressed();

        if(CheckTimer)
        {
            StopTimer();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Left by any route, not only Back: the refresh and the ad cycle stop with the screen.
        if(CheckTimer)
        {
            StopTimer();
        }
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Needs timer and timerTask set; callers check CheckTimer first, which only a tick of a live
     * timer sets, and this method nulls both, so a second call without a new tick is skipped.
     */
    private void StopTimer()
    {
        // Cleared first so callers skip a second stop until a new timer has ticked.
        CheckTimer=false;
        timer.cancel();
        timer.purge();
        timerTask.cancel();

        timer = null;
        timerTask = null;
        // Also removes the ad runnable, so the rewarded video cycle pauses until the next Closed
        // or FailedToLoad callback posts it again.
        handler.removeCallbacks(runnable);

        // GMarketPrice2 is still null between the first tick and its UI-thread runnable.
        if(GMarketPrice2!=null && GMarketPrice2.getStatus().equals(AsyncTask.Status.RUNNING))
        {
            GMarketPrice2.cancel(true);
        }
        // gScore is set in the same click that sets spEventIdScore, so it is not null when this is
        // not 0.
        if(spEventIdScore!=0)
        {
            if(gScore.getStatus().equals(AsyncTask.Status.RUNNING))
            {
                gScore.cancel(true);
            }
        }

        // Reset so a later stop does not cancel a score request that was never started.
        spEventIdScore=0;
    }

    /**
     * Runs on the Timer thread; it only flags the timer and hands work to getPrice2, which moves
     * it to the main thread.
     */
    class TimerSchedulePeriod extends TimerTask
    {
        // every fourth tick a still running price request is cancelled
        int TicksLeft=5;
        @Override
        public void run()
        {
            try
            {
                // TicksLeft steps through 4, 3, 2 and 1 and is then reset to 5. With the 700 ms
                // period, the cancel check below runs once every 2800 ms.
                TicksLeft--;
                // Set on every tick, so it stays true until StopTimer clears it.
                CheckTimer=true;
                if(TicksLeft==1)
                {
                    TicksLeft=5;
                    // GMarketPrice2 comes from earlier ticks; by the fourth tick those have posted
                    // their runnables, and any exception here is caught below.
                    if(GMarketPrice2.getStatus().equals(AsyncTask.Status.RUNNING))
                    {
                        GMarketPrice2.cancel(true);
                    }
                }

                // Reads the fields at each tick, so a newly picked market is polled from the next
                // tick on.
                getPrice2(ExchnageId,MarketKey);
            }
            catch(Exception e)
            {
                // Catching here keeps an exception from ending the Timer's thread, which would
                // stop all later ticks.
                e.printStackTrace();

            }
        } // run() ends here...
    } // TimerTask Ends here

}
