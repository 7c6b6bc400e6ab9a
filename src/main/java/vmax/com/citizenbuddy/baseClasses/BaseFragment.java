package vmax.com.citizenbuddy.baseClasses;

import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;

/**
 * The progress dialog that the app's fragments show while a request runs.
 */
public class BaseFragment extends Fragment {
    private ProgressDialog progressDialog;

    public void showDialogs() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
