/*
 * Shows a weather web page inside a WebView, reusing the about-screen layout with its heading set
 * to the weather string. onCreateView must call initpDialog before WebAction, because WebAction
 * shows the progress dialog right away. The WebViewClient hides the dialog when a page finishes
 * loading. Links keep loading in the same WebView, and a load error replaces the page with a
 * bundled error page.
 */
package vmax.com.citizenbuddy.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import vmax.com.citizenbuddy.R;
import vmax.com.citizenbuddy.classes.SharePreferenceUtils;

public class WeatherFragment extends Fragment {
    private WebView webView;
    private String muname;
    private ProgressDialog progressDialog;

    private String weatherUrl="https://ndem.nrsc.gov.in/tscdma/index.php";
    private SharePreferenceUtils preferenceUtils;
    private TextView tv_heading_about;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_about_layout,container,false);

        tv_heading_about = view.findViewById(R.id.tv_heading_about);
        tv_heading_about.setText(getResources().getString(R.string.weather));

        webView=view.findViewById(R.id.webview);

        // The dialog must exist first, since showpDialog and hidepDialog call methods on
        // progressDialog.
        initpDialog();
        WebAction();

        return view;
    }

    private void WebAction()
    {
        showpDialog();

        // JavaScript and database storage are switched on for the loaded page. Wide viewport with
        // overview mode fits the page to the screen width, and built-in zoom lets the user scale
        // it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);


        webView.loadUrl(weatherUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Loading the error page also ends in onPageFinished, so the progress dialog is
                // hidden on the error path too.
                webView.loadUrl("file:///android_asset/error.html");
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every followed link inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs once for each page that finishes, including the error page. The isShowing
                // check in hidepDialog makes repeat calls do nothing.
                hidepDialog();
                webView.setVisibility(View.VISIBLE);

            }
        });
    }

    protected void initpDialog()
    {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        // Neither the back key nor a touch outside closes the dialog, so only hidepDialog
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    protected void showpDialog(){
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    protected void hidepDialog(){
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
