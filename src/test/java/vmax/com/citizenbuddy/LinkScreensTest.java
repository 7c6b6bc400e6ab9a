/*
 * Covers the screens that open links. Home, drawer row 1 when the tanker type is 2, replaces
 * itself with the weather fragment or opens the website fetched from the server. List screens take
 * their URLs from stored preferences and open the chosen one with a view intent. Other screens
 * load a stored link into a WebView. Which drawer row opens which screen depends on the tanker
 * type, 1 or 2, passed to launch.
 */
package vmax.com.citizenbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import vmax.com.citizenbuddy.activities.MainActivity;
import vmax.com.citizenbuddy.fragment.HomeFragment;
import vmax.com.citizenbuddy.fragment.PropertyTaxFragment;
import vmax.com.citizenbuddy.fragment.WeatherFragment;
import vmax.com.citizenbuddy.taxactivities.WaterChargesActivity;

public class LinkScreensTest extends DrawerTestBase {

    /**
     * Gives each of the twelve link keys a distinct URL that ends with the key, so an assertion
     * can tell which key a screen used.
     */
    private void storeLinks() {
        for (String key : new String[]{"Water_Charge", "Pay_Property_Tax", "New_Water_Tap_Connection", "New_Trade_License",
                "Advertisement_Permissions", "Self_Assessment_of_Property_Tax", "Property_Tax_Calculator",
                "Building_Permissions", "Water_Charge2", "Road_Cutting", "LandTax", "Trade_License_Renewal"}) {
            prefs().setPrefernc(key, "https://pay.example.org/" + key);
        }
    }

    /**
     * Waits until the activity has queued a start, and then removes that intent from the queue and
     * returns it.
     */
    private Intent opened(MainActivity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeOpensWeatherAndTheWebsite() {
        route("website", "[{\"website\":\"https://tenali.example.org/\"}]");
        MainActivity activity = launch("2").get();
        Fragment home = open(activity, 1);
        assertTrue(home instanceof HomeFragment);
        // The weather button replaces the fragment in the frame; it does not start an activity.
        home.getView().findViewById(R.id.btn_weather).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof WeatherFragment);

        // Home is opened again because the weather fragment now fills the frame.
        open(activity, 1).getView().findViewById(R.id.btn_website).performClick();
        Intent intent = opened(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The website URL in the reply is opened as an ACTION_VIEW intent without any change.
        assertEquals("https://tenali.example.org/", intent.getDataString());
    }

    @Test
    public void aWebsiteNoAppCanViewOpensNothing() {
        route("website", "[{\"website\":\"tenali.example.org\"}]");
        MainActivity activity = launch("2").get();
        // With checkActivities on, starting an intent that no activity resolves throws. The test
        // passes only if the app catches this and starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        open(activity, 1).getView().findViewById(R.id.btn_website).performClick();
        waitFor(() -> server.getRequestCount() > 0);
        // The wait covers only the request being sent; settle lets the reply be handled before the
        // check.
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void payTaxesOnlineListsAllTwelveLinks() {
        storeLinks();
        MainActivity activity = launch("2").get();
        ListView lv = open(activity, 4).getView().findViewById(R.id.lv_list);
        // Every stored key gives a row, which makes twelve in all.
        assertEquals(12, lv.getCount());
        assertEquals("Property Tax", row(lv, 1));
        // Row 1, Property Tax, opens the link stored under Pay_Property_Tax.
        lv.performItemClick(null, 1, 1);
        assertEquals("https://pay.example.org/Pay_Property_Tax", opened(activity).getDataString());
    }

    @Test
    public void onlineServicesListsTheNonTaxLinks() {
        storeLinks();
        // With tanker type 1, row 6 lists only the six links that are not taxes, in this order.
        MainActivity activity = launch("1").get();
        ListView lv = open(activity, 6).getView().findViewById(R.id.lv_list);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < lv.getCount(); i++) {
            names.append(row(lv, i)).append(';');
        }
        assertEquals("New Water Tap Connection;New Trade License;Advertisement Permissions;Building Permissions;"
                + "Road Cutting;Trade License Renewal;", names.toString());
        // Row 4, Road Cutting, opens the Road_Cutting link.
        lv.performItemClick(null, 4, 4);
        assertEquals("https://pay.example.org/Road_Cutting", opened(activity).getDataString());
    }

    @Test
    public void knowYourTaxShowsThePropertyTaxLink() {
        storeLinks();
        // With tanker type 1, row 4 is the Know Your Tax screen, which loads the Pay_Property_Tax
        // link in its WebView.
        Fragment fragment = open(launch("1").get(), 4);
        assertTrue(fragment instanceof PropertyTaxFragment);
        assertEquals("Know Your Tax", ((TextView) fragment.getView().findViewById(R.id.tv_heading_about)).getText().toString());
        WebView webView = fragment.getView().findViewById(R.id.webview);
        assertEquals("https://pay.example.org/Pay_Property_Tax", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void waterChargesShowsTheWaterChargeLink() {
        storeLinks();
        MainActivity activity = launch("1").get();
        // With tanker type 1, row 5 starts WaterChargesActivity instead of showing a fragment. The
        // test then builds that activity from the started intent.
        open(activity, 5);
        Intent intent = opened(activity);
        assertEquals(WaterChargesActivity.class.getName(), intent.getComponent().getClassName());
        WaterChargesActivity water = Robolectric.buildActivity(WaterChargesActivity.class, intent).setup().get();
        assertEquals("Water Charges", ((TextView) water.findViewById(R.id.tv_heading_about)).getText().toString());
        assertEquals("https://pay.example.org/Water_Charge", shadowOf((WebView) water.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void applicationFormsSkipAMissingDepartmentAndOpenTheFile() {
        // The reply is keyed by department. A department missing from the reply gives no rows, and
        // each form becomes a row of the form Department: form title.
        route("application_forms", "{\"SANITATION\":[{\"sub_cat_desc\":\"Trade license\",\"file_url\":\"https://f.example.org/t.pdf\"}],"
                + "\"REVENUE\":[{\"sub_cat_desc\":\"Mutation\",\"file_url\":\"https://f.example.org/m.pdf\"}]}");
        MainActivity activity = launch("2").get();
        ListView lv = open(activity, 8).getView().findViewById(R.id.lv_list);
        waitFor(() -> lv.getCount() == 2);
        assertEquals("Sanitation: Trade license", row(lv, 0));
        assertEquals("Revenue: Mutation", row(lv, 1));
        lv.performItemClick(null, 1, 1);
        // Clicking a form row views its file_url.
        assertEquals("https://f.example.org/m.pdf", opened(activity).getDataString());
    }
}
