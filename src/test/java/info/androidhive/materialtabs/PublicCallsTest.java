/*
 * Drives the public request classes and small helpers against the StandInServer. Each request is
 * subclassed inline to capture the reply that reaches fetchresponse, and waitFor drains the main
 * looper until that reply arrives.
 */
package info.androidhive.materialtabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import info.androidhive.materialtabs.Async.Post_Price;
import info.androidhive.materialtabs.Async.Post_Score;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class PublicCallsTest extends AppTest {

    @Test
    public void tokenRefreshServiceIsRegisteredAndLogsOnlyThatATokenExists() {
        // Resolving the intent checks that the manifest routes the token-refresh action to the
        // service before the service is started.
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName());
        assertEquals(MyFirebaseInstanceIDService.class.getName(),
                app.getPackageManager().resolveService(event, 0).serviceInfo.name);
        Robolectric.buildService(MyFirebaseInstanceIDService.class, event).create().startCommand(0, 1);
        // Only the first log line under that tag is checked, and it must carry a masked token,
        // never the token's value.
        assertEquals("Refreshed token: [redacted]", ShadowLog.getLogsForTag("INSAMSG").get(0).msg);
    }

    private String price(String exchange, String market) throws Exception {
        AtomicReference<String> reply = new AtomicReference<>();
        new Post_Price(app, exchange, market) {
            @Override
            public void fetchresponse(String response) {
                reply.set(response);
            }
        }.execute();
        // A null reply never satisfies this wait, so a failed request shows up as a timeout.
        waitFor(() -> reply.get() != null);
        // Reads the first market id of the first event of the first event type in the price reply.
        return new JSONObject(reply.get()).getJSONArray("eventTypes").getJSONObject(0).getJSONArray("eventNodes")
                .getJSONObject(0).getJSONArray("marketNodes").getJSONObject(0).getString("marketId");
    }

    @Test
    public void postPriceAsksTheChosenExchange() throws Exception {
        // The two calls differ in exchange and market and expect different market ids, so a call
        // that reached the wrong exchange's data would fail.
        assertEquals("1.100", price("1", "100"));
        assertEquals("2.101", price("2", "101"));
    }

    @Test
    public void postPriceTellsTheCallerWhenThereIsNoReply() throws Exception {
        AtomicBoolean told = new AtomicBoolean();
        // Stopping the server first makes the request fail, so the callback receives null.
        server.stop();
        new Post_Price(app, "1", "100") {
            @Override
            public void fetchresponse(String response) {
                // Only a null reply sets the flag; if fetchresponse is never called or gets a
                // body, the wait below times out.
                told.set(response == null);
            }
        }.execute();
        waitFor(told::get);
    }

    @Test
    public void postScoreGetsTheEventsScore() throws Exception {
        AtomicReference<String> reply = new AtomicReference<>();
        new Post_Score(app, 7) {
            @Override
            public void fetchresponse(String response) {
                reply.set(response);
            }
        }.execute();
        waitFor(() -> reply.get() != null);
        // The status text sits inside the model object of the score reply.
        assertEquals("In Play", new JSONObject(reply.get()).getJSONObject("model").getString("statusText"));
    }

    @Test
    public void sharedPrefAndPermissionChecks() {
        new SharedPref(app).SaveData("KEY", "value");
        // A second SharedPref instance reads the value back, so the value was stored and not just
        // kept in the first object.
        assertEquals("value", new SharedPref(app).GetData("KEY"));

        Activity activity = Robolectric.setupActivity(Activity.class);
        MarshMallowPermission permission = new MarshMallowPermission(activity);
        // Robolectric grants no runtime permissions by default, so the check starts false and
        // turns true only after the grant.
        assertFalse(permission.checkPermission_READ_CONTACTS());
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        assertTrue(permission.checkPermission_READ_CONTACTS());
    }
}
