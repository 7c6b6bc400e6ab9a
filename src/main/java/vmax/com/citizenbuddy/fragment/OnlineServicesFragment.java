/*
 * Gives ServiceLinksFragment the online-services heading and the R.array.online_service_keys
 * subset, and the base class builds and fills the list.
 */
package vmax.com.citizenbuddy.fragment;

import vmax.com.citizenbuddy.R;

/**
 * The stored links of the non-tax services.
 */
public class OnlineServicesFragment extends ServiceLinksFragment {

    @Override
    protected int getHeading() {
        return R.string.online_services;
    }

    @Override
    protected int getLinkKeys() {
        return R.array.online_service_keys;
    }
}
