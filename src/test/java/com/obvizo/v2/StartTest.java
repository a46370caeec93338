/*
 * Starts the app the way a launcher would: it resolves the launch activity from the package
 * manager's launch intent rather than naming it. It then checks the typo home list, a tap into the
 * grid section and Back returning to home. Unlike the other tests, it does not go through
 * TestSupport.open.
 */
package com.obvizo.v2;

import static com.obvizo.v2.TestSupport.current;
import static com.obvizo.v2.TestSupport.idle;
import static com.obvizo.v2.TestSupport.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obvizo.v2.adapters.NodeListGridAdapter;
import com.obvizo.v2.adapters.TypoCellAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The launcher shows the home section's rows; a tap opens the target's section, Back returns. */
    @Test
    public void launcherShowsHomeAndOpensTappedTarget() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launch component is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ListView home = list(current(activity));
        assertTrue(home.getAdapter() instanceof TypoCellAdapter);
        // setup lays the list out, so getChildAt(0) is a real child. The home list has no header,
        // which is why child 0 is the first target.
        assertEquals(5, home.getCount());
        assertEquals("Grid", ((TextView) home.getChildAt(0).findViewById(R.id.Cellule_title)).getText().toString());

        // Position 0 is the first target, "Grid", because the typo list has no header row.
        home.performItemClick(home.getChildAt(0), 0, 0);
        idle();
        ListView grid = list(current(activity));
        assertTrue(grid.getAdapter() instanceof NodeListGridAdapter);
        assertEquals("Grid", ((TextView) current(activity).mFirstCell).getText().toString());

        // Back and the fragment change it causes run through the main looper, so idle is needed
        // before the adapter type is read.
        activity.onBackPressed();
        idle();
        assertTrue(list(current(activity)).getAdapter() instanceof TypoCellAdapter);
    }
}
