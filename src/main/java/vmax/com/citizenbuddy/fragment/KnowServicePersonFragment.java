/*
 * Shows the service-persons page: the R.string.page_service_persons heading and the
 * "service_persons" page key go to BaseFragment's pageView, which builds the returned view.
 */
package vmax.com.citizenbuddy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vmax.com.citizenbuddy.R;
import vmax.com.citizenbuddy.baseClasses.BaseFragment;

public class KnowServicePersonFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return pageView(inflater, container, R.string.page_service_persons, "service_persons");
    }
}
