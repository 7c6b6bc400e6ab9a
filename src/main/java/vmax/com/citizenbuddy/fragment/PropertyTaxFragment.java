package vmax.com.citizenbuddy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import vmax.com.citizenbuddy.R;
import vmax.com.citizenbuddy.baseClasses.BaseFragment;
import vmax.com.citizenbuddy.classes.SharePreferenceUtils;

/**
 * Know Your Tax: the stored property-tax link in a WebView under a heading, as WeatherFragment
 * shows its page.
 */
public class PropertyTaxFragment extends BaseFragment {
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_layout, container, false);

        TextView tv_heading_about = view.findViewById(R.id.tv_heading_about);
        tv_heading_about.setText(getResources().getString(R.string.know_your_tax));
        webView = view.findViewById(R.id.webview);

        String link = SharePreferenceUtils.getInstance(getActivity()).getPref("Pay_Property_Tax");
        if (link.equals("")) {
            Toast.makeText(getContext(), "Link Not Available", Toast.LENGTH_SHORT).show();
        } else {
            WebAction(link);
        }
        return view;
    }

    private void WebAction(String link) {
        showDialogs();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // With a client set, followed links load in this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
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
