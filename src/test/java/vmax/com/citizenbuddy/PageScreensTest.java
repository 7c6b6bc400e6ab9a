/*
 * Taps rows in MainActivity's drawer and checks that each page screen shows its heading and loads
 * pages/<name>?ulbid=101 from the mock server into its WebView. A second activity, built after
 * tanker_type is set to "1", checks that row 9 then opens Book Water Tanker instead of Staff
 * Directory.
 */
package vmax.com.citizenbuddy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import vmax.com.citizenbuddy.activities.MainActivity;

/** Each drawer page screen shows its heading and loads the server's page of its name for the ULB. */
public class PageScreensTest extends AppTestBase {

    @Test
    public void drawerScreensLoadTheirPagesForTheUlb() {
        chooseMunicipality("2");
        // One activity serves every row, since each tap replaces the fragment in framelayout.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        open(activity, 2, "about_us", "About Us");
        open(activity, 3, "representatives", "Public Representatives");
        open(activity, 7, "service_persons", "Know your Service Person");
        open(activity, 9, "staff_directory", "Staff Directory");
        open(activity, 10, "notifications", "Notifications");
        open(activity, 11, "urban_bytes", "Urban Bytes");
        open(activity, 12, "media_coverage", "Media Coverage");
        open(activity, 13, "smart_idea_box", "Smart Idea Box");
        open(activity, 14, "important_contacts", "Important Contacts");
        open(activity, 15, "social_connect", "Social Connect");
        open(activity, 16, "contact_us", "Contact Us");

        prefs().setPrefernc("tanker_type", "1");
        // A new activity is needed because the drawer rows are read when the activity is built, so
        // changing tanker_type has no effect on the one already running.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        open(activity, 9, "book_water_tanker", "Book Water Tanker");
    }

    /**
     * Taps the row and idles the looper so the transaction commits, then reads the heading and the
     * WebView's last loaded URL from the new fragment's own view.
     */
    private void open(MainActivity activity, int position, String page, String heading) {
        ListView lv = activity.findViewById(R.id.left_drawer_list);
        lv.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        WebView webView = fragment.getView().findViewById(R.id.webview);
        TextView title = fragment.getView().findViewById(R.id.tv_heading_about);
        assertEquals(heading, title.getText().toString());
        assertEquals(server.url("/") + "pages/" + page + "?ulbid=101", shadowOf(webView).getLastLoadedUrl());
    }
}
