/*
 * Tests the price window against a StandInServer whose data file each test can rewrite. Before
 * each test a registered user opens the same event and waits for its first prices. The tests then
 * read single row cells, change prices in the file to watch the window refresh, and check that
 * leaving stops the refresh. They also pick markets and score events from the window's dialogs.
 */
package info.androidhive.materialtabs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import info.androidhive.materialtabs.AppTest;
import info.androidhive.materialtabs.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class PriceWindowTest extends AppTest {
    ActivityController<PriceWindow> controller;
    PriceWindow window;
    ListView prices;

    @Before
    public void openEvent() throws Exception {
        // Registering first keeps ads out of these tests.
        register();
        Intent in = new Intent(app, PriceWindow.class).putExtra("EVENT_ID", "EVENT:10");
        controller = Robolectric.buildActivity(PriceWindow.class, in).setup();
        window = controller.get();
        prices = window.findViewById(R.id.PriceListView);
        waitFor(() -> prices.getAdapter().getCount() == 3 && window.CheckTimer);
    }

    @After
    public void close() {
        // leavingWithoutBackStopsTheRefresh has already destroyed the window, so back is pressed
        // only when the window is still alive.
        if (!window.isDestroyed()) {
            window.onBackPressed();
        }
    }

    private String cell(int pos, int id) {
        // Builds a fresh row view from the adapter with no recycled view and reads one text field
        // from it.
        return text(prices.getAdapter().getView(pos, null, prices), id);
    }

    private void editData(String from, String to) throws Exception {
        String json = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
        // A plain text replace on the whole file changes every match, so the from text should be
        // unique in the data.
        Files.write(data.toPath(), json.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    /** Changes a price and checks for two seconds that the window no longer refreshes. */
    private void refreshHasStopped(String from, String to, String shown) throws Exception {
        // Lets any request already in flight finish first, so its reply cannot be mistaken for a
        // refresh made after leaving.
        settle();
        editData(from, to);
        long end = System.currentTimeMillis() + 2000;
        // Keeps delivering posted work for two seconds; a refresh still running in that time would
        // show the edited price.
        while (System.currentTimeMillis() < end) {
            settle();
        }
        assertEquals(shown, cell(0, R.id.Back));
    }

    private ListView pick(int button) {
        window.findViewById(button).performClick();
        // Returns the list of the dialog the button just opened.
        return ShadowDialog.getLatestDialog().findViewById(R.id.MarketListView);
    }

    @Test
    public void matchOddsPricesShowAndRefreshWithTheClock() throws Exception {
        assertEquals("Runners", cell(0, R.id.MarketNameHere));
        assertEquals("Red", cell(0, R.id.RunnerName));
        assertEquals("1.5", cell(0, R.id.Back));
        assertEquals("1.6", cell(0, R.id.Lay));

        // a reply over several lines is read whole
        server.indent = 2;
        editData("\"price\": 1.5,", "\"price\": 1.45,");
        waitFor(() -> cell(0, R.id.Back).equals("1.45"));
        assertEquals("REFRESH TIMER", text(window.getWindow().getDecorView(), R.id.EventName_txt));
        // Accepts a value such as 00:00:05:120, meaning three two-digit groups and then three
        // digits.
        assertTrue(text(window.getWindow().getDecorView(), R.id.RefreshTimer).matches("\\d\\d:\\d\\d:\\d\\d:\\d{3}"));
    }

    @Test
    public void pricesShowOffersRoundedAndZeroWhereThereIsNone() {
        // sizes round to whole units
        assertEquals("$ 13", cell(0, R.id.BackSize));
        assertEquals("$ 12", cell(0, R.id.LaySize));
        // no lay offer
        assertEquals("Blue", cell(1, R.id.RunnerName));
        assertEquals("3", cell(1, R.id.Back));
        assertEquals("0", cell(1, R.id.Lay));
        assertEquals("", cell(1, R.id.LaySize));
        // no exchange at all
        assertEquals("Draw", cell(2, R.id.RunnerName));
        assertEquals("0", cell(2, R.id.Back));
        assertEquals("", cell(2, R.id.BackSize));
        assertEquals("0", cell(2, R.id.Lay));
    }

    @Test
    public void pickedMarketShowsItsPricesAndKeepsRefreshing() throws Exception {
        ListView markets = pick(R.id.MktBtn);
        assertEquals(2, markets.getAdapter().getCount());
        // Each market row is tagged with the node id of its market.
        assertEquals("MARKET:2.101", markets.getAdapter().getView(1, null, markets).getTag());
        // Picking the second market replaces the three match-odds rows with that market's single
        // row.
        markets.performItemClick(null, 1, 1);
        waitFor(() -> prices.getAdapter().getCount() == 1 && cell(0, R.id.RunnerName).equals("Ann"));
        assertEquals("4", cell(0, R.id.Back));

        // The refresh goes on for the picked market, not only for the default one.
        editData("\"price\": 4,", "\"price\": 4.2,");
        waitFor(() -> cell(0, R.id.Back).equals("4.2"));

        window.onBackPressed();
        // After back, the picked market's refresh must stop as well.
        refreshHasStopped("\"price\": 4.2,", "\"price\": 4.4,", "4.2");
    }

    @Test
    public void backAtTheFirstRefreshTickClosesTheWindow() throws Exception {
        Intent in = new Intent(app, PriceWindow.class).putExtra("EVENT_ID", "EVENT:10");
        PriceWindow second = Robolectric.buildActivity(PriceWindow.class, in).setup().get();
        // A non-null timer means the refresh clock has been started.
        waitFor(() -> second.timer != null);
        // the tick has come, its price request is not made yet
        for (int i = 0; i < 500 && !second.CheckTimer; i++) {
            Thread.sleep(5);
        }
        second.onBackPressed();
        assertTrue(second.isFinishing());
    }

    @Test
    public void leavingWithoutBackStopsTheRefresh() throws Exception {
        // Runs the window through its whole lifecycle without onBackPressed, to show that
        // destroying it alone ends the refresh.
        controller.pause().stop().destroy();
        refreshHasStopped("\"price\": 1.5,", "\"price\": 1.45,", "1.5");
    }

    @Test
    public void pickedScoreEventFillsTheScoreBoard() throws Exception {
        ListView events = pick(R.id.SPSBtn);
        // The score event list is filled by a request after the dialog opens, so its row must be
        // waited for.
        waitFor(() -> events.getAdapter().getCount() == 1);
        assertEquals("Red v Blue", text(events.getAdapter().getView(0, null, events), R.id.TextView1));
        events.performItemClick(null, 0, 0);
        View board = window.findViewById(R.id.ScoreBoard);
        // The board is revealed only after the picked event's score reply arrives.
        waitFor(() -> board.getVisibility() == View.VISIBLE);
        assertEquals("Red", text(board, R.id.Team1Name));
        assertEquals("150/3", text(board, R.id.Team1Score));
        assertEquals("20", text(board, R.id.Team1Over));
        assertEquals("Blue", text(board, R.id.Team2Name));
        assertEquals("80/1", text(board, R.id.Team2Score));
        assertEquals("9.4", text(board, R.id.Team2Over));
    }
}
