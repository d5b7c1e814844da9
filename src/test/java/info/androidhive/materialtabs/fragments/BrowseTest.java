/*
 * Walks the three tab lists of SimpleTabsActivity for a registered user: in-play, upcoming, and
 * the cricket tree of competitions and then events. The list helper builds the activity once per
 * test and reuses it. It switches the pager to its third page for the cricket list, then waits
 * until the list has an adapter or its NotFound view shows. row and tap build a row from the
 * adapter and click it. openedEvent checks that PriceWindow was started and returns its EVENT_ID.
 */
package info.androidhive.materialtabs.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import info.androidhive.materialtabs.AppTest;
import info.androidhive.materialtabs.R;
import info.androidhive.materialtabs.activity.PriceWindow;
import info.androidhive.materialtabs.activity.SimpleTabsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class BrowseTest extends AppTest {
    SimpleTabsActivity start;

    @Before
    public void registered() {
        register();
    }

    private ListView list(int id) throws Exception {
        // start is built lazily, so several lists in one test share one activity;
        // failedRepliesShowNotFound reads two lists from the same screen this way.
        if (start == null) {
            start = Robolectric.setupActivity(SimpleTabsActivity.class);
        }
        // The cricket list sits on the pager's page at index 2, so that page is selected before
        // the list is looked up.
        if (id == R.id.MarketListView) {
            ((ViewPager) start.findViewById(R.id.viewpager)).setCurrentItem(2);
        }
        final ListView list = start.findViewById(id);
        // Either outcome ends the wait: an adapter means rows arrived, and a visible NotFound
        // means the list gave up.
        waitFor(() -> list.getAdapter() != null || notFound(list) == View.VISIBLE);
        return list;
    }

    private static int notFound(ListView list) {
        // NotFound is found through the list's parent, so each tab's own copy is checked, not the
        // first one in the activity.
        return ((View) list.getParent()).findViewById(R.id.NotFound).getVisibility();
    }

    private static View row(ListView list, int pos) {
        // A null convert view makes the adapter build a fresh row, so its text and tag follow the
        // adapter's current data.
        return list.getAdapter().getView(pos, null, list);
    }

    private static void tap(ListView list, int pos) {
        // The position is passed as the row id too.
        list.performItemClick(row(list, pos), pos, pos);
    }

    private String openedEvent() {
        Intent in = shadowOf(start).getNextStartedActivity();
        assertEquals(PriceWindow.class.getName(), in.getComponent().getClassName());
        return in.getStringExtra("EVENT_ID");
    }

    @Test
    public void inPlayTabListsEventsInPlayAndOpensThePriceWindow() throws Exception {
        ListView list = list(R.id.InplayListView);
        assertEquals(1, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("Red v Blue", text(row, R.id.TextView1));
        assertEquals("Cup", text(row, R.id.CompititionName));
        assertEquals("09:30", text(row, R.id.StartTime));
        assertEquals("2026-12-16", text(row, R.id.StartDate));
        // The row carries 1.100 as its tag, while the tap opens EVENT:10, so the tag and the event
        // id passed on are different values.
        assertEquals("1.100", row.getTag());
        tap(list, 0);
        assertEquals("EVENT:10", openedEvent());
    }

    @Test
    public void upcomingTabListsEventsToComeAndOpensThePriceWindow() throws Exception {
        // a reply over several lines is read whole
        server.indent = 2;
        ListView list = list(R.id.UpCoimgListView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Green v Gold", text(row(list, 0), R.id.TextView1));
        assertEquals("14:05", text(row(list, 0), R.id.StartTime));
        tap(list, 0);
        assertEquals("EVENT:11", openedEvent());
    }

    @Test
    public void cricketTabGoesFromCompetitionsToEventsToThePriceWindowAndBack() throws Exception {
        ListView list = list(R.id.MarketListView);
        View fragment = (View) list.getParent();
        // The top level lists two competitions, tagged COMPETITION:n.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Cup", text(row(list, 0), R.id.TextView1));
        assertEquals("COMPETITION:1", row(list, 0).getTag());

        tap(list, 0);
        // The same ListView is refilled with Cup's events, so the wait checks both the count and
        // the first tag to be sure the new rows replaced the competitions.
        waitFor(() -> list.getAdapter().getCount() == 2 && "EVENT:10".equals(row(list, 0).getTag()));
        assertEquals("Green v Gold", text(row(list, 1), R.id.TextView1));
        assertEquals(View.VISIBLE, fragment.findViewById(R.id.CompititionHead).getVisibility());
        assertEquals("Cup", text(fragment, R.id.CompititionHead));
        tap(list, 1);
        assertEquals("EVENT:11", openedEvent());

        // Tapping CricketHead goes back to the competitions and hides the competition heading, as
        // the next two asserts show.
        fragment.findViewById(R.id.CricketHead).performClick();
        assertEquals("COMPETITION:2", row(list, 1).getTag());
        assertEquals(View.GONE, fragment.findViewById(R.id.CompititionHead).getVisibility());
        tap(list, 1);
        // The second competition's events fail to load: NotFound shows, yet the list keeps the
        // competition rows it already had.
        waitFor(() -> notFound(list) == View.VISIBLE);
        assertEquals("COMPETITION:2", row(list, 1).getTag());
    }

    @Test
    public void failedRepliesShowNotFound() throws Exception {
        server.stop();
        // The second call reuses the activity built by the first and only switches the pager.
        assertEquals(View.VISIBLE, notFound(list(R.id.InplayListView)));
        assertEquals(View.VISIBLE, notFound(list(R.id.MarketListView)));
    }

    @Test
    public void tapWhileOfflineShowsTheConnectionSnackbar() throws Exception {
        ListView list = list(R.id.InplayListView);
        offline();
        // Offline, the tap shows the connection snackbar and starts no activity.
        tap(list, 0);
        settle();
        assertEquals("Please Check Internet Connection!", snackbar(list));
        assertEquals(null, shadowOf(start).getNextStartedActivity());
    }
}
