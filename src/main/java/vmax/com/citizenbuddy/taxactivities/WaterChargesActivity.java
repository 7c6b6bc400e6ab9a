package vmax.com.citizenbuddy.taxactivities;

import vmax.com.citizenbuddy.baseClasses.BaseActivity;

public class WaterChargesActivity extends BaseActivity {
}
