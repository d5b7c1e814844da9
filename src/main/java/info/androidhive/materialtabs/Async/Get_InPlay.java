/*
 * Downloads the in-play event list from the SportsUrl host with a fixed query and gives the raw
 * text to fetchresponse, which a subclass supplies. The constructor sets nothing up and no dialog
 * is shown. GetResponse makes the blocking request inside doInBackground, and onPostExecute
 * forwards the result field on the UI thread.
 */
package info.androidhive.materialtabs.Async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;

import info.androidhive.materialtabs.CallBack.CallBack;
import info.androidhive.materialtabs.Comman;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

public abstract class Get_InPlay extends AsyncTask<String, Void, String> implements CallBack {

    ProgressDialog dialog;
    String result = "fail";
    Activity activity;
    JSONArray jarr;
    ListView uDetail;

    /**
     * The Context is accepted but not stored, and dialog, activity, jarr and uDetail are never
     * assigned in this class.
     */
    public Get_InPlay(Context c) {

    }

    @Override
    protected String doInBackground(String... arg0) {
        return GetResponse();
    }

    final String GetResponse() {

        // Every query value, ts included, is literal text, so each run sends exactly the same URL.
        String url = new Comman().SportsUrl + "/inplayservice/v1.0/eventsInPlay?locale=en&regionCode=UK&alt=json&maxResults=500&eventTypeIds=4&ts=1449131950845";
        DefaultHttpClient httpclient = new DefaultHttpClient();
        HttpGet request = new HttpGet(url);
        try {
            HttpResponse response = httpclient.execute(request);
            InputStream in = response.getEntity().getContent(); //Get the data in the entity
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));


            String line;
            // The lines are joined, so a reply over several lines is kept whole.
            StringBuilder page = new StringBuilder();
            while((line = reader.readLine()) != null){
                page.append(line);

            }
            // Set only once the loop completes; any exception before that leaves result as "fail".
            result = page.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try block, so shutdown happens even when execute or readLine throws.
        httpclient.getConnectionManager().shutdown();
        Log.d("value", result);
        return result;

    }
    protected void onPostExecute(String page) {

        super.onPostExecute(result);
        Log.e("Values", result);

        // No dialog is cancelled here, matching the empty constructor that never creates one.
        fetchresponse(result);

    }
}
