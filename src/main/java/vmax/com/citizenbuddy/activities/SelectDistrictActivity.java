/*
 * Lets the user pick a district and then a municipality, stores that choice with the device id and
 * location in preferences, and then opens the main or login screen. On creation it asks for
 * phone-state and location permissions, or reads the device id and location at once if all are
 * already granted, and then loads the districts from the API. Choosing a district fetches that
 * district's municipalities, and choosing a municipality copies its id, tanker status and name
 * into static fields. Submit checks those fields and calls loadMunicipalityName, whose successful
 * reply writes the service links and the first-install flag before it navigates away. A single
 * progress dialog is shared by all three network calls.
 */
package vmax.com.citizenbuddy.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.citizenbuddy.R;
import vmax.com.citizenbuddy.classes.GPSTracker;
import vmax.com.citizenbuddy.classes.SharePreferenceUtils;
import vmax.com.citizenbuddy.pojo_classes.DistrictListPojo;
import vmax.com.citizenbuddy.pojo_classes.MunicipalityListPojo;
import vmax.com.citizenbuddy.pojo_classes.ULBPojo;
import vmax.com.citizenbuddy.retrofit_service.ApiClient;
import vmax.com.citizenbuddy.retrofit_service.ApiInterface;

public class SelectDistrictActivity extends AppCompatActivity {
    /**
     * District display names and ids are parallel lists filled in the same loop, so one spinner
     * position indexes both.
     */
    private ArrayList<String> distspinnerList = new ArrayList<String>();
    private ArrayList<String> distid = new ArrayList<String>();

    /**
     * Municipality names, ids and tanker statuses are three parallel lists, each indexed by the
     * municipality spinner's position.
     */
    private ArrayList<String> municipality_spinner_List = new ArrayList<String>();
    private ArrayList<String> municipalityId = new ArrayList<String>();
    private ArrayList<String> municipalitytankerid = new ArrayList<String>();

    /**
     * Static selection state is written by the municipality listener and read by the submit
     * handler. It stays null until a municipality item is first selected.
     */
    public static String muniId_index;
    public static String tanker_value;

    private ApiInterface apiInterface;
    private List<DistrictListPojo.Distic> districtList;
    private List<MunicipalityListPojo.Ulblist> municipalityList;

    /**
     * disId_index is set by the district listener, and mName holds the selected municipality's
     * display text.
     */
    public static String disId_index;
    public static String mName;


    private SharePreferenceUtils sharePreferenceUtils;


    /**
     * A new adapter is built on each load instead of refilling the old one.
     */
    private ArrayAdapter<String> distAdapter, muniAdapter;
    private Spinner spinner_district, spinner_municipality;
    private ImageView img_btn_submit;

    /**
     * The dialog is created by initpDialog and shown or hidden around each request. The isShowing
     * checks mean overlapping requests never show it twice.
     */
    private ProgressDialog progressDialog;
    // permission request code
    private final int Location_Phone_RESULT = 101;
    private GPSTracker gps;
    /**
     * The location strings start empty and are stored empty when no location can be read.
     */
    private double latitude, longitude;
    private String imeiString = "", getlatitude = "", getlongitude = "", ulbId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, which follows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_district);
        sharePreferenceUtils = SharePreferenceUtils.getInstance(SelectDistrictActivity.this);
        // Permissions are requested when any one of the three is missing. The user's answer
        // arrives in onRequestPermissionsResult, which then reads the device id and location.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE) && shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) && shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {

            }
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, Location_Phone_RESULT);
        } else {
            // All three are granted, so the device id and location are read right away.
            select_imei_location();
        }
        // The dialog and the API client must exist before LoadDisticList runs, because it shows
        // the dialog and uses the client.
        initpDialog();
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        spinner_district = findViewById(R.id.sp_dist);
        spinner_municipality = findViewById(R.id.sp_municipality);
        LoadDisticList();
        // After the district adapter is set, the spinner's initial selection fires this listener
        // with position 0. That loads the first district's municipalities without any user action.
        spinner_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes distid, which was filled in the same order as the adapter.
                LoadMunicipalityList(position);
                disId_index = distid.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Each selection copies the id, tanker status and name at that position into the static
        // fields that submit reads.
        spinner_municipality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                muniId_index = municipalityId.get(position);
                tanker_value = municipalitytankerid.get(position);
                // The name comes from the spinner itself, which holds the same order as
                // municipality_spinner_List.
                mName = spinner_municipality.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        img_btn_submit = findViewById(R.id.img_btn_submit);
        img_btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A district id of "0" is treated as the unselected entry, and so is a
                // municipality id of "0" or none at all.
                if ("0".equals(disId_index)) {
                    Toast.makeText(getApplicationContext(), "Select District", Toast.LENGTH_LONG).show();
                    return;
                }
                // A municipality must have been selected, and its id must not be "0".
                if (muniId_index != null && !"0".equals(muniId_index)) {
                    ulbId = muniId_index;
                    sharePreferenceUtils.setPrefernc("municipalityName", mName);
                    sharePreferenceUtils.setPrefernc("ulbId", ulbId);
                    sharePreferenceUtils.setPreferLogin("", ulbId);

                    // tanker_type is written here and written again after the server confirms the
                    // municipality.
                    sharePreferenceUtils.setPrefernc("tanker_type", "2");
                    // Navigation happens only on this call's success path, so the screen stays
                    // open until the server accepts the municipality.
                    loadMunicipalityName(ulbId);

                } else {
                    Toast.makeText(getApplicationContext(), "Select Municipality", Toast.LENGTH_LONG).show();
                }
            }
        });

    }


    /**
     * Fetches the districts asynchronously, rebuilds both district lists from the reply and
     * installs a fresh adapter. Retrofit delivers the callback on the main thread, so the views
     * are updated directly.
     */
    private void LoadDisticList() {
        showpDialog();
        apiInterface.getDisticList().enqueue(new Callback<DistrictListPojo>() {
            @Override
            public void onResponse(Call<DistrictListPojo> call, Response<DistrictListPojo> response) {
                DistrictListPojo districtListPojo = response.body();
                // A reply that is not a success has no body and is handled as a failed load.
                if (districtListPojo == null) {
                    onFailure(call, new Exception(response.message()));
                    return;
                }
                districtList = districtListPojo.getDistic();
                // Spinner Drop down elements
                distspinnerList.clear();
                // Clearing both lists first keeps a repeated load from appending duplicates and
                // keeps names and ids aligned.
                distid.clear();

                for (int i = 0; i < districtList.size(); i++) {
                    distspinnerList.add(districtList.get(i).getDistname());
                    Log.e("nsg", "" + districtList.get(i).getDistname());
                    distid.add(districtList.get(i).getDistid());
                }
                // Creating adapter for spinner
                distAdapter = new ArrayAdapter<String>(SelectDistrictActivity.this, android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                distAdapter.addAll(distspinnerList);
                // Setting the adapter selects position 0, which triggers the municipality load for
                // that district.
                spinner_district.setAdapter(distAdapter);

                Log.e("count total:", String.valueOf(distAdapter.getCount()));
                hidepDialog();
            }

            @Override
            public void onFailure(Call<DistrictListPojo> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getApplicationContext(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * index is a district spinner position. distid maps it to the district id sent to the server.
     */
    private void LoadMunicipalityList(final int index) {
        showpDialog();
        apiInterface.getMunicipalityList(distid.get(index)).enqueue(new Callback<MunicipalityListPojo>() {
            @Override
            public void onResponse(Call<MunicipalityListPojo> call, Response<MunicipalityListPojo> response) {
                MunicipalityListPojo municipalityListPojo = response.body();
                if (municipalityListPojo == null) {
                    onFailure(call, new Exception(response.message()));
                    return;
                }
                municipalityList = municipalityListPojo.getUlblist();
                // All three lists are cleared together so they stay the same length and stay
                // aligned by position.
                municipality_spinner_List.clear();
                municipalitytankerid.clear();
                municipalityId.clear();

                for (int i = 0; i < municipalityList.size(); i++) {
                    municipality_spinner_List.add(municipalityList.get(i).getUlbname());
                    municipalitytankerid.add(municipalityList.get(i).getTankerStatus());
                    municipalityId.add(municipalityList.get(i).getUlbid());
                }
                // Creating adapter for spinner
                muniAdapter = new ArrayAdapter<>(SelectDistrictActivity.this, android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                muniAdapter.addAll(municipality_spinner_List);
                // The new adapter resets the selection to position 0, so the municipality listener
                // fires with the first entry.
                spinner_municipality.setAdapter(muniAdapter);
                muniAdapter.notifyDataSetChanged();


                hidepDialog();
            }

            @Override
            public void onFailure(Call<MunicipalityListPojo> call, Throwable t) {
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getApplicationContext(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * The dialog is cancelable, so the back key can dismiss it while a request is still running.
     */
    protected void initpDialog() {
        progressDialog = new ProgressDialog(SelectDistrictActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(true);
    }

    protected void showpDialog() {

        if (!progressDialog.isShowing()) progressDialog.show();
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }


    /**
     * Reads the device id, falling back to ANDROID_ID when it is null or empty or the read is
     * refused. Reads the location when available. All three values are stored even when empty.
     */
    private void select_imei_location() {
        // device id, falling back to the Android ID
        try {
            // getDeviceId throws SecurityException when phone-state permission is missing. That
            // case falls to the ANDROID_ID branch below.
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (telephonyManager != null) {

                imeiString = telephonyManager.getDeviceId();
            }
            // This also covers a null TelephonyManager, because imeiString then keeps its initial
            // empty value.
            if (imeiString == null || imeiString.length() == 0) {
                imeiString = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            Log.e("imeiString2", imeiString);
        } catch (SecurityException se) {
            imeiString = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // gps details
        gps = new GPSTracker(SelectDistrictActivity.this);
        // Check if GPS enabled
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            getlatitude = String.valueOf(latitude);
            getlongitude = String.valueOf(longitude);
            Log.e("getlatitude", getlatitude + " " + getlongitude);
        } else {

            gps.showSettingsAlert();
        }
        // The three values are written on every call, so a later call replaces earlier values.
        sharePreferenceUtils.setPrefernc("IMEI", imeiString);
        sharePreferenceUtils.setPrefernc("latitude", getlatitude);
        sharePreferenceUtils.setPrefernc("longitude", getlongitude);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case Location_Phone_RESULT:
                // All three results must be granted, in the order requested: phone state, fine
                // location, then coarse location.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    select_imei_location();
                } else {
                    permssiondialog();
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * Builds a dialog that can't be cancelled. Ok opens this app's system details page so
     * permissions can be granted there, and Exit only closes the dialog.
     */
    private void permssiondialog() {
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(SelectDistrictActivity.this);
        alert.setCancelable(false);
        alert.setTitle("App requires permissions to work perfectly..!");
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        alert.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alert.show();
        // This runs as soon as the dialog is shown, without waiting for a button. A refused
        // device-id read then falls back to ANDROID_ID.
        select_imei_location();
    }
    /**
     * Fetches the ULB record for ulbCode. Only an HTTP success whose body has status code "200"
     * stores the data and leaves this screen. Every other outcome shows a toast and stays here.
     */
    public void loadMunicipalityName(String ulbCode) {
        showpDialog();
        apiInterface.getULBName(ulbCode).enqueue(new Callback<ULBPojo>() {
            @Override
            public void onResponse(Call<ULBPojo> call, Response<ULBPojo> response) {

                if (response.isSuccessful()) {
                    ULBPojo ulbPojo = response.body();

                    if (ulbPojo != null && ulbPojo.getStatusCode().equals("200")) {

                        try {
                            // The server's name and id overwrite the values that submit stored a
                            // moment earlier.
                            sharePreferenceUtils.setPrefernc("municipalityName", ulbPojo.getUlbname());
                            sharePreferenceUtils.setPrefernc("ulbId", ulbPojo.getUlbid());

                            // finalData positions 0 to 11 map to fixed preference keys, so the
                            // server's order must match. With fewer than 12 entries, the exception
                            // is caught below: keys written up to that point remain, its message is
                            // shown, and no navigation occurs.
                            sharePreferenceUtils.setPrefernc("Water_Charge", ulbPojo.getFinalData().get(0).getLink());
                            sharePreferenceUtils.setPrefernc("Pay_Property_Tax", ulbPojo.getFinalData().get(1).getLink());
                            sharePreferenceUtils.setPrefernc("New_Water_Tap_Connection", ulbPojo.getFinalData().get(2).getLink());
                            sharePreferenceUtils.setPrefernc("New_Trade_License", ulbPojo.getFinalData().get(3).getLink());
                            sharePreferenceUtils.setPrefernc("Advertisement_Permissions", ulbPojo.getFinalData().get(4).getLink());
                            sharePreferenceUtils.setPrefernc("Self_Assessment_of_Property_Tax", ulbPojo.getFinalData().get(5).getLink());
                            sharePreferenceUtils.setPrefernc("Property_Tax_Calculator", ulbPojo.getFinalData().get(6).getLink());
                            sharePreferenceUtils.setPrefernc("Building_Permissions", ulbPojo.getFinalData().get(7).getLink());
                            sharePreferenceUtils.setPrefernc("Water_Charge2", ulbPojo.getFinalData().get(8).getLink());
                            sharePreferenceUtils.setPrefernc("Road_Cutting", ulbPojo.getFinalData().get(9).getLink());
                            sharePreferenceUtils.setPrefernc("LandTax", ulbPojo.getFinalData().get(10).getLink());
                            sharePreferenceUtils.setPrefernc("Trade_License_Renewal", ulbPojo.getFinalData().get(11).getLink());

                            sharePreferenceUtils.setPrefernc("tanker_type", "2");

                            // Setting the first-install flag to true makes SplashActivity skip
                            // this screen on later launches.
                            sharePreferenceUtils.setFirstInstall(true);

                            // OTP_STATUS "2" goes straight to MainActivity. Any other value goes
                            // to Login.
                            if (sharePreferenceUtils.getPreferLogin("OTP_STATUS").equals("2")) {
                                startActivity(new Intent(SelectDistrictActivity.this, MainActivity.class));
                            }else{
                                Intent intent = new Intent(SelectDistrictActivity.this, Login.class);
                                startActivity(intent);
                            }
                            // Finishing this activity means the back key from the next screen does
                            // not return here.
                            SelectDistrictActivity.this.finish();

                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A body with a status other than "200" supplies its own message. A
                        // missing body falls back to the HTTP message.
                        Toast.makeText(getApplicationContext(), ulbPojo != null ? ulbPojo.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                }

                // This runs after every branch, including the success path that has already
                // started the next activity.
                hidepDialog();
            }

            @Override
            public void onFailure(Call<ULBPojo> call, Throwable t) {
                // A network or conversion failure shows the exception's message rather than a
                // fixed text.
                hidepDialog();
                Log.d("", "the cause of crash " + t.getMessage());
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

}
