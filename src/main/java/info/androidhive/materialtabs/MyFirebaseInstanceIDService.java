/*
 * Listens for Firebase instance ID token refreshes and notes each refresh in logcat under the
 * INSAMSG tag. The new token is read but not written to the log.
 */
package info.androidhive.materialtabs;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "INSAMSG";

    @Override
    public void onTokenRefresh() {
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        //Noting the refresh on logcat without the token itself
        Log.d(TAG, "Refreshed token: " + (refreshedToken != null ? "[redacted]" : null));
    }

    private void sendRegistrationToServer(String token) {
    }
}
