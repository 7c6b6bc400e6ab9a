/*
 * Checks where SplashActivity sends the user and that it stays put without a network.
 * routeAfterSplash builds a new splash on each call and polls until it starts an activity, so one
 * test can change preferences between calls. With no install flag, the splash goes to district
 * selection; with the flag alone, to Login; and with OTP_STATUS "2" added, to MainActivity.
 */
package vmax.com.citizenbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import vmax.com.citizenbuddy.activities.Login;
import vmax.com.citizenbuddy.activities.MainActivity;
import vmax.com.citizenbuddy.activities.SelectDistrictActivity;
import vmax.com.citizenbuddy.activities.SplashActivity;

public class SplashActivityTest extends AppTestBase {

    private Intent routeAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A one-element array lets the lambda keep the intent it finds, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void routesByInstallFlagAndSignIn() {
        assertEquals(SelectDistrictActivity.class.getName(), routeAfterSplash().getComponent().getClassName());
        prefs().setFirstInstall(true);
        assertEquals(Login.class.getName(), routeAfterSplash().getComponent().getClassName());
        prefs().setPreferLogin("OTP_STATUS", "2");
        assertEquals(MainActivity.class.getName(), routeAfterSplash().getComponent().getClassName());
    }

    @Test
    public void staysAndSaysSoWithoutNetwork() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the splash treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> findText(splash.findViewById(android.R.id.content), "Please check internet settings."));
        // Waits two and a half seconds of real time so that any later start would have happened,
        // then checks that nothing started and the activity is not finishing.
        Thread.sleep(2500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(!splash.isFinishing());
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals the string exactly;
     * contentEquals compares against any CharSequence, including styled text.
     */
    static boolean findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
