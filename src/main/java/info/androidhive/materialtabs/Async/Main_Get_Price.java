/*
 * Fetches prices and runner state for one market from the ExchangeUrl readonly service and passes
 * the raw reply to fetchresponse, which a subclass supplies. The constructor stores the market id
 * and configures a dialog. GetResponse strips any "MARKET:" prefix from the id, reads the body on
 * the worker thread, and stores it in the private response field. onPostExecute delivers that
 * field on the UI thread. Unlike the navigation tasks, this one has no "fail" default, so failure
 * reaches the callback as null.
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

public abstract class Main_Get_Price extends AsyncTask <String, Void, String> implements CallBack {

    public String url = "";
    /**
     * Starts as null, unlike the other tasks' "fail" default, so fetchresponse receives null when
     * the request fails.
     */
    private String response;
    ProgressDialog dialog;
    String marketId;

    public Main_Get_Price(Context context,String marketId) {
        this.marketId=marketId;
        dialog = new ProgressDialog(context);
        dialog.setMessage("Loading please wait...");
        dialog.setCanceledOnTouchOutside(false);
        // setCancelable(false) stops the back button from dismissing the dialog once it is shown,
        // on top of blocking outside touches.
        dialog.setCancelable(false);
    }

    @Override
    protected String doInBackground(String... arg0) {
        return GetResponse();
    }

    final String GetResponse() {

        // Writes the trimmed id back to the field, so "MARKET:1.5" becomes "1.5", and a second
        // call leaves it unchanged. replace removes every occurrence of the prefix text, not just
        // a leading one.
        marketId = marketId.replace("MARKET:","");

        // The local url hides the public url field, which this method leaves untouched.
        String url = new Comman().ExchangeUrl + "/www/sports/exchange/readonly/v1/bymarket?alt=json&currencyCode=USD&locale=en&rollupLimit=25&rollupModel=STAKE&types=MARKET_STATE,RUNNER_STATE,RUNNER_EXCHANGE_PRICES_BEST,RUNNER_DESCRIPTION&marketIds="+marketId;

        Log.e("url0000", url + "");

        DefaultHttpClient httpclient = new DefaultHttpClient();
        HttpGet request = new HttpGet(url);
        try {
            HttpResponse response = httpclient.execute(request);
            InputStream in = response.getEntity().getContent(); //Get the data in the entity
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            // The lines are joined, so a reply over several lines is kept whole.
            StringBuilder page = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                page.append(line);
            }
            // The this qualifier is needed because inside the try block the name response refers
            // to the local HttpResponse, which hides the String field.
            this.response = page.toString();

        } catch (Exception e1) {
            Log.d("Get_Price", " exception");

            e1.printStackTrace();
        }
        httpclient.getConnectionManager().shutdown();
        // Outside the try, response refers to the String field again; it is still null if anything
        // threw before the assignment.
        return response;
    }

    protected void onPostExecute(String page) {
        super.onPostExecute(response);
        fetchresponse(response);
    }
}
