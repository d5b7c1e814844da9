/*
 * Base class for the Robolectric tests. Before each test it copies the bundled test data into a
 * temporary file and starts a StandInServer on that copy. After each test it stops the server and
 * deletes the copy. Subclasses use its helpers to seed a registered user, cut the network, and
 * drain the main looper until asynchronous replies have been delivered. They also use it to read
 * text and the newest snackbar from a view tree.
 */
package info.androidhive.materialtabs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Runs each test against the stand-in servers, fed with a copy of test-data.json.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StandInServer server;
    protected File data;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test gets its own copy, so a test that edits the data cannot affect another test or
        // the bundled resource.
        data = File.createTempFile("data", ".json");
        // REPLACE_EXISTING is needed because createTempFile has already created the target file,
        // which Files.copy would otherwise refuse to overwrite.
        Files.copy(getClass().getResourceAsStream("/test-data.json"), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        server = new StandInServer(data);
        server.pointSettingsHere();
    }

    @After
    public void stopServer() {
        server.stop();
        data.delete();
    }

    /** Stores what SignUp stores for a registered user. */
    protected void register() {
        app.getSharedPreferences("oddlyApp", Context.MODE_PRIVATE).edit()
                .putString("STATUS", "ACTIVE").putString("IMEI", "35000001").commit();
    }

    protected void offline() {
        // With no active network, CheckConnection.isConnected returns false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Drains the main looper until the condition holds, for at most ten seconds. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Draining before each check lets replies posted to the main thread run, so a
            // condition that depends on them can become true.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Fails the test once ten seconds have passed without the condition holding; otherwise
            // it sleeps 20 ms and tries again.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    /** Waits for the task of the last tap to finish. */
    protected void settle() throws Exception {
        // This is a fixed wait of 10 passes of about 30 ms, with no condition, so a slower task
        // may still be running afterwards.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    protected static String text(View root, int id) {
        // Fails with a cast or null error if the id is missing or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the newest snackbar on the screen of this view, or null. */
    protected static String snackbar(View root) {
        // Searching from the root view lets any view of the screen be passed in.
        TextView last = lastSnackbar(root.getRootView());
        return last == null ? null : last.getText().toString();
    }

    protected static TextView lastSnackbar(View view) {
        TextView last = view.getId() == R.id.snackbar_text ? (TextView) view : null;
        // A depth-first walk in child order in which a later match replaces an earlier one, so the
        // result is the last snackbar text view in that order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = lastSnackbar(((ViewGroup) view).getChildAt(i));
            last = found == null ? last : found;
        }
        return last;
    }
}
