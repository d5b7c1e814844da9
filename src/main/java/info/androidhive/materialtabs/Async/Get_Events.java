/*
 * Asks the ExchangeUrl navigation service for the menu and event nodes under one competition node
 * and passes the raw reply to fetchresponse, which a subclass supplies. The node id given to the
 * constructor is kept in ComptitionId and spliced into the query by GetResponse on the worker
 * thread. onPostExecute then delivers the result field on the UI thread and cancels the dialog
 * that the constructor showed. If the request or the read throws, result keeps its "fail" default,
 * and that string is what the callback receives.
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

public abstract class Get_Events extends AsyncTask<String, Void, String> implements CallBack {

    String ComptitionId;
    ProgressDialog dialog;

    String result = "fail";


    /**
     * Shows the dialog immediately, so construct this on the UI thread and call execute right
     * after.
     */
    public Get_Events(Context c,String compnodeId) {

        ComptitionId = compnodeId;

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

        // The id is concatenated without encoding, so a compnodeId of "X" ends the URL with
        // nodeIds=X&outs=[MENU,EVENT]; the caller must pass it already in the form the service
        // accepts.
        String url = new Comman().ExchangeUrl + "/www/sports/navigation/v2/graph/bynode?alt=json&attachments=MENU,EVENT&currencyCode=GBP&locale=en_GB&maxInDistance=10&maxOutDistance=5&maxResults=1&nodeIds="+ComptitionId+"&outs=[MENU,EVENT]";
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
            result = page.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the catch, so the client is shut down on both success and failure.
        httpclient.getConnectionManager().shutdown();
        Log.d("value", result);
        return result;

    }
    protected void onPostExecute(String page) {

        super.onPostExecute(result);
        Log.e("Values", result);
        fetchresponse(result);

        // Cancelled only after fetchresponse returns, keeping the dialog visible until the
        // subclass is done with the reply.
        dialog.cancel();
    }
}
