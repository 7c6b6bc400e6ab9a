/*
 * Exercises SelectDistrictActivity: district and municipality spinners filled from the server,
 * refusal of their placeholder rows, and what a successful submit stores before opening Login.
 * Each test routes JSON, builds the activity, waits for both spinner adapters and picks rows.
 * Choosing a district replaces the municipality adapter with one loaded for that district, so
 * choose waits for that swap before selecting a municipality.
 */
package vmax.com.citizenbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vmax.com.citizenbuddy.activities.Login;
import vmax.com.citizenbuddy.activities.SelectDistrictActivity;

public class SelectDistrictActivityTest extends AppTestBase {
    private SelectDistrictActivity activity;

    @Before
    public void grant() {
        // Granted before every test so the activity can read the device id and location without
        // prompting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void routeDistricts() {
        // Row 0 of each list is a placeholder with id "0", and the submit tests check that it is
        // refused.
        route("districts", "{\"distic\":[{\"distid\":\"0\",\"distname\":\"Select District\"},{\"distid\":\"1\",\"distname\":\"Guntur\"}]}");
    }

    private void choose(int district, int municipality) {
        routeDistricts();
        route("municipalities", "{\"ulblist\":[{\"ulbid\":\"0\",\"ulbname\":\"Select Municipality\",\"tanker_status\":\"0\"},"
                + "{\"ulbid\":\"101\",\"ulbname\":\"Tenali\",\"tanker_status\":\"1\"}]}");
        activity = Robolectric.buildActivity(SelectDistrictActivity.class).setup().get();
        Spinner districts = activity.findViewById(R.id.sp_dist);
        Spinner municipalities = activity.findViewById(R.id.sp_municipality);
        waitFor(() -> districts.getAdapter() != null && municipalities.getAdapter() != null);
        // Keeps the current adapter so the wait can see when the district's municipality list
        // replaces it; for district 0, no reload is awaited.
        Object before = municipalities.getAdapter();
        districts.setSelection(district);
        waitFor(() -> district == 0 || municipalities.getAdapter() != before);
        settle();
        municipalities.setSelection(municipality);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.img_btn_submit).performClick();
    }

    @Test
    public void submitStoresTheUlbAndOpensLogin() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // With READ_PHONE_STATE reported as missing on the telephony shadow, the test expects IMEI
        // to hold the ANDROID_ID.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(16.24);
        location.setLongitude(80.64);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        StringBuilder links = new StringBuilder();
        // Twelve links numbered 0 to 11; the asserts expect the first stored as Water_Charge and
        // the last as Trade_License_Renewal.
        for (int i = 0; i < 12; i++) {
            links.append(i == 0 ? "" : ",").append("{\"link\":\"http://links.test/").append(i).append("\"}");
        }
        route("ulb", "{\"status_code\":\"200\",\"message\":\"Success\",\"ulbid\":\"101\",\"ulbname\":\"Tenali Municipality\","
                + "\"final_data\":[" + links + "]}");
        choose(1, 1);
        assertEquals(Login.class.getName(), nextActivity());
        assertEquals("Tenali Municipality", prefs().getPref("municipalityName"));
        assertEquals("101", prefs().getPref("ulbId"));
        assertEquals("101", prefs().getPreferLogin(""));
        assertEquals("http://links.test/0", prefs().getPref("Water_Charge"));
        assertEquals("http://links.test/11", prefs().getPref("Trade_License_Renewal"));
        assertEquals("2", prefs().getPref("tanker_type"));
        assertTrue(prefs().getFirstInstall());
        assertEquals("a1b2c3", prefs().getPref("IMEI"));
        assertEquals("16.24", prefs().getPref("latitude"));
        List<String> paths = new ArrayList<>();
        // Takes every recorded request in arrival order; the ULB lookup must be the last one sent.
        for (int i = server.getRequestCount(); i > 0; i--) {
            paths.add(server.takeRequest().getPath());
        }
        assertTrue(paths.contains("/municipalities?distid=1"));
        assertEquals("/ulb?ulbid=101", paths.get(paths.size() - 1));
    }

    @Test
    public void placeholderChoicesAskToSelect() throws Exception {
        // Municipality row 0 is the placeholder, so submit only shows a toast; the district
        // placeholder is then checked the same way.
        choose(1, 0);
        assertTrue(ShadowToast.showedToast("Select Municipality"));
        ((Spinner) activity.findViewById(R.id.sp_dist)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.img_btn_submit).performClick();
        assertTrue(ShadowToast.showedToast("Select District"));
        // Neither refused submit may have reached the ulb path.
        for (int i = server.getRequestCount(); i > 0; i--) {
            assertFalse(server.takeRequest().getPath().startsWith("/ulb"));
        }
    }

    @Test
    public void failedListsShowAnError() {
        // With nothing routed, a list fetch fails and an error toast appears; the second build
        // routes only districts and must still show it.
        Robolectric.buildActivity(SelectDistrictActivity.class).setup();
        waitFor(() -> ShadowToast.showedToast("error user"));
        // Clears the recorded toasts so the second wait cannot pass on the first toast.
        ShadowToast.reset();
        routeDistricts();
        Robolectric.buildActivity(SelectDistrictActivity.class).setup();
        waitFor(() -> ShadowToast.showedToast("error user"));
    }

    @Test
    public void unknownUlbShowsTheServerMessage() {
        // A non-200 status_code shows the server's message, starts nothing and leaves the
        // first-install flag false.
        route("ulb", "{\"status_code\":\"404\",\"message\":\"Municipality not found\"}");
        choose(1, 1);
        waitFor(() -> ShadowToast.showedToast("Municipality not found"));
        assertNull(startedActivity());
        assertFalse(prefs().getFirstInstall());
    }
}
