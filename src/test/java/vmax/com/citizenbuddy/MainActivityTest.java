/*
 * Drives MainActivity under Robolectric to check the navigation drawer, back navigation, the
 * pending-feedback rating dialogs, logout and changing municipality. Each test starts from a
 * chosen municipality with the first-install flag set. It then opens the activity as a signed-in
 * user or as a guest through open or openWithoutGrant, which write the login preferences before
 * the activity is built. Drawer rows are tapped through the ListView, and the main looper is idled
 * so fragment transactions have landed before framelayout is inspected. Server replies are set per
 * path with route, and waitFor polls for work that finishes later.
 */
package vmax.com.citizenbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import vmax.com.citizenbuddy.activities.Login;
import vmax.com.citizenbuddy.activities.MainActivity;
import vmax.com.citizenbuddy.activities.SelectDistrictActivity;
import vmax.com.citizenbuddy.fragment.AboutFragment;
import vmax.com.citizenbuddy.fragment.HomeFragment;
import vmax.com.citizenbuddy.fragment.RepresentativeFragment;

public class MainActivityTest extends AppTestBase {
    /**
     * Activity under test, rebuilt by each call to openWithoutGrant and null until a test opens
     * it.
     */
    private MainActivity main;

    /**
     * Puts every test in the same starting state: municipality choice "2" and the first-install
     * flag set to true.
     */
    @Before
    public void installMunicipality() {
        chooseMunicipality("2");
        prefs().setFirstInstall(true);
    }

    /**
     * Runtime permissions that open grants up front so the activity starts without asking;
     * openWithoutGrant leaves them out so the request path can be tested.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE};

    /**
     * Grants PERMISSIONS on the application shadow before building the activity, so the grant is
     * already in place when setup runs.
     */
    private void open(boolean signedIn) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        openWithoutGrant(signedIn);
    }

    /**
     * The login preferences must be written before buildActivity, because setup runs create
     * through resume and the activity reads them then; the splash test shows OTP_STATUS "2"
     * routing to MainActivity as a signed-in user.
     */
    private void openWithoutGrant(boolean signedIn) {
        if (signedIn) {
            prefs().setPreferLogin("USER_ID", "U1");
            prefs().setPreferLogin("USER_NAME", "Ravi");
            prefs().setPreferLogin("OTP_STATUS", "2");
            prefs().setPreferLogin("UN_KNOWN", "2");
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks a drawer row, passing the position as the id as well, then idles the main looper so
     * the fragment transaction it starts is committed before the test checks framelayout.
     */
    private void tapDrawer(int position) {
        ListView drawer = main.findViewById(R.id.left_drawer_list);
        drawer.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a row's label straight from the drawer adapter, so the row does not need to be laid
     * out.
     */
    private String drawerRow(int position) {
        return (String) ((ListView) main.findViewById(R.id.left_drawer_list)).getAdapter().getItem(position);
    }

    @Test
    public void signedInUserSeesTheirMenuAndBackPopsToHome() {
        open(true);
        assertEquals("Tenali", main.getSupportActionBar().getTitle());
        assertEquals("Welcome Ravi", ((TextView) main.findViewById(R.id.welcome_user_txt)).getText().toString());
        // A signed-in user gets 18 rows with Logout last at index 17; the guest test expects 17.
        assertEquals(18, ((ListView) main.findViewById(R.id.left_drawer_list)).getCount());
        assertEquals("Logout", drawerRow(17));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof HomeFragment);
        tapDrawer(2);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof AboutFragment);
        // The first back press pops About back to Home, and the looper is idled so the pop has
        // finished before the check.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof HomeFragment);
        // A back press on Home shows an exit confirmation dialog instead of leaving at once.
        main.onBackPressed();
        assertEquals("Are you sure you want to exit from the application?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void guestGetsNoLogoutNoFeedbackAndLoginForGrievances() {
        // Both location providers are off before the activity opens, so it must show the "GPS
        // settings" dialog; counting by title checks that it is shown exactly once among all shown
        // dialogs.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        open(false);
        assertEquals(1, ShadowAlertDialog.getShownDialogs().stream()
                .filter(d -> "GPS settings".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))).count());
        assertEquals("Welcome Guest", ((TextView) main.findViewById(R.id.welcome_user_txt)).getText().toString());
        assertEquals(17, ((ListView) main.findViewById(R.id.left_drawer_list)).getCount());
        // For a guest, row 5 starts Login instead of grievances and stores the reason under
        // HEADING, and no request reaches the server.
        tapDrawer(5);
        assertEquals(Login.class.getName(), nextActivity());
        assertEquals("Registration is required to access Grievances", prefs().getPreferLogin("HEADING"));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void otherMenuRowsOpenTheScreenTheyName() {
        // tanker_type is set to empty before opening, and the row label is asserted before the tap
        // so that tapping the wrong row fails clearly.
        prefs().setPrefernc("tanker_type", "");
        open(false);
        assertEquals("Public Representatives", drawerRow(10));
        tapDrawer(10);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof RepresentativeFragment);
    }

    @Test
    public void grantingTheAskedPermissionsReadsTheDeviceAndChecksFeedback() {
        route("feedback_pending", "[{\"grievance_id\":\"G1001\",\"comp_desc\":\"Street light not working\"}]");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Opens without granting, so the activity asks for permissions, and no rating dialog may
        // appear before they are granted.
        openWithoutGrant(true);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(0, ratingDialogs().size());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so this reports every
        // requested permission as granted.
        int[] granted = new int[request.requestedPermissions.length];
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        waitFor(() -> ratingDialogs().size() == 1);
        // The ANDROID_ID written into secure settings ends up stored as IMEI.
        assertEquals("a1b2c3", prefs().getPref("IMEI"));
    }

    /**
     * Picks the rating dialogs out of every shown dialog by the complaintNumber view they hold, in
     * the order the shadow recorded them.
     */
    private static List<Dialog> ratingDialogs() {
        return ShadowAlertDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.complaintNumber) != null).collect(Collectors.toList());
    }

    /**
     * Routes one pending grievance, opens as signed in and waits for an alert dialog, returning
     * the latest one as the rating dialog.
     */
    private AlertDialog ratingDialog() {
        route("feedback_pending", "[{\"grievance_id\":\"G1001\",\"comp_desc\":\"Street light not working\"}]");
        open(true);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void pendingGrievanceIsRatedWithAReason() throws Exception {
        route("rating_reasons", "[{\"sub_option_id\":\"21\",\"description\":\"Solved only in part\"}]");
        route("feedback_submit", "{\"status_code\":\"200\",\"message\":\"Thank you for your feedback\"}");
        AlertDialog dialog = ratingDialog();
        assertEquals("G1001", ((TextView) dialog.findViewById(R.id.complaintNumber)).getText().toString());
        assertEquals(1, ratingDialogs().size());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(2f);
        Spinner reasons = dialog.findViewById(R.id.sp_rating);
        // The reason spinner is filled later from rating_reasons; waiting for its single entry
        // makes reason 21 the selected one at submit.
        waitFor(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 1);
        ((EditText) dialog.findViewById(R.id.rateDesc)).setText("Only one light fixed");
        dialog.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> ShadowToast.showedToast("Thank you for your feedback"));
        assertFalse(dialog.isShowing());
        String body = "";
        // Other requests reach the server too, so bodies are taken in order until one carries
        // grievance_id, which is the feedback submission.
        while (!body.contains("grievance_id")) {
            body = server.takeRequest().getBody().readUtf8();
        }
        // The form body carries ulbid 101, the user id U1 from the login preferences, rating 2.0
        // from the bar, reason 21 and the percent-encoded description.
        assertEquals("ulbid=101&user_id=U1&grievance_id=G1001&rating=2.0&reason_id=21&description=Only%20one%20light%20fixed", body);
    }

    @Test
    public void ratingDialogChecksItsFields() {
        route("rating_reasons", "[]");
        route("feedback_submit", "{\"status_code\":\"200\",\"message\":\"Thank you for your feedback\"}");
        route("feedback_pending", "[{\"grievance_id\":\"G1001\",\"comp_desc\":\"Street light not working\"},"
                + "{\"grievance_id\":\"G1002\",\"comp_desc\":\"Drain blocked\"}]");
        open(true);
        waitFor(() -> ratingDialogs().size() == 2);
        // With two pending grievances, two dialogs are shown; the one recorded second is handled
        // first here.
        Dialog first = ratingDialogs().get(1);
        Dialog second = ratingDialogs().get(0);
        ((RatingBar) first.findViewById(R.id.ratingBar)).setRating(5f);
        // A 5-star rating with an empty description is refused with a toast.
        first.findViewById(R.id.submit_btn).performClick();
        assertTrue(ShadowToast.showedToast("please enter all details"));
        ((EditText) first.findViewById(R.id.rateDesc)).setText("Fixed");
        first.findViewById(R.id.submit_btn).performClick();
        // Once a description is filled in, the 5-star rating goes through with no reason and the
        // dialog closes.
        assertFalse(first.isShowing());
        // The first dialog's rating is not the second one's.
        ((EditText) second.findViewById(R.id.rateDesc)).setText("Not fixed");
        // The second dialog still has a rating of zero, so a description alone keeps it open.
        second.findViewById(R.id.submit_btn).performClick();
        assertTrue(second.isShowing());
        ((RatingBar) second.findViewById(R.id.ratingBar)).setRating(1f);
        // Waits for three requests and settles pending work so the empty reason list is applied;
        // the 1-star submit then asks for a reason.
        waitFor(() -> server.getRequestCount() == 3);
        settle();
        second.findViewById(R.id.submit_btn).performClick();
        assertTrue(ShadowToast.showedToast("Select reason"));
        assertTrue(second.isShowing());
    }

    @Test
    public void logoutSignsOutForTheSameMunicipality() throws Exception {
        route("logout", "{\"status_code\":200,\"message\":\"Logged out successfully\"}");
        open(true);
        tapDrawer(17);
        assertEquals(Login.class.getName(), nextActivity());
        assertTrue(ShadowToast.showedToast("Logged out successfully"));
        // Logout clears OTP_STATUS and USER_ID but keeps ULB id 101 in both preference stores, so
        // the next sign-in is for the same municipality.
        assertEquals("", prefs().getPreferLogin("OTP_STATUS"));
        assertEquals("", prefs().getPreferLogin("USER_ID"));
        assertEquals("101", prefs().getPreferLogin(""));
        assertEquals("101", prefs().getPref("ulbId"));
    }

    @Test
    public void refusedLogoutKeepsTheUser() {
        route("logout", "{\"status_code\":400,\"message\":\"User not found\"}");
        open(true);
        tapDrawer(17);
        // A status_code of 400 shows the server's message, starts no activity and leaves the
        // sign-in in place.
        waitFor(() -> ShadowToast.showedToast("User not found"));
        assertNull(startedActivity());
        assertEquals("2", prefs().getPreferLogin("OTP_STATUS"));
    }

    @Test
    public void changeMunicipalityForgetsUserAndMunicipality() {
        route("logout", "{\"status_code\":200,\"message\":\"Logged out successfully\"}");
        open(true);
        // Row 0 opens district selection and clears the ULB, the municipality name, the user and
        // the first-install flag, the reverse of what a district submit stores.
        tapDrawer(0);
        assertEquals(SelectDistrictActivity.class.getName(), nextActivity());
        assertEquals("", prefs().getPref("ulbId"));
        assertEquals("", prefs().getPref("municipalityName"));
        assertEquals("", prefs().getPreferLogin(""));
        assertEquals("", prefs().getPreferLogin("USER_ID"));
        assertFalse(prefs().getFirstInstall());
    }
}
