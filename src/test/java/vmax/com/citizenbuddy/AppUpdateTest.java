/*
 * Drives MainActivity's in-app update handling with ULB 101 chosen. Each test sets the fake
 * store's state, opens the activity, and then advances the main looper's clock so the check and
 * its listeners run. The assertions read the fake's dialog and flow flags, and search the window
 * for the snackbar text and its Restart action. A pause and resume is included in every test, so
 * the check that runs on resume is covered too.
 */
package vmax.com.citizenbuddy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;

import vmax.com.citizenbuddy.activities.MainActivity;

/** The in-app update check, with the Play library's FakeAppUpdateManager standing for the Play Store. */
@Config(shadows = AppUpdateTest.ShadowAppUpdateManagerFactory.class)
public class AppUpdateTest extends AppTestBase {
    /**
     * Static because the shadow's static create method has no test instance to read from. It is
     * replaced before each test, so no update state carries over between tests.
     */
    private static FakeAppUpdateManager store;
    private ActivityController<MainActivity> controller;

    /**
     * Replaces AppUpdateManagerFactory.create while this class's Config is active, so every
     * manager the app asks for is the current fake store.
     */
    @Implements(AppUpdateManagerFactory.class)
    public static class ShadowAppUpdateManagerFactory {
        @Implementation
        public static AppUpdateManager create(Context context) {
            return store;
        }
    }

    @Before
    public void installMunicipality() {
        store = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        // A tanker type is stored as well, because MainActivity reads the chosen municipality's
        // preferences when it starts.
        chooseMunicipality("2");
    }

    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
    }

    /**
     * idleFor moves the looper clock one second forward and runs everything due by then, including
     * delayed posts that idle alone would leave queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The snackbar's text view for "Update Downloaded", or null when none shows. */
    private TextView snackbar() {
        return find(controller.get().getWindow().getDecorView(), "Update Downloaded");
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text exactly,
     * or null if none matches. contentEquals compares the characters of any CharSequence, styled
     * text included.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void flexibleUpdateDownloadsAndRestartsAndIsPromptedAgainOnResume() {
        store.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        open();
        // With a flexible update available, opening the activity alone brings up the store's
        // confirmation dialog.
        assertTrue(store.isConfirmationDialogVisible());

        store.userAcceptsUpdate();
        store.downloadStarts();
        // Completing the download in the fake fires the install-state listener, which shows the
        // snackbar once the looper runs.
        store.downloadCompletes();
        idle();
        TextView first = snackbar();
        assertNotNull(first);

        controller.pause().resume();
        idle();
        TextView again = snackbar();
        assertNotNull(again);
        // A resume shows a new snackbar for the already downloaded update instead of keeping the
        // first one.
        assertNotSame(first, again);

        // The search starts from the snackbar's root view because the Restart action is a sibling
        // of the message, not a child of it.
        find(again.getRootView(), "Restart").performClick();
        assertTrue(store.isInstallSplashScreenVisible());
    }

    @Test
    public void noUpdateStartsNoFlow() {
        store.setUpdateNotAvailable();
        open();
        controller.pause().resume();
        idle();
        assertFalse(store.isConfirmationDialogVisible());
        assertFalse(store.isImmediateFlowVisible());
        assertNull(snackbar());
    }

    @Test
    public void offlineStartOpensWithoutTheCheck() {
        store.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, the activity opens without asking the store, so no dialog
        // appears even though an update is available.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open();
        controller.pause().resume();
        idle();
        assertFalse(store.isConfirmationDialogVisible());
    }
}
