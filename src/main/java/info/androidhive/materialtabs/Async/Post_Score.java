/*
 * Fetches the score for one event in the background and hands the server's reply text to a
 * subclass. The constructor builds the endpoint from the Comman base URL plus /score.php and
 * stores the event id. onPreExecute then creates the Post client, doInBackground sends that id as
 * sEventId, and onPostExecute passes the stored reply to fetchresponse on the UI thread.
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

public abstract class Post_Score extends AsyncTask<String, Void, Void> implements CallBack {
    public String url;
    public Post post;
    ProgressDialog dialog;
    int spEvent;
    private String response;

    public Post_Score(Context mContext,int sEvent) {
        Comman cm=new Comman();
        this.url = cm.BaseUrl +"/score.php";
         spEvent=sEvent;

    }

    @Override

    protected void onPreExecute() {

        super.onPreExecute();

        post = new Post(url);

    }

    @Override

    protected Void doInBackground(String... params) {

        List<BasicNameValuePair> AV = new ArrayList<>();

        AV.add(new BasicNameValuePair("sEventId", String.valueOf(spEvent)));



        for (int i = 0; i < AV.size(); i++) {

            Log.e("Values", "" + AV.get(i));

        }

        try {

            // If calLoginService throws JSONException, the exception is only printed and response
            // stays null, so fetchresponse is still called, with null.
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

    }



}
