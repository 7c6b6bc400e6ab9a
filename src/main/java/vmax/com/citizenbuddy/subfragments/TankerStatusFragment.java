package vmax.com.citizenbuddy.subfragments;

import vmax.com.citizenbuddy.baseClasses.BaseFragment;

public class TankerStatusFragment extends BaseFragment {
}
