/*
 * Tests the sign-up screen under Robolectric. Each test fills the three EditTexts through fill,
 * presses the register button and checks the outcome: the snackbar text, shared preferences, the
 * next started activity or what server.devices recorded. The @Before step grants READ_PHONE_STATE
 * and fixes the device id before the activity is built. That makes the imei sent with the form,
 * which is also the key into server.devices, always 35000001. The permission test is the one
 * exception, because it builds its own activity.
 */
package info.androidhive.materialtabs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import info.androidhive.materialtabs.AppTest;
import info.androidhive.materialtabs.R;

import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class SignUpTest extends AppTest {
    SignUp signUp;

    @Before
    public void open() {
        // Both shadows are set before setupActivity because the activity is created during that
        // call, so anything it reads then must already be in place.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("35000001");
        signUp = Robolectric.setupActivity(SignUp.class);
    }

    private void fill(int id, String value) {
        ((EditText) signUp.findViewById(id)).setText(value);
    }

    private void fillForm() {
        fill(R.id.Name, "Asha");
        fill(R.id.Mobile, "9800000000");
        fill(R.id.City, "Pune");
    }

    /**
     * Clicks, calls settle and returns the snackbar text found under SignupLayout, so each
     * validation case in a test is one call.
     */
    private String pressRegister() throws Exception {
        signUp.findViewById(R.id.RegisterButton).performClick();
        settle();
        return snackbar(signUp.findViewById(R.id.SignupLayout));
    }

    @Test
    public void filledInFormRegistersTheDeviceAndOpensTheTabs() throws Exception {
        fillForm();
        // Clicks directly instead of through pressRegister, because success finishes the activity
        // and shows no snackbar; waitFor polls until isFinishing turns true.
        signUp.findViewById(R.id.RegisterButton).performClick();
        waitFor(signUp::isFinishing);
        assertEquals("ACTIVE", app.getSharedPreferences("oddlyApp", Context.MODE_PRIVATE).getString("STATUS", ""));
        assertEquals(SimpleTabsActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        Map<String, String> device = server.devices.get("35000001");
        assertEquals("Asha", device.get("c_name"));
        assertEquals("Pune", device.get("c_address"));
        assertNotNull(device.get("fcm"));
        // the user's details stay out of the log
        String logs = ShadowLog.getLogs().stream().map(log -> log.msg).collect(Collectors.joining("\n"));
        // The fcm token is in the list so that a logged push token also fails; the assertion
        // message names the detail that leaked.
        for (String detail : new String[]{"9800000000", "35000001", "Pune", device.get("fcm")}) {
            assertFalse(detail, logs.contains(detail));
        }
    }

    @Test
    public void eachEmptyFieldGetsItsOwnRedSnackbarInOrder() throws Exception {
        // Nothing is filled yet, so the name check, which comes first, gives the message.
        assertEquals("Please Enter Your Name.", pressRegister());
        // Two getParent calls climb from the view lastSnackbar returns to the bar whose background
        // colour is checked.
        View bar = (View) lastSnackbar(signUp.getWindow().getDecorView()).getParent().getParent();
        assertEquals(Color.RED, ((ColorDrawable) bar.getBackground()).getColor());
        fill(R.id.Name, "Asha");
        assertEquals("Please Enter Your Mobile.", pressRegister());
        fill(R.id.Mobile, "   ");
        // Three spaces count as empty, so the mobile message repeats instead of moving on to city.
        assertEquals("Please Enter Your Mobile.", pressRegister());
        fill(R.id.Mobile, "9800000000");
        assertEquals("Please Enter Your City.", pressRegister());
        // Validation stopped every attempt, so no device was ever recorded.
        assertTrue(server.devices.isEmpty());
    }

    @Test
    public void offlineShowsTheConnectionSnackbar() throws Exception {
        fillForm();
        offline();
        assertEquals("Please Check Internet Connection!", pressRegister());
        assertTrue(server.devices.isEmpty());
    }

    @Test
    public void noReplyFromTheServerAsksToTryAgain() throws Exception {
        fillForm();
        server.stop();
        // With the server stopped the request gets no reply, the retry message shows and the
        // activity stays open.
        assertEquals("Please Try Again!", pressRegister());
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void phoneStatePermissionIsAskedForAndRegisterWorksWithoutIt() throws Exception {
        // The permission is denied in both the app shadow and the telephony shadow, and then a
        // fresh activity replaces the one from open, so creation runs without it.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        signUp = Robolectric.setupActivity(SignUp.class);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(signUp).getLastRequestedPermission().requestedPermissions[0]);
        fillForm();
        pressRegister();
        // The null default would show if the key were never written, so this proves an empty IMEI
        // is stored when the permission is missing.
        assertEquals("", app.getSharedPreferences("oddlyApp", Context.MODE_PRIVATE).getString("IMEI", null));
    }
}
