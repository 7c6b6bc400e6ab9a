package vmax.com.citizenbuddy.fragment;

import vmax.com.citizenbuddy.baseClasses.BaseFragment;

public class CitizenServiceFragment extends BaseFragment {
}
