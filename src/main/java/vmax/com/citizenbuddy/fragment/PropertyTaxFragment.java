package vmax.com.citizenbuddy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import vmax.com.citizenbuddy.R;
import vmax.com.citizenbuddy.baseClasses.BaseFragment;
import vmax.com.citizenbuddy.classes.SharePreferenceUtils;

/**
 * Know Your Tax: the stored property-tax link in a WebView under a heading, as WeatherFragment
 * shows its page. Without a stored link the bundled error page shows.
 */
public class PropertyTaxFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String link = SharePreferenceUtils.getInstance(getActivity()).getPref("Pay_Property_Tax");
        if (link.equals("")) {
            Toast.makeText(getContext(), "Link Not Available", Toast.LENGTH_SHORT).show();
            link = "file:///android_asset/error.html";
        }
        return linkView(inflater, container, R.string.know_your_tax, link);
    }
}
