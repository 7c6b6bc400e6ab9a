/*
 * Builds on AppTestBase to start MainActivity for a chosen tanker type and to pick drawer rows.
 * Which fragment a row index opens depends on the tanker type stored before launch, so tests pass
 * the two together.
 */
package vmax.com.citizenbuddy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import vmax.com.citizenbuddy.activities.MainActivity;

/** Launches MainActivity for ULB 101 and opens drawer rows as a tap does. */
public abstract class DrawerTestBase extends AppTestBase {

    /**
     * Stores the municipality before building, because MainActivity reads those preferences during
     * setup.
     */
    protected ActivityController<MainActivity> launch(String tankerType) {
        chooseMunicipality(tankerType);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops MainActivity's own permission requests, so tests see only what a screen opens.
        while (shadowOf(controller.get()).getNextStartedActivity() != null) {
        }
        return controller;
    }

    protected Fragment open(MainActivity activity, int position) {
        ListView lv = activity.findViewById(R.id.left_drawer_list);
        // The position is passed as the row id as well, and the null view is accepted because the
        // click listener is reached through the ListView.
        lv.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns whatever fragment the row placed in the frame, after the looper has committed
        // the transaction.
        return activity.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    protected static String row(ListView lv, int position) {
        return lv.getAdapter().getItem(position).toString();
    }
}
