/*
 * Fetches a fixed navigation query from the ExchangeUrl host and hands the raw reply text to
 * fetchresponse, which this abstract class does not implement and leaves to a subclass. The
 * constructor shows a progress dialog at once. doInBackground runs GetResponse on AsyncTask's
 * worker thread, and onPostExecute, on the UI thread, passes the shared result field on and then
 * cancels the dialog. The result field starts as "fail" and is replaced only after the whole body
 * has been read, so a failed request reaches the callback as that string.
 */
package info.androidhive.materialtabs.Async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import info.androidhive.materialtabs.CallBack.CallBack;
import info.androidhive.materialtabs.Comman;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public abstract class Get_CompititionAsync extends AsyncTask<String, Void, String> implements CallBack {

    ProgressDialog dialog;

    String EventTypeId;
    String result = "fail";
    /**
     * The dialog is shown inside the constructor, so the task should be built on the UI thread
     * before execute is called.
     */
    public Get_CompititionAsync(Context c) {

        dialog = new ProgressDialog(c);
        dialog.setMessage("please wait...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    @Override
    protected String doInBackground(String... arg0) {
        return GetResponse();
    }

    final String GetResponse() {

        String url = new Comman().ExchangeUrl + "/www/sports/navigation/v2/graph/bynode?alt=json&attachments=COMPETITION&currencyCode=GBP&locale=en_GB&maxInDistance=10&maxOutDistance=5&maxResults=1&nodeIds=EVENT_TYPE:4&outs=[COMPETITION]";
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
            // Assigned only after the read loop ends, so an exception midway leaves "fail" rather
            // than a partial body.
            result = page.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the try/catch so the connection manager is released whether the request
        // succeeded or threw.
        httpclient.getConnectionManager().shutdown();
        Log.d("value", result);
        return result;

    }
    protected void onPostExecute(String page) {

        // Uses the result field, not the page argument; both hold the same string because
        // GetResponse returns that field.
        super.onPostExecute(result);
        if(!result.equals(null)){
            Log.e("Values", result);
            fetchresponse(result);

            // Cancelled after fetchresponse returns, so the dialog stays up while the subclass
            // handles the reply.
            dialog.cancel();
        }
    }
}
