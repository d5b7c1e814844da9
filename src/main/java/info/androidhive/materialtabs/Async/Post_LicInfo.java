/*
 * Checks status by sending method "check_status" and one imei through a Post object aimed at
 * BaseUrl, then gives the reply string to fetchresponse, which a subclass supplies. The
 * constructor only reads the URL, and no dialog is created. onPreExecute builds the Post before
 * the worker runs, doInBackground stores the reply, and onPostExecute delivers it on the UI
 * thread.
 */
package info.androidhive.materialtabs.Async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import info.androidhive.materialtabs.CallBack.CallBack;
import info.androidhive.materialtabs.Comman;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public abstract class Post_LicInfo extends AsyncTask<String, Void, Void> implements CallBack {
    public String url;
    public Post post;
    ProgressDialog dialog;
    private String response;

    public Post_LicInfo(Context context) {
        Comman cmn = new Comman();
        url=cmn.BaseUrl;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Built before doInBackground begins, which guarantees post is non-null there.
        post=new Post(url);
}

    @Override
    protected Void doInBackground(String... params) {
        List<BasicNameValuePair> AV  = new ArrayList<BasicNameValuePair>();
        AV.add(new BasicNameValuePair("method","check_status"));

        // Only params[0] is read, so execute needs at least one string.
        AV.add(new BasicNameValuePair("imei",params[0]));

        for(int i=0;i<AV.size();i++){
            // Each BasicNameValuePair prints as name=value, so the imei itself reaches the log.
            Log.e("Values", ""+(AV.get(i)));
        }

        try {
            // A JSONException leaves response null, and that null is what fetchresponse receives.
            response=post.calLoginService(AV);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void s) {
        super.onPostExecute(s);
        Log.e("Values",""+response);
        fetchresponse(response);
    }
}
