/*
 * Requests the market nodes under one event from the ExchangeUrl navigation service and passes the
 * raw reply to fetchresponse, which a subclass supplies. The event id comes in through the
 * constructor, which also shows a progress dialog. GetResponse builds the URL and reads the body
 * on the worker thread. onPostExecute hands the result field to the callback on the UI thread and
 * then cancels the dialog. A failed request leaves result at its "fail" default.
 */
package info.androidhive.materialtabs.Async;

import android.app.Activity;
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

public abstract class Get_Market extends AsyncTask<String, Void, String> implements CallBack {

    String result = "fail";
    String EventId;
    ProgressDialog dialog;
    Activity activity;

    /**
     * Shows the dialog during construction, so build the task on the UI thread.
     */
    public Get_Market(Context c,String eventId) {
        EventId = eventId;
        dialog = new ProgressDialog(c);
        dialog.setMessage("Loading please wait...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    @Override
    protected String doInBackground(String... arg0) {
        return GetResponse();
    }

    final String GetResponse() {

        // Asks for up to 100 results, where the competition and event queries ask for 1. EventId
        // is appended raw, so an id "E" ends the URL with nodeIds=E&outs=[MARKET].
        String url = new Comman().ExchangeUrl + "/www/sports/navigation/v2/graph/bynode?alt=json&attachments=MARKET&currencyCode=GBP&locale=en_GB&maxInDistance=10&maxOutDistance=5&maxResults=100&nodeIds="+ EventId+"&outs=[MARKET]";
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
                page.append(line);}
            // Replaced only after the loop finishes, so a read that throws midway leaves "fail".
            result = page.toString();}
        catch (Exception e) {
            e.printStackTrace();
        }
        httpclient.getConnectionManager().shutdown();
        // Uses its own tag, "value market", which keeps these replies apart from the other tasks'
        // "value" entries in the log.
        Log.d("value market", result);
        return result;

    }
    protected void onPostExecute(String page) {

        super.onPostExecute(result);
        Log.e("Values", result);

        fetchresponse(result);

        // Cancelled after the callback, so the dialog covers the subclass's handling of the reply.
        dialog.cancel();
    }
}
