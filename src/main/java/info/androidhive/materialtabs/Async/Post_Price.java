/*
 * Requests prices for a market list from one of two endpoints and passes the reply string to
 * fetchresponse, which a subclass supplies. The constructor chooses the URL from the exchange id
 * and builds the Post at once. doInBackground sends the stored MarketId as the only field and
 * keeps the reply in response, and onPostExecute hands it over on the UI thread. No dialog is
 * created.
 */
package info.androidhive.materialtabs.Async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import info.androidhive.materialtabs.CallBack.CallBack;
import info.androidhive.materialtabs.Comman;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public abstract class Post_Price extends AsyncTask<String, Void, Void> implements CallBack {

    public SharedPreferences prefs;
    public String url = "";
    public String get_Status;
    public String get_SessionId;
    public Post post;
    private String response;
    Activity activity;
    String MarketId,Exchange;

    ProgressDialog dialog;

    public Post_Price(Context context,String ExId,String marketId) {
        MarketId=marketId;
        Exchange=ExId;

        // "1" selects uUrl and "2" selects aUrl; any other id leaves url as "", and a null ExId
        // throws NullPointerException on equals.
        if(Exchange.equals("1")){
            Comman cmn = new Comman();
            url= cmn.uUrl;
        }else if(Exchange.equals("2")){
            Comman cmn = new Comman();
            url= cmn.aUrl;}

        // Built in the constructor, unlike the other Post tasks, so the URL is fixed at
        // construction time.
        this.post = new Post(url);

    }
    @Override
    protected Void doInBackground(String... params) {
        List<BasicNameValuePair> AV  = new ArrayList<BasicNameValuePair>();
        // The execute arguments are ignored; only the constructor's marketId is sent, under the
        // name "marketIdList".
        AV.add(new BasicNameValuePair("marketIdList",MarketId));
        for(int i=0;i<AV.size();i++){
            Log.e("Values", "" + (AV.get(i)));
        }

        try {
            // If this throws JSONException, response stays null.
            response=post.calLoginService(AV);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void s) {
        super.onPostExecute(s);
        Log.e("Resp++",response+"");
        // A failed request passes null, so the caller learns of it.
        fetchresponse(response);
    }
}
