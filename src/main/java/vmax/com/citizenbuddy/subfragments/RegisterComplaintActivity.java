/*
 * Builds the grievance form. onCreate wires the views, either asks for the location permission or
 * reads the location at once, and starts loading sub-categories into the spinner. readLocation
 * fills latitude and longitude, called from onCreate or later from onRequestPermissionsResult once
 * the permission is granted. The submit button needs a chosen sub-category and non-blank address
 * and description before RegisterComplaint posts them with the stored ids. subCategoryList is
 * shared between loader and submitter: spinner positions index it, so it must stay the list the
 * adapter was built from.
 */
package vmax.com.citizenbuddy.subfragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.citizenbuddy.R;
import vmax.com.citizenbuddy.activities.PermissionRequestHelper;
import vmax.com.citizenbuddy.baseClasses.BaseActivity;
import vmax.com.citizenbuddy.classes.GPSTracker;
import vmax.com.citizenbuddy.pojo_classes.ComplaintSubCategoryPojo;
import vmax.com.citizenbuddy.pojo_classes.RegisterComplaintPojo;
import vmax.com.citizenbuddy.retrofit_service.ApiClient;
import vmax.com.citizenbuddy.retrofit_service.ApiInterface;

/**
 * Registers a grievance for the signed-in user: a sub-category from the server, address,
 * description, and the device location when the location permission is held. A registered
 * grievance finishes this screen, back to the list.
 */
public class RegisterComplaintActivity extends BaseActivity {
    /**
     * onRequestPermissionsResult matches this code; other request codes are passed to the
     * superclass.
     */
    private final int LOCATION_RESULT = 102;
    private ApiInterface apiInterface;
    private Spinner sp_sub_category;
    private EditText et_address, et_description;
    /**
     * Starts empty. Until a load succeeds the spinner has no adapter, so the submit check refuses.
     */
    private List<ComplaintSubCategoryPojo> subCategoryList = new ArrayList<>();
    /**
     * These stay "" and are sent so when the location is not read.
     */
    private String getlatitude = "", getlongitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_complaint);
        // ApiClient posts callbacks to the main looper, so the callbacks below may touch views
        // directly.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        sp_sub_category = findViewById(R.id.sp_sub_category);
        et_address = findViewById(R.id.et_address);
        et_description = findViewById(R.id.et_description);

        // Only fine location is checked. When it is missing, both fine and coarse are requested
        // and reading waits for the answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult under LOCATION_RESULT.
            PermissionRequestHelper.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_RESULT);
        } else {
            // Permission already held, so coordinates are read now and stay fixed for this screen.
            readLocation();
        }

        Button btn_submit_complaint = findViewById(R.id.btn_submit_complaint);
        btn_submit_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedItem is null while the spinner has no adapter. trim makes
                // whitespace-only text count as empty.
                if (sp_sub_category.getSelectedItem() == null || et_address.getText().toString().trim().equals("")
                        || et_description.getText().toString().trim().equals("")) {
                    showToastMessage("Please enter all details");
                } else if (isNetworkAvailable()) {
                    RegisterComplaint();
                }
            }
        });

        // The load starts whatever the permission outcome, because the spinner does not depend on
        // location.
        LoadSubCategories();
    }

    private void readLocation() {
        GPSTracker gps = new GPSTracker(RegisterComplaintActivity.this);
        // If no location can be had, the settings alert shows and both coordinates stay "".
        if (gps.canGetLocation()) {
            getlatitude = String.valueOf(gps.getLatitude());
            getlongitude = String.valueOf(gps.getLongitude());
        } else {
            gps.showSettingsAlert();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == LOCATION_RESULT) {
            // Only the first result, fine location, is checked. A cancelled request gives an empty
            // array and leaves coordinates "".
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                readLocation();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void LoadSubCategories() {
        showDialog();
        // Sub-categories are per ULB; the value stored under getPreferLogin("") goes as ulbid.
        apiInterface.getComplaintSubCategory(getPreferLogin("")).enqueue(new Callback<List<ComplaintSubCategoryPojo>>() {
            @Override
            public void onResponse(Call<List<ComplaintSubCategoryPojo>> call, Response<List<ComplaintSubCategoryPojo>> response) {
                // Dismissed first so the dialog closes on every path, including the early return.
                dismissDialog();
                // A null body (non-2xx reply) or an empty list leaves the spinner without an
                // adapter, which keeps submit blocked.
                if (response.body() == null || response.body().size() == 0) {
                    showToastMessage("Sub Categories Not Available");
                    return;
                }
                subCategoryList = response.body();
                // names is built in list order, so spinner position i shows
                // subCategoryList.get(i).
                List<String> names = new ArrayList<>();
                for (ComplaintSubCategoryPojo subCategory : subCategoryList) {
                    names.add(subCategory.getSubDesc());
                }
                sp_sub_category.setAdapter(new ArrayAdapter<>(RegisterComplaintActivity.this, android.R.layout.simple_spinner_dropdown_item, names));
            }

            @Override
            public void onFailure(Call<List<ComplaintSubCategoryPojo>> call, Throwable t) {
                dismissDialog();
                showToastMessage(t.getMessage());
            }
        });
    }

    /**
     * The server's message is shown either way; a "200" finishes the screen.
     */
    private void RegisterComplaint() {
        showDialog();
        // Position maps straight into the list: picking the third item gives position 2, so
        // subCategoryList.get(2).getSubCatId() is sent.
        String subCatId = subCategoryList.get(sp_sub_category.getSelectedItemPosition()).getSubCatId();
        // The same stored value as in the load is sent as ulbid, and the stored USER_ID as
        // user_id.
        apiInterface.getRegisterComplaint(getPreferLogin(""), getPreferLogin("USER_ID"), subCatId,
                et_address.getText().toString().trim(), et_description.getText().toString().trim(),
                getlatitude, getlongitude).enqueue(new Callback<RegisterComplaintPojo>() {
            @Override
            public void onResponse(Call<RegisterComplaintPojo> call, Response<RegisterComplaintPojo> response) {
                dismissDialog();
                RegisterComplaintPojo registerPojo = response.body();
                // With no parsed body, as on an HTTP error, the HTTP status message is shown
                // instead.
                showToastMessage(registerPojo != null ? registerPojo.getMessage() : response.message());
                // "200".equals tolerates a null status_code. Any other code keeps the form open so
                // the user can retry.
                if (registerPojo != null && "200".equals(registerPojo.getStatusCode())) {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<RegisterComplaintPojo> call, Throwable t) {
                // On network or parse failure the form stays filled, ready to be submitted again.
                dismissDialog();
                showToastMessage(t.getMessage());
            }
        });
    }
}
