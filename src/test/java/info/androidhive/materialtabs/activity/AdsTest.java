/*
 * Checks when ads are shown and what the remove-ads screen does. Shown ads are counted from the
 * log lines tagged Ads, and the screen's counters and snackbars are read back after each tap. The
 * licence and call-me requests are sent to the StandInServer and, for one test, to a stopped
 * server.
 */
package info.androidhive.materialtabs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import info.androidhive.materialtabs.AppTest;
import info.androidhive.materialtabs.R;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AdsTest extends AppTest {

    private static List<String> adsShown() {
        // Returns every Ads message logged since the last log reset, in the order logged.
        return ShadowLog.getLogsForTag("Ads").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private void openPriceWindow() throws Exception {
        Intent in = new Intent(app, PriceWindow.class).putExtra("EVENT_ID", "EVENT:10");
        PriceWindow window = Robolectric.buildActivity(PriceWindow.class, in).setup().get();
        ListView prices = window.findViewById(R.id.PriceListView);
        // Waits for the three price rows and for CheckTimer, so the ads have had their chance to
        // appear before the window is closed.
        waitFor(() -> prices.getAdapter().getCount() == 3 && window.CheckTimer);
        window.onBackPressed();
    }

    @Test
    public void priceWindowShowsRewardedVideoAndInterstitialUnlessActive() throws Exception {
        openPriceWindow();
        // An unregistered user sees exactly two ads on one opening: one rewarded video and one
        // interstitial.
        assertEquals(2, adsShown().size());
        assertTrue(adsShown().contains("rewarded video shown"));
        assertTrue(adsShown().contains("interstitial shown"));

        // Clearing the log restarts the count, so the second opening is judged on its own ads
        // only.
        ShadowLog.reset();
        register();
        openPriceWindow();
        assertTrue(adsShown().isEmpty());
    }

    @Test
    public void everyFifthAdEarnsADayAndSendsARefusedLicenceRequest() throws Exception {
        register();
        RemoveAds screen = Robolectric.setupActivity(RemoveAds.class);
        // The first four taps only raise the tap counter; the days counter stays at zero.
        for (int i = 1; i <= 4; i++) {
            screen.findViewById(R.id.RemoveAdsBtn).performClick();
            settle();
            assertEquals("Total Click : " + i, text(screen.findViewById(R.id.RemoveAdsLayout), R.id.TotalClick));
        }
        assertEquals("Activate Days : 0", text(screen.findViewById(R.id.RemoveAdsLayout), R.id.DaysEran));
        screen.findViewById(R.id.RemoveAdsBtn).performClick();
        settle();
        // The fifth tap turns the five taps into one day and sets the tap counter back to zero.
        assertEquals("Total Click : 0", text(screen.findViewById(R.id.RemoveAdsLayout), R.id.TotalClick));
        assertEquals("Activate Days : 1", text(screen.findViewById(R.id.RemoveAdsLayout), R.id.DaysEran));
        // Each of the five taps showed one ad.
        assertEquals(5, adsShown().size());
        // the licence server refuses: its progress dialog closes and no toast shows
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Null means no toast was shown at any point in this test.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void activateSendsACallMeRequestWithTheMobileNumber() throws Exception {
        register();
        RemoveAds screen = Robolectric.setupActivity(RemoveAds.class);
        screen.findViewById(R.id.ActivateBtn).performClick();
        Dialog activate = ShadowDialog.getLatestDialog();
        activate.findViewById(R.id.CallMeBtn).performClick();
        settle();
        // An empty number is refused with a snackbar, and the dialog stays open for another try.
        assertEquals("Please Enter Valid Mobile Number !", snackbar(screen.findViewById(R.id.RemoveAdsLayout)));
        assertTrue(activate.isShowing());

        ((EditText) activate.findViewById(R.id.MobileText)).setText(" 9800000000 ");
        activate.findViewById(R.id.CallMeBtn).performClick();
        waitFor(() -> !activate.isShowing());
        settle();
        // The spaces around the number are trimmed before it is shown and sent.
        assertEquals("We will call you on 9800000000", snackbar(screen.findViewById(R.id.RemoveAdsLayout)));
        // The server records the registered IMEI followed by the number, separated by one space.
        assertEquals("35000001 9800000000", server.callRequests.get(0));
    }

    @Test
    public void callMeWithoutAReplyClosesTheDialog() throws Exception {
        RemoveAds screen = Robolectric.setupActivity(RemoveAds.class);
        screen.findViewById(R.id.ActivateBtn).performClick();
        Dialog activate = ShadowDialog.getLatestDialog();
        ((EditText) activate.findViewById(R.id.MobileText)).setText("9800000000");
        // With the server stopped, no reply comes back, and the dialog must still close.
        server.stop();
        activate.findViewById(R.id.CallMeBtn).performClick();
        waitFor(() -> !activate.isShowing());
    }

    @Test
    public void upArrowClosesRemoveAds() {
        RemoveAds screen = Robolectric.setupActivity(RemoveAds.class);
        assertFalse(screen.isFinishing());
        // The home arrow of the action bar finishes the screen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }
}
