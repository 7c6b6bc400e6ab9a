/*
 * Runs the app's main screen: a full-screen activity whose navigation drawer either swaps
 * fragments into a framelayout that starts on Home or launches other activities. Once runtime
 * permissions are granted, it stores the device id and GPS coordinates in preferences. For a user
 * with OTP_STATUS "2" it also fetches pending grievances and opens a rating dialog for each,
 * posting every rating through Retrofit. The drawer menu is picked from the tanker_type and
 * UN_KNOWN preferences, and clicks are routed by row position to tanker_enable or tanker_disable,
 * so each menu and its router must keep the same order. A Play in-app update is started when a
 * network is present and checked again in onResume.
 */
package vmax.com.citizenbuddy.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.citizenbuddy.R;
import vmax.com.citizenbuddy.adapters.ListViewAdapter;
import vmax.com.citizenbuddy.baseClasses.BaseActivity;
import vmax.com.citizenbuddy.classes.GPSTracker;
import vmax.com.citizenbuddy.classes.SharePreferenceUtils;
import vmax.com.citizenbuddy.fragment.AboutFragment;
import vmax.com.citizenbuddy.fragment.ApplicationFormFragment;
import vmax.com.citizenbuddy.fragment.CitizenServiceFragment;
import vmax.com.citizenbuddy.fragment.ComplaintsFragment;
import vmax.com.citizenbuddy.fragment.ContactUsFragment;
import vmax.com.citizenbuddy.fragment.ENewsFragment;
import vmax.com.citizenbuddy.fragment.HomeFragment;
import vmax.com.citizenbuddy.fragment.ImportantContactsFragment;
import vmax.com.citizenbuddy.fragment.KnowServicePersonFragment;
import vmax.com.citizenbuddy.fragment.MediaCoverageFragment;
import vmax.com.citizenbuddy.fragment.NotificationFragment;
import vmax.com.citizenbuddy.fragment.OnlineServicesFragment;
import vmax.com.citizenbuddy.fragment.PayTaxesOnlineFragment;
import vmax.com.citizenbuddy.fragment.PropertyTaxFragment;
import vmax.com.citizenbuddy.fragment.RepresentativeFragment;
import vmax.com.citizenbuddy.fragment.SmartIdeaFragment;
import vmax.com.citizenbuddy.fragment.SocialMediaContactFragment;
import vmax.com.citizenbuddy.fragment.StaffDirectoryFragment;
import vmax.com.citizenbuddy.pojo_classes.FeedBackSubmitPojo;
import vmax.com.citizenbuddy.pojo_classes.FeedbackPendingPojo;
import vmax.com.citizenbuddy.pojo_classes.LogoutPojo;
import vmax.com.citizenbuddy.pojo_classes.RatingBarSpinnerPojo;
import vmax.com.citizenbuddy.retrofit_service.ApiClient;
import vmax.com.citizenbuddy.retrofit_service.ApiInterface;
import vmax.com.citizenbuddy.subfragments.TankerStatusFragment;
import vmax.com.citizenbuddy.taxactivities.WaterChargesActivity;

/**
 * Network callbacks, dialogs and the drawer all run on the main thread and share this activity's
 * fields. The rating flow in particular reads rating_num, rateReason, grievanceId and
 * rateDescription at the moment a request is built, so the order in which these fields are set
 * matters.
 */
public class MainActivity extends BaseActivity {
    private GPSTracker gps;
    private Toolbar toolbar;
    private ListView listView;
    private ListViewAdapter viewAdapter;
    private HomeFragment mHomeFragment;
    private DrawerLayout mDrawer;
    private ApiInterface apiInterface;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Preference store obtained with the application context. It decides the tanker_type menu
     * switch and receives the IMEI, latitude and longitude values, so it must be assigned in
     * onCreate before either of those uses.
     */
    private SharePreferenceUtils preferenceUtils;
    /**
     * Last GPS fix read by select_imei_location. It stays 0.0 until GPSTracker reports that a
     * location can be read.
     */
    private double latitude;
    private double longitude;
    /**
     * Read once in onCreate from the municipalityName preference and shown as the toolbar title.
     */
    private String municipalityName;
    private TextView welcome_user_txt;
    private String ulbid;
    /**
     * Request code for the media, camera and location request and for the request made below
     * Android 6. onRequestPermissionsResult handles it exactly like Location_Phone_RESULT.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Request code for both requests made through PermissionRequestHelper in onCreate, so their
     * results cannot be told apart by code.
     */
    private final int Location_Phone_RESULT = 101;
    /**
     * Device identifier picked by select_imei_location, either the TelephonyManager id or
     * ANDROID_ID, and saved under the IMEI preference.
     */
    private String imeiString = "";
    /**
     * Text forms of the coordinates saved to preferences. They start empty and keep their last
     * values when no location is available, so a failed read stores the previous fix or empty
     * text.
     */
    private String getlatitude = "", getlongitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature must be requested before setContentView, otherwise the platform throws.
        // Together with FLAG_FULLSCREEN this hides both the title bar and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);
        // The Retrofit service is created before the permission code below, because that code can
        // start CheckGrievanceFeedBack, which uses apiInterface at once.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Without a network the update check is skipped and appUpdateManager stays null. onResume
        // then skips checkNewAppVersionState.
        if (isNetworkAvailable()) {
            checkForAppUpdate();//version update
        }

        // A VM policy built with no detections replaces any VM policy set before, so StrictMode
        // reports nothing for VM-wide checks in this process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Both preference reads below and the later tanker_type switch depend on this assignment,
        // so it must come before them.
        preferenceUtils = SharePreferenceUtils.getInstance(getApplicationContext());
        ulbid = SharePreferenceUtils.getInstance(MainActivity.this).getPref("ulbId");
        municipalityName = SharePreferenceUtils.getInstance(MainActivity.this).getPref("municipalityName");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar has been called
        // on the line above.
        getSupportActionBar().setTitle(municipalityName);
        mDrawer = findViewById(R.id.drawer_layout);

        // From Android 6 all six permissions are checked. If any is missing, all six are requested
        // together and the id, location and feedback steps wait for onRequestPermissionsResult;
        // otherwise those steps run here at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                                PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {


                    if (PermissionRequestHelper.shouldShowRationale(this, Manifest.permission.READ_PHONE_STATE)
                            && PermissionRequestHelper.shouldShowRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            && PermissionRequestHelper.shouldShowRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            && PermissionRequestHelper.shouldShowRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                            && PermissionRequestHelper.shouldShowRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            && PermissionRequestHelper.shouldShowRationale(this, Manifest.permission.CALL_PHONE)) {

                    }

                    // The request is asynchronous and onCreate carries on. The answer returns
                    // through onRequestPermissionsResult under Location_Phone_RESULT.
                    PermissionRequestHelper.requestPermissions(this,
                            new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE}, Location_Phone_RESULT);

                } else {
                    // Any exception thrown by the id, location or feedback steps is caught and
                    // only printed, so onCreate still goes on to build the drawer.
                    try {
                        select_imei_location();
                        // OTP_STATUS "2" marks a signed-in user throughout this activity. Only
                        // such a user gets pending grievance ratings fetched.
                        if (getPreferLogin("OTP_STATUS").equals("2")) {
                            CheckGrievanceFeedBack();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                }, PERMISSION_REQUEST_CODE);
            }
        } else {
            // Below Android 6 there are no runtime grants. ActivityCompat then reports the
            // install-time grant state through onRequestPermissionsResult with
            // PERMISSION_REQUEST_CODE.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            }, PERMISSION_REQUEST_CODE);
        }

        // This second check leaves out CALL_PHONE. The pending-feedback check, and from Android 6
        // the device id and location, are left to the first one, so each runs once and guests
        // get no feedback check.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (PermissionRequestHelper.shouldShowRationale(this, Manifest.permission.READ_PHONE_STATE)
                    && PermissionRequestHelper.shouldShowRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    && PermissionRequestHelper.shouldShowRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    && PermissionRequestHelper.shouldShowRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    && PermissionRequestHelper.shouldShowRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            }
            // This answer arrives under the same Location_Phone_RESULT code as the first request,
            // so onRequestPermissionsResult runs its granted path for whichever of the two reports
            // a full grant.
            PermissionRequestHelper.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
                            , android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, Location_Phone_RESULT);

        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below Android 6 permissions are granted at install, so the check above passes and
            // the device id and location are read here directly.
            try {
                select_imei_location();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The toggle ties the toolbar's navigation icon to mDrawer, opening and closing the drawer
        // from the icon. Both overrides defer entirely to the base class.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerClosed(View view) {
                // Call the onDrawerClosed method from the ActionBarDrawerToggle class

                super.onDrawerClosed(view);

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Call the onDrawerOpened method from the ActionBarDrawerToggle class
                super.onDrawerOpened(drawerView);
            }
        };
        // As a drawer listener the toggle follows drawer slides. syncState then draws the icon for
        // the drawer's current state, which matters when the activity is restored with the drawer
        // open.
        mDrawer.addDrawerListener(toggle);
        toggle.syncState();

        welcome_user_txt = findViewById(R.id.welcome_user_txt);

        // The greeting depends on OTP_STATUS, while the Logout row below depends on UN_KNOWN, so
        // the greeting and the presence of Logout are decided separately.
        if (getPreferLogin("OTP_STATUS").equals("2")) {
            welcome_user_txt.setText("Welcome " + getPreferLogin("USER_NAME"));
        } else {
            welcome_user_txt.setText("Welcome Guest");
        }

        listView = findViewById(R.id.left_drawer_list);
        // tanker_type selects one of three menus, and UN_KNOWN "2" appends a final Logout row to
        // each. Labels and icons are parallel arrays, so both must keep the same length and order
        // as the routing method.
        if (preferenceUtils.getPref("tanker_type").equals("1")) {//tanker enable
            // Twenty rows whose positions 0 to 19 are passed unchanged to tanker_enable, so Logout
            // is position 19.
            if (getPreferLogin("UN_KNOWN").equals("2")) {
                String[] string_array = {"Change Municipality", "Home", "About Us", "Public Representatives", "Know Your Tax", "Pay Taxes Online",
                        "Online Services", "Grievances", "Citizen Services", "Book Water Tanker", "Know your Service Person", "Application Forms", "Staff Directory",
                        "Notification", "Urban bytes", "Media Coverage", "Smart Idea","Important Contacts", "Contact Us", "Logout"};

                int[] imageArray = new int[]{R.drawable.left_changemun, R.drawable.left_home, R.drawable.left_about, R.drawable.left_council,
                        R.drawable.left_tax, R.drawable.left_paytax_online, R.drawable.left_online_services, R.drawable.left_grivence, R.drawable.left_citizen,
                        R.drawable.left_water, R.drawable.left_service, R.drawable.form_lefticon, R.drawable.left_staff, R.drawable.left_notificaton, R.drawable.left_urbun,
                        R.drawable.left_media, R.drawable.left_smartidea, R.drawable.left_import_cont, R.drawable.left_contact, R.drawable.ic_exit};

                viewAdapter = new ListViewAdapter(this, string_array, imageArray);
                listView.setAdapter(viewAdapter);
            } else {
                // The same menu without Logout: 19 rows, so tanker_enable never receives 19 from
                // this list.
                String[] string_array = {"Change Municipality", "Home", "About Us", "Public Representatives", "Know Your Tax", "Pay Taxes Online",
                        "Online Services", "Grievances", "Citizen Services", "Book Water Tanker", "Know your Service Person", "Application Forms", "Staff Directory",
                        "Notification", "Urban bytes", "Media Coverage", "Smart Idea", "Important Contacts", "Contact Us"};

                int[] imageArray = new int[]{R.drawable.left_changemun, R.drawable.left_home, R.drawable.left_about, R.drawable.left_council,
                        R.drawable.left_tax, R.drawable.left_paytax_online, R.drawable.left_online_services, R.drawable.left_grivence, R.drawable.left_citizen,
                        R.drawable.left_water, R.drawable.left_service, R.drawable.form_lefticon, R.drawable.left_staff, R.drawable.left_notificaton, R.drawable.left_urbun,
                        R.drawable.left_media, R.drawable.left_smartidea, R.drawable.left_import_cont, R.drawable.left_contact};

                viewAdapter = new ListViewAdapter(this, string_array, imageArray);
                listView.setAdapter(viewAdapter);
            }

        } else if (preferenceUtils.getPref("tanker_type").equals("2")) {
            // Eighteen rows routed by tanker_disable in this exact order. For example, 4 is Pay
            // Taxes Online, 15 is Social Connect and 17 is Logout.
            if (getPreferLogin("UN_KNOWN").equals("2")) {
                String[] string_array = {"Change Municipality", "Home", "About Us", "Public Representatives", "Pay Taxes Online",
                        "Grievances", "Citizen Services", "Know your Service Person", "Application Forms", "Staff Directory",
                        "Notifications", "Urban Bytes", "Media Coverage", "Smart Idea Box", "Important Contacts","Social Connect", "Contact Us", "Logout"};
                int[] imageArray = new int[]{R.drawable.left_changemun, R.drawable.left_home, R.drawable.left_about, R.drawable.left_council,
                        R.drawable.left_paytax_online, R.drawable.left_grivence, R.drawable.left_citizen, R.drawable.left_service, R.drawable.form_lefticon,
                        R.drawable.left_staff, R.drawable.left_notificaton, R.drawable.left_urbun, R.drawable.left_media, R.drawable.left_smartidea, R.drawable.left_import_cont,R.drawable.left_social,
                        R.drawable.left_contact, R.drawable.ic_exit};
                viewAdapter = new ListViewAdapter(this, string_array, imageArray);
                listView.setAdapter(viewAdapter);
                // The logged length is fixed text, not computed from the arrays, so it must be
                // edited by hand if rows change.
                Log.e("", "length: 18");
            } else {
                // Seventeen rows without Logout, so tanker_disable never receives 17 from this
                // list.
                String[] string_array = {"Change Municipality", "Home", "About Us", "Public Representatives", "Pay Taxes Online",
                        "Grievances", "Citizen Services", "Know your Service Person", "Application Forms", "Staff Directory",
                        "Notifications", "Urban Bytes", "Media Coverage", "Smart Idea Box", "Important Contacts","Social Connect", "Contact Us"};
                int[] imageArray = new int[]{R.drawable.left_changemun, R.drawable.left_home, R.drawable.left_about, R.drawable.left_council,
                        R.drawable.left_paytax_online, R.drawable.left_grivence, R.drawable.left_citizen, R.drawable.left_service, R.drawable.form_lefticon,
                        R.drawable.left_staff, R.drawable.left_notificaton, R.drawable.left_urbun, R.drawable.left_media, R.drawable.left_smartidea, R.drawable.left_import_cont,R.drawable.left_social,
                        R.drawable.left_contact};
                viewAdapter = new ListViewAdapter(this, string_array, imageArray);
                listView.setAdapter(viewAdapter);
                Log.e("", "length: 17");
            }
        } else {
            // Any tanker_type other than "1" or "2", including an unexpected value, reaches this
            // menu. Its 20 or 19 rows match the "1" menu's counts, so one 20-entry map in the
            // click handler covers both.
            if (getPreferLogin("UN_KNOWN").equals("2")) {
                // Clicks on this list also go to tanker_enable, through a map from each row to
                // the tanker_enable position of the screen its label names.
                String[] string_array = {"Change Municipality", "Home", "About Us", "Know / Pay Your Property Tax", "Know / Pay Your Water Charges",
                        "Online Services", "Complaints", "Citizen Services", "Book Water Tanker", "Know your Service Person",
                        "Public Representatives", "Urban Bytes", "Media Coverage", "Staff Directory", "Smart idea box", "Application Forms",
                        "Notificatons", "Important Contacts","Contact Us", "Logout"};

                int[] imageArray = new int[]{R.drawable.left_changemun, R.drawable.left_home, R.drawable.left_about, R.drawable.left_tax,
                        R.drawable.left_water_tax, R.drawable.left_online_services, R.drawable.left_complaint, R.drawable.left_citizen, R.drawable.left_water_tanker,
                        R.drawable.left_service, R.drawable.left_council, R.drawable.left_urbun, R.drawable.left_media, R.drawable.left_staff, R.drawable.left_smartidea,
                        R.drawable.form_lefticon, R.drawable.left_notificaton, R.drawable.left_import_cont, R.drawable.left_contact, R.drawable.ic_exit};

                viewAdapter = new ListViewAdapter(this, string_array, imageArray);
                listView.setAdapter(viewAdapter);
                Log.e("", "length: 20");
            } else {
                // Nineteen rows without Logout. The first 19 entries of the click handler's map
                // apply to it.
                String[] string_array = {"Change Municipality", "Home", "About Us", "Know / Pay Your Property Tax",
                        "Know / Pay Your Water Charges", "Online Services", "Complaints", "Citizen Services", "Book Water Tanker",
                        "Know your Service Person", "Public Representatives", "Urban Bytes", "Media Coverage", "Staff Directory", "Smart idea box",
                        "Application Forms", "Notificatons","Important Contacts","Contact Us"};

                int[] imageArray = new int[]{R.drawable.left_changemun, R.drawable.left_home, R.drawable.left_about, R.drawable.left_tax,
                        R.drawable.left_water_tax, R.drawable.left_online_services, R.drawable.left_complaint, R.drawable.left_citizen, R.drawable.left_water_tanker,
                        R.drawable.left_service, R.drawable.left_council, R.drawable.left_urbun, R.drawable.left_media, R.drawable.left_staff, R.drawable.left_smartidea,
                        R.drawable.form_lefticon, R.drawable.left_notificaton,R.drawable.left_import_cont,R.drawable.left_contact};

                viewAdapter = new ListViewAdapter(this, string_array, imageArray);
                listView.setAdapter(viewAdapter);
                Log.e("", "length: 19");
            }
        }
        // Home is placed with commit() and no back-stack entry, so it is the base screen that back
        // presses return to. Once the stack is empty, back shows the exit prompt.
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, new HomeFragment()).commit();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The drawer closes first. Then every back-stack entry is popped, so the chosen
                // screen replaces the stacked screens instead of piling on top of them.
                mDrawer.closeDrawer(GravityCompat.START);
                FragmentManager fm = getSupportFragmentManager();
                // popBackStack is asynchronous, so getBackStackEntryCount stays fixed during this
                // loop and exactly one pop is queued per entry. These pops run before the
                // transaction that the routing method commits next.
                for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                    fm.popBackStack();
                }
                // tanker_type "2" uses the short mapping and every other value uses tanker_enable.
                // This must stay consistent with the menu chosen in onCreate, since the position
                // alone decides the screen. The third menu lists tanker_enable's screens in
                // another order, so its rows are mapped to tanker_enable's positions.
                if (preferenceUtils.getPref("tanker_type").equals("1")) {
                    tanker_enable(position);
                } else if (preferenceUtils.getPref("tanker_type").equals("2")) {
                    tanker_disable(position);
                } else {
                    // Example: tapping row 10, Public Representatives, reads entry 10 of the map
                    // and calls tanker_enable(3), which opens RepresentativeFragment. Row 3, Know
                    // / Pay Your Property Tax, maps to 4, which opens PropertyTaxFragment.
                    tanker_enable(new int[]{0, 1, 2, 4, 5, 6, 7, 8, 9, 10, 3, 14, 15, 12, 16, 11, 13, 17, 18, 19}[position]);
                }
            }
        });
    }

    /**
     * A successful response replaces this field with its body, so clear() only empties the
     * previous list object.
     */
    private List<FeedbackPendingPojo> feedbackPendingPojoList = new ArrayList<>();
    /**
     * Text form of the float rating, for example 3.0f becomes "3.0". Both the submit check and the
     * reasons request compare against this text.
     */
    private String rating_num;

    /**
     * Fetches the signed-in user's pending grievances. A successful HTTP response opens one rating
     * dialog per item; an error status or a network failure opens nothing.
     */
    private void CheckGrievanceFeedBack() {
        showDialog();
        feedbackPendingPojoList.clear();
        apiInterface.geFeedbackPending(getPreferLogin("USER_ID"), getPreferLogin("")).enqueue(new Callback<List<FeedbackPendingPojo>>() {
            @Override
            public void onResponse(Call<List<FeedbackPendingPojo>> call, Response<List<FeedbackPendingPojo>> response) {
                if (response.isSuccessful()) {
                    dismissDialog();
                    // An empty list opens no dialogs.
                    feedbackPendingPojoList = response.body();
                    openRatingDialogs(feedbackPendingPojoList);
                } else {
                    dismissDialog();
                }
                dismissDialog();
            }

            @Override
            public void onFailure(Call<List<FeedbackPendingPojo>> call, Throwable t) {
                dismissDialog();
            }
        });
        dismissDialog();
    }

    /**
     * Builds one non-cancelable dialog per pending grievance and shows them all at once, stacked.
     * They share the fields rating_num, rateReason and rateDescription, so these hold the last
     * rating, reason or text set in any of the open dialogs. A submit clears rating_num, so the
     * next dialog needs its own rating. grievanceId is read from the submitting dialog's own
     * TextView, so it always belongs to that dialog.
     */
    private void openRatingDialogs(List<FeedbackPendingPojo> feedbackPendingPojoList) {
        for (int i = 0; i < feedbackPendingPojoList.size(); i++) {
            // Each dialog inflates its own view, so its TextViews, rating bar and spinner are
            // separate objects from those of every other open dialog.
            View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.rating_dialog, null);
            final TextView complaintNumber = view.findViewById(R.id.complaintNumber);
            final TextView complaintName = view.findViewById(R.id.complaintName);
            final RatingBar ratingBar = view.findViewById(R.id.ratingBar);
            final Spinner sp_rating = view.findViewById(R.id.sp_rating);
            final EditText rateDesc = view.findViewById(R.id.rateDesc);
            final Button submit_btn = view.findViewById(R.id.submit_btn);
            final LinearLayout rating_layout = view.findViewById(R.id.rating_layout);
            // The grievance id is kept as text in complaintNumber. The submit handler reads it
            // back from there as grievanceId.
            complaintNumber.setText("" + feedbackPendingPojoList.get(i).getGrievanceId());
            complaintName.setText("" + feedbackPendingPojoList.get(i).getCompDesc());
            final AlertDialog rateAlert = new AlertDialog.Builder(MainActivity.this).create();
            rateAlert.setView(view);
            // Non-cancelable, so neither back nor a tap outside closes it. Only a submit that
            // passes the checks dismisses it.
            rateAlert.setCancelable(false);

            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // For example, a rating of 2.0f becomes "2.0", which matches the exact strings
                    // tested in the submit handler.
                    rating_num = String.valueOf(rating);
                    // The rating is compared by exact float value. Ratings of 1 to 3 reveal the
                    // reason spinner, set rateReason to "0" until a reason for that rating is
                    // selected, and load those reasons; 4 or 5 hide it and set rateReason to "0".
                    // Any other value, such as 0, hides the spinner and leaves rateReason
                    // unchanged.
                    if (rating == 3.0 || rating == 2.0 || rating == 1.0) {
                        rateReason = "0";
                        // Old reasons and the old adapter are removed before the new request, so a
                        // reason loaded for a different rating cannot be picked.
                        spinnerDesc.clear();
                        sp_rating.setVisibility(View.VISIBLE);
                        rating_layout.setVisibility(View.VISIBLE);
                        spinnerDesc.clear();
                        spinnerID.clear();
                        sp_rating.setAdapter(null);
                        // RatingOption fills sp_rating asynchronously. Until it answers,
                        // rateReason stays "0" and a submit only shows "Select reason".
                        RatingOption(MainActivity.this, sp_rating, rating_num);
                        Log.e("Rating selected", String.valueOf(rating));
                    } else if (rating == 4.0 || rating == 5.0) {
                        sp_rating.setVisibility(View.GONE);
                        rating_layout.setVisibility(View.GONE);
                        rateReason = "0";
                        Log.e("Rating Selected", String.valueOf(rating));
                    } else {
                        sp_rating.setVisibility(View.GONE);
                        rating_layout.setVisibility(View.GONE);
                    }
                }
            });
            // The submit handler reads the text again before sending, so this early copy is always
            // overwritten before submit_feedback uses it.
            rateDescription = rateDesc.getText().toString();

            submit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Description and grievance id are taken from this dialog at tap time, just
                    // before submit_feedback reads them from the shared fields.
                    rateDescription = rateDesc.getText().toString();
                    grievanceId = complaintNumber.getText().toString();
                    // A rating and a non-empty description are always required. For 1.0, 2.0 or
                    // 3.0, rateReason must also differ from "0", the value it holds until a reason
                    // is selected.
                    if (rating_num != null && (rateDescription != null && !rateDescription.equals(""))) {
                        // Example: a rating of 2.0 while the spinner is still empty gives "Select
                        // reason". A rating of 4.0 with text submits at once and sends rateReason
                        // "0".
                        if (rating_num.equals("1.0") || rating_num.equals("2.0") || rating_num.equals("3.0")) {
                            if (rateReason.equals("0") || rateReason.equals(null)) {
                                Toast.makeText(MainActivity.this, "Select reason", Toast.LENGTH_SHORT).show();
                            } else {
                                submit_feedback();
                                // The dialog closes as soon as the request is queued, before the
                                // server answers. The outcome only shows as a toast from
                                // submit_feedback.
                                rateAlert.dismiss();
                            }
                        } else {
                            submit_feedback();
                            rateAlert.dismiss();
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "please enter all details", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // show() returns at once, so the loop opens every dialog without waiting and the last
            // one created ends up on top.
            rateAlert.show();
        }
    }

    /**
     * Set from the submitting dialog's complaintNumber text just before submit_feedback sends it.
     */
    private String grievanceId;
    /**
     * Holds the submitting dialog's description text, read in the submit handler.
     */
    private String rateDescription;

    /**
     * Sends the shared fields exactly as they are at the moment of the call, so it must run right
     * after the submit handler sets them. Any answered request toasts a message; a network failure
     * only closes the progress dialog.
     */
    private void submit_feedback() {
        showDialog();
        apiInterface.getFeedbackSubmit(getPreferLogin(""), getPreferLogin("USER_ID"), grievanceId, rating_num, rateReason,
                rateDescription).enqueue(new Callback<FeedBackSubmitPojo>() {
            @Override
            public void onResponse(Call<FeedBackSubmitPojo> call, Response<FeedBackSubmitPojo> response) {
                if (response.isSuccessful()) {
                    FeedBackSubmitPojo feedBackSubmitPojo = response.body();
                    // statusCode is compared as the text "200". The message is toasted in both
                    // branches, with response.message() used when the body is null.
                    if (feedBackSubmitPojo != null && feedBackSubmitPojo.getStatusCode().equals("200")) {
                        showToastMessage(feedBackSubmitPojo.getMessage());
                    } else {
                        showToastMessage(feedBackSubmitPojo != null ? feedBackSubmitPojo.getMessage() : response.message());
                    }
                } else {
                    showToastMessage(response.message());
                }
                dismissDialog();
            }

            @Override
            public void onFailure(Call<FeedBackSubmitPojo> call, Throwable t) {
                dismissDialog();
            }
        });
        // The arguments were captured when the call was created, so clearing rating_num here does
        // not change the queued request. It only forces the next dialog to get a new rating.
        rating_num = null;
    }

    /**
     * Parallel lists: spinnerDesc supplies the spinner rows and spinnerID holds the reason id at
     * the same index, so a selected position reads its id from spinnerID.
     */
    ArrayList<String> spinnerID = new ArrayList<>();
    ArrayList<String> spinnerDesc = new ArrayList<>();
    /**
     * Starts as the four-letter text "null", not a null reference. Any rating from 1 to 5 sets it
     * to "0", and picking a spinner row sets it to that row's id.
     */
    private String rateReason = "null";
    /**
     * Shared by all dialogs and holds the last adapter built, even one attached to another
     * dialog's spinner.
     */
    private ArrayAdapter<String> adapter;

    /**
     * Loads the reasons for one rating, such as "2.0", into the given spinner and links the
     * spinner's selection to rateReason.
     */
    private void RatingOption(MainActivity mContext, Spinner sp_rating, String rating_num) {
        spinnerDesc.clear();
        spinnerID.clear();
        apiInterface.geRatingBarPojo(rating_num).enqueue(new Callback<List<RatingBarSpinnerPojo>>() {
            @Override
            public void onResponse(Call<List<RatingBarSpinnerPojo>> call, Response<List<RatingBarSpinnerPojo>> response) {
                if (response.isSuccessful()) {
                    spinnerDesc.clear();
                    spinnerID.clear();
                    // On each pass a new adapter over the same spinnerDesc list is attached. After
                    // the loop the spinner shows one row per reason, in response order.
                    for (int i = 0; i < response.body().size(); i++) {
                        spinnerID.add(response.body().get(i).getSubOptionId());
                        spinnerDesc.add(response.body().get(i).getDescription());
                        adapter = new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_spinner_item, spinnerDesc);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_rating.setAdapter(adapter);
                    }
                    // With an empty reason list no new adapter is attached, so the spinner stays
                    // empty, rateReason stays "0" and a 1 to 3 rating cannot be submitted.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    sp_rating.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int position, long id) {
                            // The size check ignores a selection reported while the lists are
                            // empty.
                            if (spinnerID.size() > 0) {
                                rateReason = spinnerID.get(position);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                            // An empty rateReason passes the submit check, which only rejects "0".
                            rateReason = "";
                            Log.e("reason sub opt", "nothing selected");
                        }
                    });
                }
            }

            // On failure the spinner stays empty and rateReason stays "0". A 1 to 3 rating stays
            // blocked until the rating is changed and the reasons load.
            @Override
            public void onFailure(Call<List<RatingBarSpinnerPojo>> call, Throwable t) {

            }
        });
    }

    /**
     * From Android 10 the device id is reserved for privileged apps, so ANDROID_ID is used
     * instead. Earlier versions try the TelephonyManager id, which needs READ_PHONE_STATE, and
     * fall back to ANDROID_ID when it is null or empty or the read is refused. The chosen value is
     * stored under "IMEI" whatever its source.
     */
    private void select_imei_location() {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                imeiString = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                TelephonyManager telephonyManager = ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE));
                // A null manager leaves imeiString at its previous value, which the empty check
                // below then tests.
                if (telephonyManager != null) {
                    imeiString = telephonyManager.getDeviceId();
                }

                if (imeiString == null || imeiString.length() == 0)
                    imeiString = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
                Log.e("imeiString2", imeiString);
            }
        } catch (SecurityException e) {
            imeiString = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        // A new GPSTracker is built on every call. When no location can be read, its settings
        // alert is shown and the previous coordinate strings are kept.
        gps = new GPSTracker(MainActivity.this);
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            getlatitude = String.valueOf(latitude);
            getlongitude = String.valueOf(longitude);
            Log.e("getlatitude", getlatitude + " " + getlongitude);
        } else {
            gps.showSettingsAlert();
        }

        // All three values are written on every call, so the preferences hold exactly what was
        // chosen here, empty coordinates included.
        preferenceUtils.setPrefernc("IMEI", imeiString);
        preferenceUtils.setPrefernc("latitude", getlatitude);
        preferenceUtils.setPrefernc("longitude", getlongitude);

    }

    /**
     * Routes a position from the twenty-entry order to its screen. Fragments replace the
     * framelayout and join the back stack, positions 0 and 5 start activities, and 19 logs out.
     * Any position outside 0 to 19 does nothing, since each position has its own independent test.
     */
    private void tanker_enable(int position) {
        // Change Municipality starts district selection, clears only the login preferences and
        // finishes this activity. Unlike tanker_disable, it makes no server logout.
        if (position == 0) {
            startActivity(new Intent(MainActivity.this, SelectDistrictActivity.class));
            clearLoginPreference();
            finish();
        }
        if (position == 1) {
            // Home is shown without a back-stack entry. The click handler has just emptied the
            // stack, so back from here goes straight to the exit prompt.
            getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, new HomeFragment()).commit();
        }
        if (position == 2) {
            AboutFragment fragment = new AboutFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            // commitAllowingStateLoss lets the switch go through even after state has been saved.
            // The cost is that the change can be lost if the activity is later restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (position == 3) {
            RepresentativeFragment fragment = new RepresentativeFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (position == 4) {
            PropertyTaxFragment fragment = new PropertyTaxFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (position == 5) {
            // Opens WaterChargesActivity on top of this activity and leaves the fragment back
            // stack untouched.
            startActivity(new Intent(MainActivity.this, WaterChargesActivity.class));
        }
        if (position == 6) {
            OnlineServicesFragment fragment = new OnlineServicesFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (position == 7) {
            // Grievances need a signed-in user. A guest is sent to Login with a HEADING preference
            // that explains why.
            if (getPreferLogin("OTP_STATUS").equals("2")) {
                ComplaintsFragment fragment = new ComplaintsFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.framelayout, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                Intent i = new Intent(MainActivity.this, Login.class);
                setPreferLogin("HEADING", "Registration is required to access Grievances");
                startActivity(i);
            }
        }
        if (position == 8) {
            CitizenServiceFragment fragment = new CitizenServiceFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (position == 9) {
            TankerStatusFragment fragment = new TankerStatusFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (position == 10) {
            KnowServicePersonFragment fragment = new KnowServicePersonFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (position == 11) {
            ApplicationFormFragment fragment = new ApplicationFormFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (position == 12) {
            StaffDirectoryFragment fragment = new StaffDirectoryFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (position == 13) {
            NotificationFragment fragment = new NotificationFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (position == 14) {
            ENewsFragment fragment = new ENewsFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (position == 15) {
            MediaCoverageFragment fragment = new MediaCoverageFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (position == 16) {
            SmartIdeaFragment fragment = new SmartIdeaFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (position == 17) {
            ImportantContactsFragment fragment = new ImportantContactsFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (position == 18) {
            ContactUsFragment fragment = new ContactUsFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }

        if (position == 19) {
            // Logout is tried only when a network is available; otherwise the tap does nothing.
            if (isNetworkAvailable()) {


                logOut();
            }
        }
    }

    /**
     * Asks the server to log the user out. Only a status of 200 clears all preferences, starts
     * Login and finishes this activity. Any answered request toasts the server or HTTP message,
     * while a network failure only closes the progress dialog.
     */
    private void logOut() {
        showDialog();

        apiInterface.getLogoutUser(getPreferLogin(""), getPreferLogin("USER_ID")).enqueue(new Callback<LogoutPojo>() {
            @Override
            public void onResponse(Call<LogoutPojo> call, Response<LogoutPojo> response) {
                if (response.isSuccessful()) {
                    LogoutPojo logoutPojo = response.body();
                    // Here getStatusCode is compared as a number, unlike the text "200" used in
                    // the feedback submit.
                    if (logoutPojo != null && logoutPojo.getStatusCode() == 200) {
                        clearAllPreference();
                        Intent i = new Intent(MainActivity.this, Login.class);
                        // CLEAR_TOP removes only the activities above an existing Login in this
                        // task. finish() closes this activity either way.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                    showToastMessage(logoutPojo != null ? logoutPojo.getMessage() : response.message());
                } else {
                    showToastMessage(response.message());
                }
                dismissDialog();
            }

            @Override
            public void onFailure(Call<LogoutPojo> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    /**
     * Server logout used by Change Municipality for a signed-in user. A 200 status clears all
     * three preference groups and restarts at district selection. Any other answer in the body
     * shows no toast and leaves the user on this screen.
     */
    private void clear() {
        showDialog();

        apiInterface.getLogoutUser(getPreferLogin(""), getPreferLogin("USER_ID")).enqueue(new Callback<LogoutPojo>() {
            @Override
            public void onResponse(Call<LogoutPojo> call, Response<LogoutPojo> response) {
                if (response.isSuccessful()) {
                    LogoutPojo logoutPojo = response.body();
                    if (logoutPojo != null && logoutPojo.getStatusCode() == 200) {
                        clearAllPreference();
                        clearLoginPreference();
                        clearPreference();
                        Intent i = new Intent(MainActivity.this, SelectDistrictActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every activity of the task
                        // before district selection starts, so back cannot return here.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    }
                } else {
                    showToastMessage(response.message());
                }
                dismissDialog();
            }

            @Override
            public void onFailure(Call<LogoutPojo> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    /**
     * Routes the positions of the tanker_type "2" menu in the same way tanker_enable does. Pay
     * Taxes Online and Social Connect take the places of the tax and tanker screens, and Logout
     * sits at 17.
     */
    private void tanker_disable(int position) {
        if (position == 0) {

            // A signed-in user is first logged out on the server, and preferences are cleared only
            // after a 200 reply. A guest's preferences are cleared at once.
            if (getPreferLogin("OTP_STATUS").equals("2")) {
                clear();
            } else {
                clearAllPreference();
                clearLoginPreference();
                clearPreference();
                Intent intent = new Intent(MainActivity.this, SelectDistrictActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }
        if (position == 1) {
            getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, new HomeFragment()).commit();
        }
        if (position == 2) {
            AboutFragment fragment = new AboutFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (position == 3) {
            RepresentativeFragment fragment = new RepresentativeFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }

        if (position == 4) {
            // PayTaxesOnlineFragment stands at position 4 in this menu, where tanker_enable opens
            // PropertyTaxFragment instead.
            PayTaxesOnlineFragment fragment = new PayTaxesOnlineFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }

        if (position == 5) {
            if (getPreferLogin("OTP_STATUS").equals("2")) {
                ComplaintsFragment fragment = new ComplaintsFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.framelayout, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                Intent i = new Intent(MainActivity.this, Login.class);
                setPreferLogin("HEADING", "Registration is required to access Grievances");
                startActivity(i);
            }
        }

        if (position == 6) {
            CitizenServiceFragment fragment = new CitizenServiceFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();

        }
        if (position == 7) {
            KnowServicePersonFragment fragment = new KnowServicePersonFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (position == 8) {
            ApplicationFormFragment fragment = new ApplicationFormFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (position == 9) {
            StaffDirectoryFragment fragment = new StaffDirectoryFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (position == 10) {
            NotificationFragment fragment = new NotificationFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (position == 11) {
            ENewsFragment fragment = new ENewsFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (position == 12) {
            MediaCoverageFragment fragment = new MediaCoverageFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (position == 13) {
            SmartIdeaFragment fragment = new SmartIdeaFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (position == 14) {
            ImportantContactsFragment fragment = new ImportantContactsFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (position == 15) {
            // Social Connect exists only in the tanker_type "2" menus.
            SocialMediaContactFragment fragment = new SocialMediaContactFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (position == 16) {
            ContactUsFragment fragment = new ContactUsFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }

        if (position == 17) {
            // Position 17 exists only when UN_KNOWN is "2", and logout additionally needs a
            // network.
            if (isNetworkAvailable()) {
                logOut();
            }
        }
    }

    /**
     * A single back press closes the drawer and also pops one fragment if any is stacked. With an
     * empty stack it asks before leaving.
     */
    @Override
    public void onBackPressed() {
        mDrawer.closeDrawer(GravityCompat.START);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            Log.e("DashBoard", "popping backstack");
            fragmentManager.popBackStack();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setTitle("Confirm");
            builder.setMessage("Are you sure you want to exit from the application?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Yes moves the task to the background and then kills this process.
                    MainActivity.this.moveTaskToBack(true);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                    finish();

                }
            });

            // No only closes the dialog and leaves the current screen as it was.
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Location_Phone_RESULT (101) and PERMISSION_REQUEST_CODE (200) are handled here. When
     * everything is granted, the device id and location are read and a user with OTP_STATUS "2"
     * gets the pending-feedback check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both request codes share the same handling.
        switch (requestCode) {
            case Location_Phone_RESULT:
            case PERMISSION_REQUEST_CODE:
                // Handle requested permissions
                List<String> allowedPermissions = new ArrayList<>();
                List<String> deniedPermissions = new ArrayList<>();
                // If the request is interrupted, as when another request is still open, the
                // platform delivers empty arrays. That is a cancellation, not a grant.
                boolean allPermissionsGranted = grantResults.length > 0;
                // permissions[i] and grantResults[i] belong together, so each permission name is
                // sorted into allowed or denied by its own result.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permissions[i]);
                        allPermissionsGranted = false;
                    } else {
                        allowedPermissions.add(permissions[i]);
                    }
                }
                // Only a full grant reads the device id and location and runs the feedback check.
                // Any denial skips both steps.
                if (allPermissionsGranted) {
                    try {
                        select_imei_location();
                        if (getPreferLogin("OTP_STATUS").equals("2")) {
                            CheckGrievanceFeedBack();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append("Permissions granted: ");
                    for (String permission : allowedPermissions) {
                        builder.append(permission).append(", ");
                    }
                    builder.append("\nPermissions denied: ");
                    for (String permission : deniedPermissions) {
                        builder.append(permission).append(", ");
                    }
                    // When at least one permission was denied, the text ends in ", " and exactly
                    // those two characters are cut. For example, "denied: A, B, " becomes
                    // "denied: A, B".
                    builder.delete(builder.length() - 2, builder.length());
                }
                break;

            // Request codes other than these two are left to the base class.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Shows a non-cancelable dialog. Ok opens this app's settings page and Exit only closes the
     * dialog.
     */
    private void permssiondialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("App requires permissions to work perfectly..!");
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // ACTION_APPLICATION_DETAILS_SETTINGS with a package: URI opens this app's page in
                // system settings, where permissions can be granted by hand.
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        alertDialog.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
        // show() does not block, so select_imei_location runs before either button is pressed.
        select_imei_location();
    }

    /**
     * Request code for the update flow, matched in onActivityResult.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 530;
    /**
     * Null until checkForAppUpdate runs, which happens only when onCreate finds a network.
     */
    private AppUpdateManager appUpdateManager;
    /**
     * Created in checkForAppUpdate and registered only for a flexible update. Every unregister
     * path checks both objects for null.
     */
    private InstallStateUpdatedListener installStateUpdatedListener;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed update flow returns a code other than RESULT_OK. No download
        // follows, so the listener is removed.
        if (requestCode == REQ_CODE_VERSION_UPDATE && resultCode != RESULT_OK) {
            unregisterInstallStateUpdListener();
        }
    }

    /**
     * Needed only for FLEXIBLE update
     */
    private void unregisterInstallStateUpdListener() {
        // The null checks let this run even before checkForAppUpdate has created the manager or
        // the listener.
        if (appUpdateManager != null && installStateUpdatedListener != null)
            appUpdateManager.unregisterListener(installStateUpdatedListener);
    }

    /**
     * Queries Play for update info. When an update is available it starts a flexible update if
     * allowed, otherwise an immediate one, and the flow's result comes back through
     * onActivityResult.
     */
    private void checkForAppUpdate() {
        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(MainActivity.this);

        // Requests the current update info.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // Create a listener to track request state updates.
        installStateUpdatedListener = installState -> {
            if (installState.installStatus() == InstallStatus.DOWNLOADED)
                // After the update is downloaded, show a notification
                // and request user confirmation to restart the app.
                popupSnackbarForCompleteUpdateAndUnregister();
        };

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // Flexible is preferred when both types are allowed. Its listener is registered before
            // the flow starts, so a DOWNLOADED state is reported.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    // Current version is stale.
                    // Request a flexible update.
                    appUpdateManager.registerListener(installStateUpdatedListener);
                    startAppUpdateFlexible(appUpdateInfo);
                } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // Current version is stale.
                    // Request an immediate update.
                    startAppUpdateImmediate(appUpdateInfo);
                }
            }
        });
    }

    /**
     * Request an immediate update by calling AppUpdateManager.startUpdateFlowForResult().
     */
    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo) {
        try {
            // The immediate flow takes over the screen until the update installs or the user
            // leaves it. Its result returns under REQ_CODE_VERSION_UPDATE.
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    // The current activity making the update request.
                    this,
                    REQ_CODE_VERSION_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request a flexible update by calling AppUpdateManager.startUpdateFlowForResult().
     */
    private void startAppUpdateFlexible(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    // The current activity making the update request.
                    this,
                    REQ_CODE_VERSION_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            // If the flow could not start, no download will report back, so the listener is
            // removed at once.
            unregisterInstallStateUpdListener();
        }
    }

    /**
     * Displays the snackbar notification and call to action.
     * Needed only for FLEXIBLE update
     */
    private void popupSnackbarForCompleteUpdateAndUnregister() {
        // An indefinite snackbar stays until Restart is tapped or it is replaced. It is anchored
        // on this activity's drawer layout.
        Snackbar snackbar =
                Snackbar.make(mDrawer, "Update Downloaded", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Restart", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // completeUpdate installs the downloaded update and restarts the app.
                appUpdateManager.completeUpdate();
            }
        });
        snackbar.setActionTextColor(getResources().getColor(R.color.colorPrimaryDark));
        snackbar.show();

        // The listener is removed after the first DOWNLOADED state. While the download stays
        // uninstalled, checkNewAppVersionState shows the snackbar again on each resume.
        unregisterInstallStateUpdListener();
    }

    /**
     * Run from onResume to pick up an update that finished downloading or stayed in progress while
     * the activity was in the background.
     */
    private void checkNewAppVersionState() {
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        appUpdateInfo -> {
                            //FLEXIBLE:
                            // If the update is downloaded but not installed,
                            // notify the user to complete the update.
                            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                                popupSnackbarForCompleteUpdateAndUnregister();
                            }

                            //IMMEDIATE:
                            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                                // If an in-app update is already running, resume the update.
                                startAppUpdateImmediate(appUpdateInfo);
                            }
                        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        isNetworkAvailable();
        // appUpdateManager is null when onCreate had no network, so no update state is checked in
        // that case.
        if (appUpdateManager != null) {
            checkNewAppVersionState();
        }
    }


    @Override
    protected void onDestroy() {
        // The listener is removed before the activity is destroyed, so the manager stops calling
        // back into it.
        unregisterInstallStateUpdListener();
        super.onDestroy();
    }

}
