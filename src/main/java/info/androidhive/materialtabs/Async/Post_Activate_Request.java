/*
 * Sends an activation request with method "callme", an imei and a mobile number through a Post
 * object aimed at BaseUrl, and passes the reply string to fetchresponse, which a subclass
 * supplies. The constructor reads the URL and shows a dialog. onPreExecute builds the Post on the
 * UI thread before the worker starts. doInBackground fills the request fields and stores the
 * reply, and onPostExecute delivers it and cancels the dialog.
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

public abstract class Post_Activate_Request extends AsyncTask<String, Void, Void> implements CallBack {
    public String url;
    public Post post;

    private String response;

    ProgressDialog dialog;

    public Post_Activate_Request(Context context) {
        Comman cmn = new Comman();
        url=cmn.BaseUrl;
        dialog = new ProgressDialog(context);
        dialog.setMessage("please wait...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Created here rather than in the constructor; onPreExecute finishes before doInBackground
        // starts, so post is set by the time it is used.
        post=new Post(url);
}

    @Override
    protected Void doInBackground(String... params) {
        List<BasicNameValuePair> AV  = new ArrayList<BasicNameValuePair>();
        AV.add(new BasicNameValuePair("method","callme"));

        // Reads params[0] and params[1], so execute must be given at least two strings or this
        // throws ArrayIndexOutOfBoundsException.
        AV.add(new BasicNameValuePair("imei",params[0]));

        AV.add(new BasicNameValuePair("mobile",params[1]));
        for(int i=0;i<AV.size();i++){
            // Logs only the field names, so the imei and mobile values stay out of the log.
            Log.e("Values", ""+(AV.get(i).getName()));
        }

        try {
            // If calLoginService throws JSONException, response stays null and the callback
            // receives null.
            response=post.calLoginService(AV);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void s) {
        super.onPostExecute(s);
        // The string concatenation makes a null response log as "null" instead of throwing.
        Log.e("Values",""+response);
        fetchresponse(response);
        dialog.cancel();
    }
}
