/*
 * Reports whether the device has a connected active network. It reaches the connectivity service
 * through the context given at construction, so the answer is read fresh on every call.
 */
package info.androidhive.materialtabs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckConnection {
    Context context;

    public CheckConnection(Context con) {
        context = con;
    }

    /**
     * True only when there is an active network and it is connected.
     */
    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
