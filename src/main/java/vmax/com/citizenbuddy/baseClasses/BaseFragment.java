package vmax.com.citizenbuddy.baseClasses;

import android.app.ProgressDialog;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import vmax.com.citizenbuddy.R;
import vmax.com.citizenbuddy.classes.SharePreferenceUtils;
import vmax.com.citizenbuddy.retrofit_service.ApiClient;

/**
 * The progress dialog that the app's fragments show while a request runs, and the way the drawer's
 * page screens (About Us to Contact Us, Smart Idea Box, Book Water Tanker) show the server's page.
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

    /**
     * The server's page pageName for the ULB in the settings store ("ulbId"):
     * baseUrl + "pages/" + pageName + "?ulbid=" + id.
     */
    protected String pageUrl(String pageName) {
        String ulbId = SharePreferenceUtils.getInstance(getActivity()).getPref("ulbId");
        return ApiClient.getBaseUrl() + "pages/" + pageName + "?ulbid=" + Uri.encode(ulbId);
    }

    /**
     * Shows the server's page pageName under the heading text headingId, as linkView does.
     */
    protected View pageView(LayoutInflater inflater, ViewGroup container, int headingId, String pageName) {
        return linkView(inflater, container, headingId, pageUrl(pageName));
    }

    /**
     * Shows url as WeatherFragment shows its page: fragment_about_layout with the heading text
     * headingId, the page in the WebView behind a progress dialog until it finishes, the bundled
     * error page when it cannot load, and followed links (and the pages' forms) kept inside the
     * WebView.
     */
    protected View linkView(LayoutInflater inflater, ViewGroup container, int headingId, String url) {
        View view = inflater.inflate(R.layout.fragment_about_layout, container, false);
        TextView tv_heading_about = view.findViewById(R.id.tv_heading_about);
        tv_heading_about.setText(headingId);

        final WebView webView = view.findViewById(R.id.webview);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);

        showDialogs();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // That load also reaches onPageFinished, which dismisses the dialog.
                webView.loadUrl("file:///android_asset/error.html");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissDialog();
                webView.setVisibility(View.VISIBLE);
            }
        });
        webView.loadUrl(url);
        return view;
    }
}
