/*
 * Exercises the citizen-services screen, drawer row 6 when the tanker type is 2, against routed
 * replies. The screen first requests the service list for the ULB. It then requests the details
 * and documents of the selected service, and formats them into two text views. A separate button
 * posts the typed application number and shows either the applicant's record or the server's error
 * text.
 */
package vmax.com.citizenbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CitizenServicesTest extends DrawerTestBase {

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void askStatus(View view, String number) {
        ((EditText) view.findViewById(R.id.et_application_no)).setText(number);
        view.findViewById(R.id.btn_application_status).performClick();
    }

    @Test
    public void showsServiceDetailsDocumentsAndAnApplicationsStatus() throws Exception {
        // One reply serves both requests: info fills the spinner and the detail lines, and docs
        // becomes the numbered document list.
        route("citizen_services", "{\"info\":[{\"sno\":2,\"department_name\":\"Engineering\",\"comp_desc\":\"New water tap\","
                + "\"cutt_of_time\":\"7 days\",\"app_fee\":\"200\",\"fine_per_day\":\"25\",\"fin_impl\":\"AE\",\"mod\":\"Online\"}],"
                + "\"docs\":[{\"id\":\"3\",\"doc_desc\":\"Tax receipt\"},{\"id\":\"4\",\"doc_desc\":\"Aadhaar card\"}]}");
        route("application_status", "{\"status_code\":\"200\",\"person_name\":\"Ravi Kumar\",\"mobile\":\"9876543210\",\"ward_id\":\"12\","
                + "\"subject\":\"Water tap\",\"date_regd\":\"2026-12-01\",\"cutt_of_time\":\"2026-12-08\",\"grievance_status_desc\":\"Approved\"}");
        View view = open(launch("2").get(), 6).getView();
        // The documents come from the second request, so waiting for them also covers the first.
        waitFor(() -> text(view, R.id.tv_docs).contains("Aadhaar card"));
        assertEquals("New water tap", ((Spinner) view.findViewById(R.id.sp_services)).getSelectedItem());
        assertEquals("Department: Engineering\nTime Limit: 7 days\nApplication Fee: Rs. 200\nFine per Day: Rs. 25"
                + "\nFine Imposed On: AE\nMode: Online", text(view, R.id.tv_service_details));
        assertEquals("Required Documents\n1. Tax receipt\n2. Aadhaar card", text(view, R.id.tv_docs));
        // The requests arrive in this order: the list query carries only ulbid, and the details
        // query adds the selected service's sno, 2.
        assertEquals("/citizen_services?ulbid=101", server.takeRequest().getPath());
        assertEquals("/citizen_services?ulbid=101&sno=2", server.takeRequest().getPath());

        askStatus(view, "APP1001");
        waitFor(() -> text(view, R.id.tv_application_status).contains("Approved"));
        // Only the start is checked, because further lines follow the ward in the status text.
        assertTrue(text(view, R.id.tv_application_status).startsWith("Name: Ravi Kumar\nMobile: 9876543210\nWard: 12"));
        assertEquals("/application_status?ulbid=101&application_no=APP1001", server.takeRequest().getPath());
    }

    @Test
    public void emptyOrUnknownApplicationNumber() {
        route("citizen_services", "{\"info\":[],\"docs\":[]}");
        route("application_status", "{\"status_code\":\"404\",\"error_desc\":\"No application found with number X9\"}");
        View view = open(launch("2").get(), 6).getView();
        // A number made only of a space is refused like an empty one, so the toast appears and no
        // request is sent.
        askStatus(view, " ");
        assertEquals("Enter Application Number", ShadowToast.getTextOfLatestToast());
        askStatus(view, "X9");
        // When status_code is not 200, the status view shows error_desc unchanged.
        waitFor(() -> text(view, R.id.tv_application_status).equals("No application found with number X9"));
    }
}
