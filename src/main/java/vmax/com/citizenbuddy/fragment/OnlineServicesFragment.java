package vmax.com.citizenbuddy.fragment;

import vmax.com.citizenbuddy.baseClasses.BaseFragment;

public class OnlineServicesFragment extends BaseFragment {
}
