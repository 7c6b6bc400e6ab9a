/*
 * Opens the link stored under the Water_Charge preference in a WebView, or shows a toast when the
 * stored value is empty. While the page loads, a progress dialog from BaseActivity stays up, and
 * onPageFinished dismisses it. If the page fails to load, the client swaps in a bundled error
 * page.
 */
package vmax.com.citizenbuddy.taxactivities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import vmax.com.citizenbuddy.R;
import vmax.com.citizenbuddy.baseClasses.BaseActivity;
import vmax.com.citizenbuddy.classes.SharePreferenceUtils;

/**
 * The stored water-charge link in a WebView under a heading, on the layout WeatherFragment uses.
 */
public class WaterChargesActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_about_layout);

        TextView tv_heading_about = findViewById(R.id.tv_heading_about);
        tv_heading_about.setText(getResources().getString(R.string.water_charges));
        webView = findViewById(R.id.webview);

        String link = SharePreferenceUtils.getInstance(WaterChargesActivity.this).getPref("Water_Charge");
        // Only the empty string counts as missing, so nothing is loaded and no dialog is shown in
        // that case.
        if (link.equals("")) {
            showToastMessage("Link Not Available");
        } else {
            WebAction(link);
        }
    }

    private void WebAction(String link) {
        // The dialog opens before loading starts and closes only in onPageFinished.
        showDialog();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // With a client set, followed links load in this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error page is a page load of its own, so its onPageFinished still dismisses
                // the dialog.
                webView.loadUrl("file:///android_asset/error.html");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissDialog();
            }
        });
        webView.loadUrl(link);
    }
}
