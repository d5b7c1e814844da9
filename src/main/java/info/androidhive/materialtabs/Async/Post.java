/*
 * Sends one url-encoded POST to the url given at construction and reads the whole reply body back
 * as a UTF-8 string. Each call makes its own client and shuts that client's connection manager
 * down before returning, whether or not the request succeeded.
 */
package info.androidhive.materialtabs.Async;

import android.util.Log;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

/**
 * Posts form fields to one url and returns the reply body.
 */
public class Post {
    String url;

    public Post(String url) {
        this.url = url;
    }

    /**
     * Sends the pairs as a url-encoded form. Returns null when the request fails.
     */
    public String calLoginService(List<BasicNameValuePair> AV) throws JSONException {
        String response = null;
        DefaultHttpClient httpclient = new DefaultHttpClient();
        try {
            HttpPost request = new HttpPost(url);
            request.setEntity(new UrlEncodedFormEntity(AV, "UTF-8"));
            HttpResponse httpResponse = httpclient.execute(request);
            // The whole body is read into a string here, so the caller gets text and holds no open
            // stream.
            response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
        } catch (Exception e) {
            // Any failure, such as an unreachable server or a bad url, is only logged and leaves
            // response null, which is what the caller then sees.
            Log.d("Post", "" + e);
        }
        httpclient.getConnectionManager().shutdown();
        return response;
    }
}
