/*
 * Registers the user's device with the server in the background and passes the reply to the
 * subclass's fetchresponse. The constructor shows a progress dialog as soon as the object is
 * built, before execute, so the Context must be able to host a dialog. doInBackground sends
 * method=register, five caller-supplied strings and appType ANDROID. onPostExecute cancels the
 * dialog only after fetchresponse returns.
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

public abstract class Post_Signup extends AsyncTask<String, Void, Void> implements CallBack {
    public String url;
    public Post post;
    ProgressDialog dialog;
    private String response;

    public Post_Signup(Context mContext) {
        Comman cm=new Comman();
        this.url = cm.BaseUrl;
        Log.e("URL",cm.BaseUrl);

        dialog = new ProgressDialog(mContext);
        dialog.setMessage("please wait...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override

    protected void onPreExecute() {

        super.onPreExecute();

        post = new Post(url);

    }

    /**
     * Callers must pass at least five params in the order imei, name, mobile, address, fcm token;
     * with fewer, the array index throws on the background thread.
     */
    @Override

    protected Void doInBackground(String... params) {

        List<BasicNameValuePair> AV = new ArrayList<>();

        AV.add(new BasicNameValuePair("method", "register"));
        AV.add(new BasicNameValuePair("imei", params[0]));
        AV.add(new BasicNameValuePair("c_name", params[1]));
        AV.add(new BasicNameValuePair("c_mobile", params[2]));
        AV.add(new BasicNameValuePair("c_address", params[3]));
        AV.add(new BasicNameValuePair("fcm", params[4]));
        AV.add(new BasicNameValuePair("appType", "ANDROID"));


        for (int i = 0; i < AV.size(); i++) {

            // Only the field names are logged; the values are the user's details.
            Log.e("Values", "" + AV.get(i).getName());

        }

        try {

            // A JSONException is only printed and leaves response null, and that null still
            // reaches fetchresponse.
            response = post.calLoginService(AV);

        } catch (JSONException e) {

            e.printStackTrace();

        }

        return null;

    }

    @Override

    protected void onPostExecute(Void result) {

        super.onPostExecute(result);

        Log.e("Values", "" + response);

        fetchresponse(response);
        dialog.cancel();

    }

}
