/*
 * Gives ServiceLinksFragment the pay-taxes heading and the full R.array.service_link_keys array,
 * so every key in it is listed.
 */
package vmax.com.citizenbuddy.fragment;

import vmax.com.citizenbuddy.R;

/**
 * All 12 stored service links.
 */
public class PayTaxesOnlineFragment extends ServiceLinksFragment {

    @Override
    protected int getHeading() {
        return R.string.pay_taxes_online;
    }

    @Override
    protected int getLinkKeys() {
        return R.array.service_link_keys;
    }
}
