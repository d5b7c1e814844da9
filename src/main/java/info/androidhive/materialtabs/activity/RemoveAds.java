/*
 * Lets the user earn licence days by loading interstitial ads, and ask for activation by entering
 * a mobile number. onCreate loads a first ad and wires two buttons. The remove-ads button reloads
 * the ad behind a progress dialog. Each load that completes shows the ad and advances an in-memory
 * counter, and every fifth load posts a licence request keyed by the IMEI that SignUp stored. The
 * activate button opens a popup that posts the typed mobile number with the same IMEI. The
 * counters live only in fields, so they start again at zero whenever the activity is created.
 */
package info.androidhive.materialtabs.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import info.androidhive.materialtabs.Async.Post_Activate_Request;
import info.androidhive.materialtabs.Async.Post_Licance;
import info.androidhive.materialtabs.CheckConnection;
import info.androidhive.materialtabs.PopupDialog;
import info.androidhive.materialtabs.R;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveAds extends AppCompatActivity {
    LinearLayout RemoveAdsLayout;
    TextView DaysEran, TotalClick;
    /**
     * Ads loaded since the last earned day; after each update it is between 0 and 4.
     */
    int ClickCount = 0;
    /**
     * Days earned during this activity instance only; it is never read back from preferences.
     */
    int DaysCount = 0;
    InterstitialAd mInterstitialAd;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * One request object is reused for the first load here and for every later load in
     * AdvertismentShow.
     */
    AdRequest adRequestInter;
    ProgressDialog dialog;
    Dialog dialog_box;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remove_ads);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The same preference file SignUp writes "IMEI" to; that value is read back when posting
        // requests.
        pref = getSharedPreferences("oddlyApp", MODE_PRIVATE);
        editor = pref.edit();

        RemoveAdsLayout = findViewById(R.id.RemoveAdsLayout);
        DaysEran = findViewById(R.id.DaysEran);
        TotalClick = findViewById(R.id.TotalClick);

        // The ad is loaded once at start, so a later press may find it already loaded.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        adRequestInter = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequestInter);


        Button RemoveAdsBtn = findViewById(R.id.RemoveAdsBtn);
        Button ActivateBtn = findViewById(R.id.ActivateBtn);

        RemoveAdsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertismentShow();
            }
        });
        ActivateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's layout must contain CallMeBtn and MobileText, since both are looked
                // up by id and used without a null check.
                dialog_box = new PopupDialog(RemoveAds.this).netDialog();
                 final TextView CallMeBtn = dialog_box.findViewById(R.id.CallMeBtn);
                 final EditText MobileText = dialog_box.findViewById(R.id.MobileText);
                CallMeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         RequestActivate(MobileText.getText().toString().trim());
                    }

                    // The only check is non-empty after trimming; for example "  " trims to "" and
                    // shows the snackbar, while any other text is sent as typed.
                    private void RequestActivate(String mData) {
                        if(mData.equals("")){
                            MobileText.requestFocus();
                            Snackbar.make(RemoveAdsLayout, "Please Enter Valid Mobile Number !", Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        }
                        else {
                            Post_Activate_Request PAQ = new Post_Activate_Request(RemoveAds.this) {
                                @Override
                                public void fetchresponse(String response) {
                                    JSONObject jMain = null;
                                    try {
                                        jMain = new JSONObject(response);
                                        // Only a "SUCCESS" status shows the server's "message";
                                        // any other status, unparseable JSON or no reply shows
                                        // nothing.
                                        if(jMain.getString("status").equals("SUCCESS")){
                                            Snackbar.make(RemoveAdsLayout, ""+jMain.getString("message"), Snackbar.LENGTH_LONG)
                                                    .setAction("Action", null).show();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Runs after the catch, so the popup is hidden whether the
                                    // reply succeeded, failed or could not be parsed.
                                    dialog_box.hide();
                                }
                            };
                            // The IMEI is "" when SignUp could not read a device id.
                            PAQ.execute(pref.getString("IMEI",""),mData);
                        }
                    }
                });
                dialog_box.show();
            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Does nothing but warn when offline. Otherwise each press reloads the ad, opens a fresh
     * progress dialog and replaces the listener, so only the latest listener counts loads.
     */
    private void AdvertismentShow() {
        if(new CheckConnection(RemoveAds.this).isConnected()){
            mInterstitialAd.loadAd(adRequestInter);
            dialog = new ProgressDialog(RemoveAds.this);
            dialog.setMessage("Ad Loading...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            mInterstitialAd.setAdListener(new AdListener() {

                public void onAdLoaded() {
                    ShowInterstitialAd();
                    dialog.cancel();
                    // The count moves when an ad finishes loading, not when the user closes it.
                    ClickCount = ClickCount + 1;
                    // every fifth shown ad earns one more licence day
                    if (ClickCount == 5) {
                        ClickCount = 0;
                        DaysCount = DaysCount + 1;
                       ActivateLicance();
                    }
                    TotalClick.setText("Total Click : " + String.valueOf(ClickCount));
                    DaysEran.setText("Activate Days : " + String.valueOf(DaysCount));
                }

                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
        }
        else{
           Snackbar.make(RemoveAdsLayout, "Please Check Internet Connection!", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        }

    }
    /**
     * If the ad is not loaded yet, nothing is shown.
     */
    private void ShowInterstitialAd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    /**
     * DaysCount has already been raised before this runs, so the displayed days grow even when the
     * request is skipped offline.
     */
    private void ActivateLicance() {
        Post_Licance P_LIC = new Post_Licance(this) {
            @Override
            public void fetchresponse(String response) {
                try {
                    JSONObject jobj = new JSONObject(response);
                    if(jobj.getString("status").equals("SUCCESS")){
                        // This reply carries its text under "msg", while the activation reply uses
                        // "message".
                        Toast.makeText(RemoveAds.this, ""+jobj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught here, unlike the broader catch in the
                    // activation callback.
                    Log.d("Inplay", "" + e);
                }
            }
        };
        if(new CheckConnection(RemoveAds.this).isConnected()){
            P_LIC.execute(pref.getString("IMEI", ""));
        }
        else{
            Snackbar.make(RemoveAdsLayout, "Please Check Internet Connection!", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        }
    }
}
