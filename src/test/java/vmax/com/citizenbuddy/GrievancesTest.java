/*
 * Covers the grievance screens: the signed-in user's list from complaint_status, and
 * RegisterComplaintActivity, which loads sub-categories, checks the form and posts it with the
 * current location. Location comes from ShadowLocationManager, and the posted form body is read
 * back from the MockWebServer recording. A final test shows that the activity asks for fine
 * location when the permission is not held.
 */
package vmax.com.citizenbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import vmax.com.citizenbuddy.activities.MainActivity;
import vmax.com.citizenbuddy.fragment.ComplaintsFragment;
import vmax.com.citizenbuddy.subfragments.RegisterComplaintActivity;

public class GrievancesTest extends DrawerTestBase {
    /**
     * One grievance record. The first test reuses it and, with replace, makes a second pending
     * record from it.
     */
    private static final String G1 = "{\"grievance_id\":\"G1001\",\"subject\":\"Drain overflow\",\"date_regd\":\"2026-11-02\",\"grievance_status_desc\":\"Closed\"}";

    /**
     * Stores the login preferences that a successful OTP check leaves, so grievance screens treat
     * the user as signed in.
     */
    private void signIn() {
        prefs().setPreferLogin("", "101");
        prefs().setPreferLogin("USER_ID", "U1");
        prefs().setPreferLogin("OTP_STATUS", "2");
    }

    @Test
    public void listsTheUsersGrievancesAndReloadsOnReturn() {
        signIn();
        route("complaint_status", "[" + G1 + "]");
        ActivityController<MainActivity> controller = launch("2");
        MainActivity activity = controller.get();
        Fragment fragment = open(activity, 5);
        assertTrue(fragment instanceof ComplaintsFragment);
        ListView lv = fragment.getView().findViewById(R.id.lv_complaints);
        waitFor(() -> lv.getCount() == 1);
        // A row reads the id, two spaces and the status, then the subject and the registration
        // date on their own lines.
        assertEquals("G1001  Closed\nDrain overflow\n2026-11-02", row(lv, 0));

        fragment.getView().findViewById(R.id.btn_register_complaint).performClick();
        assertEquals(RegisterComplaintActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The route is changed before the resume, so the reload that the resume triggers fetches
        // two records instead of one.
        route("complaint_status", "[" + G1 + "," + G1.replace("G1001", "G1004").replace("Closed", "Pending") + "]");
        controller.pause().resume();
        waitFor(() -> lv.getCount() == 2);
        assertTrue(row(lv, 1).startsWith("G1004  Pending"));
    }

    @Test
    public void registersWithTheLocationAndShowsTheServerMessage() throws Exception {
        signIn();
        // With the permission granted, the activity reads the location instead of asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(16.25);
        location.setLongitude(80.5);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The simulated fix supplies the latitude 16.25 and longitude 80.5 that appear in the
        // posted body.
        shadowOf(lm).simulateLocation(location);
        route("complaint_subcategories", "[{\"sub_cat_id\":\"S21\",\"sub_desc\":\"Garbage\"},{\"sub_cat_id\":\"S22\",\"sub_desc\":\"Drain\"}]");
        route("register_complaint", "{\"status_code\":\"200\",\"message\":\"Grievance registered, number G1004\"}");
        RegisterComplaintActivity activity = Robolectric.buildActivity(RegisterComplaintActivity.class).setup().get();
        Spinner spinner = activity.findViewById(R.id.sp_sub_category);
        // The form can be used only after both sub-categories have arrived.
        waitFor(() -> spinner.getCount() == 2);

        activity.findViewById(R.id.btn_submit_complaint).performClick();
        // Submitting with an empty address and description sends nothing and shows this toast.
        assertEquals("Please enter all details", ShadowToast.getTextOfLatestToast());

        // Index 1 selects the second sub-category, so its id S22 is sent.
        spinner.setSelection(1);
        ((EditText) activity.findViewById(R.id.et_address)).setText("Ward 3");
        ((EditText) activity.findViewById(R.id.et_description)).setText("Blocked drain");
        activity.findViewById(R.id.btn_submit_complaint).performClick();
        // The activity finishes once the server reports success, and the server's message appears
        // as a toast.
        waitFor(activity::isFinishing);
        assertEquals("Grievance registered, number G1004", ShadowToast.getTextOfLatestToast());
        RecordedRequest request;
        // Recorded requests are skipped until the registration post is reached, because the
        // sub-category request is recorded first.
        do {
            request = server.takeRequest(1, TimeUnit.SECONDS);
        } while (!request.getPath().startsWith("/register_complaint"));
        // The form body is URL-encoded with spaces as %20, and its fields come in a fixed order
        // ending with the coordinates.
        assertEquals("ulbid=101&user_id=U1&sub_cat_id=S22&address=Ward%203&description=Blocked%20drain&latitude=16.25&longitude=80.5",
                request.getBody().readUtf8());
    }

    @Test
    public void asksForTheLocationWhenNotHeld() {
        // Without a grant, creating the activity requests fine location.
        RegisterComplaintActivity activity = Robolectric.buildActivity(RegisterComplaintActivity.class).setup().get();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
