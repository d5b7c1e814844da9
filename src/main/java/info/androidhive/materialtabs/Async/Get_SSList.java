/*
 * Fetches the page at BaseUrl plus "/events.php", with no query parameters, and passes the raw
 * text to fetchresponse, which a subclass supplies. No dialog is created. GetResponse does the
 * blocking read on the worker thread, and onPostExecute logs the result field under the "SSL" tag
 * and forwards it on the UI thread. A request that throws leaves result at "fail".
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

public abstract class Get_SSList extends AsyncTask<String, Void, String> implements CallBack {

    ProgressDialog dialog;
    String result = "fail";

    Activity activity;
    JSONArray jarr;
    ListView uDetail;

    /**
     * Stores nothing from the Context, and dialog, activity, jarr and uDetail stay unassigned
     * here.
     */
    public Get_SSList(Context c) {

    }


    @Override
    protected String doInBackground(String... arg0) {
        return GetResponse();
    }

    final String GetResponse() {

        String url = new Comman().BaseUrl + "/events.php" ;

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
            // Only a fully read body replaces the "fail" default; an exception during the loop
            // skips this line.
            result = page.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits after the catch, so the client is released on every path through GetResponse.
        httpclient.getConnectionManager().shutdown();
        Log.d("value", result);
        return result;

    }
    protected void onPostExecute(String page) {

        super.onPostExecute(result);
        Log.e("SSL", result);

        // Nothing is dismissed afterwards because this task never creates a dialog.
        fetchresponse(result);

    }
}
