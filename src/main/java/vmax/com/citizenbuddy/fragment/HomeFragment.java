/*
 * Builds the root screen from fragment_home. The heading is filled from the stored
 * "municipalityName" preference. The weather and website buttons each create a new fragment and
 * pass it to openScreen, which swaps it into the activity's framelayout on the back stack.
 */
package vmax.com.citizenbuddy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import vmax.com.citizenbuddy.R;
import vmax.com.citizenbuddy.baseClasses.BaseFragment;
import vmax.com.citizenbuddy.classes.SharePreferenceUtils;

/**
 * The root screen: the chosen municipality's name, and the ways to its weather page
 * (WeatherFragment) and its website (WebLinkFragment).
 */
public class HomeFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        TextView tv_home_heading = view.findViewById(R.id.tv_home_heading);
        tv_home_heading.setText(SharePreferenceUtils.getInstance(getActivity()).getPref("municipalityName"));

        Button btn_weather = view.findViewById(R.id.btn_weather);
        btn_weather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new fragment is made on each tap, so no screen state carries over between
                // visits.
                openScreen(new WeatherFragment());
            }
        });
        Button btn_website = view.findViewById(R.id.btn_website);
        btn_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScreen(new WebLinkFragment());
            }
        });
        return view;
    }

    /**
     * Opens the screen in MainActivity's frame, on the back stack, as the drawer does.
     */
    private void openScreen(Fragment fragment) {
        // getActivity() is only valid while the fragment is attached, which holds for clicks on
        // its own shown view.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.framelayout, fragment);
        // The unnamed back-stack entry makes Back pop to this home screen instead of leaving the
        // activity.
        fragmentTransaction.addToBackStack(null);
        // Commits even after the activity has saved its state; the change may then be lost if the
        // activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
