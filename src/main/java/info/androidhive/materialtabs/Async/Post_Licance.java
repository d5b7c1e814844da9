/*
 * Sends a licence activation request with method "lic_activate" and one imei through a Post object
 * aimed at BaseUrl, then passes the reply to fetchresponse, which a subclass supplies. The
 * constructor reads the URL and shows a dialog, and onPreExecute builds the Post before the worker
 * starts. doInBackground stores the reply in response, and onPostExecute delivers it and then
 * cancels the dialog.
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

public abstract class Post_Licance extends AsyncTask<String, Void, Void> implements CallBack {
    public String url;
    public Post post;
    ProgressDialog dialog;
    private String response;

    public Post_Licance(Context context) {
        Comman cmn = new Comman();
        url=cmn.BaseUrl;
        // Shown during construction, so this task should be created on the UI thread.
        dialog = new ProgressDialog(context);
        dialog.setMessage("please wait...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onPreExecute completes before doInBackground, so post is ready when the request is sent.
        post=new Post(url);

    }

    @Override
    protected Void doInBackground(String... params) {
        List<BasicNameValuePair> AV  = new ArrayList<BasicNameValuePair>();
        AV.add(new BasicNameValuePair("method","lic_activate"));
        // Only params[0] is used; calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException.
        AV.add(new BasicNameValuePair("imei",params[0]));

        for(int i=0;i<AV.size();i++){
            Log.e("Values", ""+(AV.get(i)));
        }

        try {
            // A JSONException leaves response null, and the callback then receives null.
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
        // Cancelled after fetchresponse, so the dialog stays up while the reply is handled.
        dialog.cancel();
    }
}
