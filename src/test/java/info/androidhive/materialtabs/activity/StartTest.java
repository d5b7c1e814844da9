/*
 * Checks how SimpleTabsActivity starts up. An unregistered user is forwarded to SignUp. After
 * register(), the tests check the three tabs, the answer to the licence check and the toolbar
 * menu. A refused licence reply shows the expiry dialog, while a stopped server shows no dialog
 * and leaves the activity running.
 */
package info.androidhive.materialtabs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import info.androidhive.materialtabs.AppTest;
import info.androidhive.materialtabs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

    @Test
    public void unregisteredUserIsSentToSignUp() {
        SimpleTabsActivity start = Robolectric.setupActivity(SimpleTabsActivity.class);
        // Forwarding both starts SignUp and finishes this activity, and the test checks both.
        assertEquals(SignUp.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void registeredUserSeesThreeTabsAndTheRefusedLicenceShowsTheExpiryPopup() throws Exception {
        register();
        SimpleTabsActivity start = Robolectric.setupActivity(SimpleTabsActivity.class);
        TabLayout tabs = start.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("IN-PLAY", tabs.getTabAt(0).getText());
        assertEquals("UPCOMING", tabs.getTabAt(1).getText());
        assertEquals("CRICKET", tabs.getTabAt(2).getText());
        // The dialog only appears once the licence reply arrives, so waitFor polls for it instead
        // of checking right after setup.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The message is read as the first child of the dialog's content view.
        ViewGroup content = popup.findViewById(android.R.id.content);
        assertEquals("Your licence has expired.", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void noLicenceReplyShowsNothing() throws Exception {
        register();
        // Stopping the server before the activity exists means the licence request made at
        // start-up gets no reply.
        server.stop();
        SimpleTabsActivity start = Robolectric.setupActivity(SimpleTabsActivity.class);
        // settle lets the failed request run its course before the test asserts that no dialog
        // appeared.
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(start.isFinishing());
    }

    @Test
    public void removeAdsMenuItemOpensRemoveAds() throws Exception {
        register();
        SimpleTabsActivity start = Robolectric.setupActivity(SimpleTabsActivity.class);
        settle();
        // The item is looked up on the Toolbar's own menu, so this also checks that the menu was
        // inflated into it.
        Menu menu = ((Toolbar) start.findViewById(R.id.toolbar)).getMenu();
        assertEquals("Remove Ads", menu.findItem(R.id.action_remove_ads).getTitle());
        menu.performIdentifierAction(R.id.action_remove_ads, 0);
        assertEquals(RemoveAds.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
