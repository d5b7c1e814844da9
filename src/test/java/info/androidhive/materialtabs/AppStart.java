/*
 * Launches the app against a StandInServer loaded from a data file, so the screens can be
 * inspected by hand. It follows the chain of started activities while each one finishes itself,
 * drains the main looper for about two seconds so background replies arrive, and then prints the
 * visible text of the final screen as a tree walk.
 */
package info.androidhive.materialtabs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import info.androidhive.materialtabs.activity.SimpleTabsActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Starts the app: the stand-in servers with stubs/data.json (or -Ddata=FILE), then the launcher
 * activity, following the activities it starts, and prints the screen that shows.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(new File(System.getProperty("data", "stubs/data.json")));
        // Called before any activity starts, so everything it points at is in place for the first
        // request.
        server.pointSettingsHere();
        Activity screen = Robolectric.setupActivity(SimpleTabsActivity.class);
        Intent next;
        // SimpleTabsActivity finishes itself and starts SignUp when no user is registered. Each
        // pass takes the next intent the finishing screen started and builds that activity with
        // it, stopping at the first screen that stays open or starts nothing.
        while (screen.isFinishing() && (next = shadowOf(screen).getNextStartedActivity()) != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // This is a fixed wait of 50 passes of 40 ms, roughly two seconds, not a condition. Idling
        // the main looper between sleeps delivers results that background requests post back.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
        StringBuilder out = new StringBuilder("\nScreen: " + screen.getClass().getSimpleName() + "\n");
        print(screen.getWindow().getDecorView(), out);
        System.out.println(out);
        server.stop();
    }

    private static void print(View view, StringBuilder out) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint in brackets. When there is no hint either, the result
            // is "[null]", which the next check drops.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            if (!shown.equals("[null]")) {
                out.append("  ").append(shown).append('\n');
            }
        } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                out.append("  -\n");
                print(list.getAdapter().getView(i, null, list), out);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
