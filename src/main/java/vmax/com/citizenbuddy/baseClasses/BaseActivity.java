package vmax.com.citizenbuddy.baseClasses;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import vmax.com.citizenbuddy.classes.InternetConnection;
import vmax.com.citizenbuddy.classes.SharePreferenceUtils;

/**
 * What the app's activities share: the network check, the login store, one progress dialog and
 * toasts, and the clears that sign out or forget the municipality.
 */
public class BaseActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;

    public boolean isNetworkAvailable() {
        boolean available = new InternetConnection(this).isConnectingToInternet();
        if (!available) {
            showToastMessage("Please check internet settings.");
        }
        return available;
    }

    public String getPreferLogin(String key) {
        return SharePreferenceUtils.getInstance(this).getPreferLogin(key);
    }

    public void setPreferLogin(String key, String value) {
        SharePreferenceUtils.getInstance(this).setPreferLogin(key, value);
    }

    public void showDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Signs the user out: the user's entries of the login store go, the municipality stays.
     */
    public void clearAllPreference() {
        SharePreferenceUtils.getInstance(this).removePreferLogin("USER_ID", "USER_NAME", "OTP_STATUS", "UN_KNOWN");
    }

    public void clearLoginPreference() {
        SharePreferenceUtils.getInstance(this).clearLoginPreference();
    }

    /**
     * Forgets the municipality: its settings, service links and the install flag.
     */
    public void clearPreference() {
        SharePreferenceUtils.getInstance(this).clearPreference();
    }
}
