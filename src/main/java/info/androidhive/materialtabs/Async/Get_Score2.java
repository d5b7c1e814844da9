/*
 * Fetches a score page from BaseUrl for one numeric event id and passes the raw text to
 * fetchresponse, which a subclass supplies. The constructor only records the id in spEvent and
 * shows no dialog. GetResponse builds the URL and reads the body on the worker thread, and
 * onPostExecute forwards the result field on the UI thread. A request that throws leaves result as
 * "fail".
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

public abstract class Get_Score2 extends AsyncTask<String, Void, String> implements CallBack {

     ProgressDialog dialog;
     String result = "fail";

     Activity activity;
     JSONArray jarr;

    ListView uDetail;

    /**
     * Defaults to 0, but the constructor always overwrites it with the caller's value.
     */
    int spEvent = 0;

    public Get_Score2(Context c,int sEvent) {

        spEvent = sEvent;

    }


    @Override
    protected String doInBackground(String... arg0) {
        return GetResponse();
    }

    final String GetResponse() {

        // The int is turned into decimal text by string concatenation, so sEvent 12 gives BaseUrl
        // + "/score2.php?sEventId=12".
        String url = new Comman().BaseUrl + "/score2.php?sEventId="+spEvent;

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
            // Set only after the loop ends, so a partial read never replaces the "fail" default.
            result = page.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the connection manager is shut down whether or not the request
        // threw.
        httpclient.getConnectionManager().shutdown();
        Log.d("value", result);
        return result;

    }
    protected void onPostExecute(String page) {

        super.onPostExecute(result);
        Log.e("Values", result);

        fetchresponse(result);

    }
}
