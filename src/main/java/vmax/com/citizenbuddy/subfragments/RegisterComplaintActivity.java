package vmax.com.citizenbuddy.subfragments;

import vmax.com.citizenbuddy.baseClasses.BaseActivity;

public class RegisterComplaintActivity extends BaseActivity {
}
