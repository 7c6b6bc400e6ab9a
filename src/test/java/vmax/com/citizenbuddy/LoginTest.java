/*
 * Drives the Login activity against routed OTP replies. Get OTP posts the name and mobile number
 * to send_otp, and Verify posts the mobile number and OTP to verify_otp. On a 200 reply, Login
 * stores the user's login preferences and starts MainActivity. On any other reply it toasts the
 * server's message and stores nothing. Empty fields are refused before any request is sent, and
 * the guest button goes straight to MainActivity.
 */
package vmax.com.citizenbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import vmax.com.citizenbuddy.activities.Login;
import vmax.com.citizenbuddy.activities.MainActivity;

public class LoginTest extends AppTestBase {
    private Login login;

    /**
     * Both preferences are stored before building, because Login reads the ULB id and the heading
     * text while it is created.
     */
    @Before
    public void openLogin() {
        prefs().setPrefernc("ulbId", "101");
        prefs().setPreferLogin("HEADING", "Registration is required to access Grievances");
        login = Robolectric.buildActivity(Login.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void rightOtpSignsInAndOpensMain() throws Exception {
        assertEquals("Registration is required to access Grievances", ((TextView) login.findViewById(R.id.tv_heading)).getText().toString());
        route("send_otp", "{\"status_code\":\"200\",\"message\":\"OTP sent to 9876543210\"}");
        route("verify_otp", "{\"status_code\":\"200\",\"message\":\"Login successful\",\"user_id\":\"U1\",\"user_name\":\"Ravi Kumar\"}");
        type(R.id.et_name, "Ravi Kumar");
        type(R.id.et_mobile, "9876543210");
        login.findViewById(R.id.btn_get_otp).performClick();
        waitFor(() -> ShadowToast.showedToast("OTP sent to 9876543210"));
        // The send request is a URL-encoded form with the space in the name as %20.
        assertEquals("ulbid=101&name=Ravi%20Kumar&mobile=9876543210", server.takeRequest().getBody().readUtf8());
        type(R.id.et_otp, "123456");
        login.findViewById(R.id.btn_verify).performClick();
        // nextActivity waits until MainActivity is started, which happens only after the verify
        // reply has been handled.
        assertEquals(MainActivity.class.getName(), nextActivity());
        assertEquals("ulbid=101&mobile=9876543210&otp=123456", server.takeRequest().getBody().readUtf8());
        // A successful verify stores the returned user id and name, and sets both OTP_STATUS and
        // UN_KNOWN to 2.
        assertEquals("U1", prefs().getPreferLogin("USER_ID"));
        assertEquals("Ravi Kumar", prefs().getPreferLogin("USER_NAME"));
        assertEquals("2", prefs().getPreferLogin("OTP_STATUS"));
        assertEquals("2", prefs().getPreferLogin("UN_KNOWN"));
    }

    @Test
    public void wrongOtpShowsTheServerMessage() {
        route("verify_otp", "{\"status_code\":\"400\",\"message\":\"Invalid OTP\"}");
        type(R.id.et_mobile, "9876543210");
        type(R.id.et_otp, "000000");
        login.findViewById(R.id.btn_verify).performClick();
        waitFor(() -> ShadowToast.showedToast("Invalid OTP"));
        assertNull(startedActivity());
        // A rejected OTP leaves OTP_STATUS empty, so the user is still treated as signed out.
        assertEquals("", prefs().getPreferLogin("OTP_STATUS"));
    }

    @Test
    public void emptyFieldsAreNotSent() {
        login.findViewById(R.id.btn_get_otp).performClick();
        assertTrue(ShadowToast.showedToast("Enter name and mobile number"));
        type(R.id.et_mobile, "9876543210");
        // A mobile number without an OTP is still refused for verifying.
        login.findViewById(R.id.btn_verify).performClick();
        assertTrue(ShadowToast.showedToast("Enter mobile number and OTP"));
        shadowOf(Looper.getMainLooper()).idle();
        // Neither refused click reached the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void guestGoesOnToMain() {
        login.findViewById(R.id.btn_guest).performClick();
        assertEquals(MainActivity.class.getName(), nextActivity());
        // Login finishes itself when the guest opens MainActivity.
        assertTrue(login.isFinishing());
    }
}
