package vmax.com.citizenbuddy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.citizenbuddy.R;
import vmax.com.citizenbuddy.baseClasses.BaseFragment;
import vmax.com.citizenbuddy.classes.SharePreferenceUtils;
import vmax.com.citizenbuddy.pojo_classes.ApplicationStatusPojo;
import vmax.com.citizenbuddy.pojo_classes.CitizenServiceViewDetailsPojo;
import vmax.com.citizenbuddy.retrofit_service.ApiClient;
import vmax.com.citizenbuddy.retrofit_service.ApiInterface;

/**
 * The ULB's citizen services in a spinner; the chosen one's details and required documents are
 * loaded on selection. Below, an application's status is looked up by its number.
 */
public class CitizenServiceFragment extends BaseFragment {
    private ApiInterface apiInterface;
    private String ulbid;
    private Spinner sp_services;
    private TextView tv_service_details, tv_docs, tv_application_status;
    private EditText et_application_no;
    private List<CitizenServiceViewDetailsPojo.Info> serviceList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_citizen_service, container, false);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        ulbid = SharePreferenceUtils.getInstance(getActivity()).getPref("ulbId");

        sp_services = view.findViewById(R.id.sp_services);
        tv_service_details = view.findViewById(R.id.tv_service_details);
        tv_docs = view.findViewById(R.id.tv_docs);
        et_application_no = view.findViewById(R.id.et_application_no);
        tv_application_status = view.findViewById(R.id.tv_application_status);

        // Setting the adapter selects position 0, so the first service's details load at once.
        sp_services.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                LoadServiceDetails(String.valueOf(serviceList.get(position).getSno()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Button btn_application_status = view.findViewById(R.id.btn_application_status);
        btn_application_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_application_no.getText().toString().trim().equals("")) {
                    Toast.makeText(getContext(), "Enter Application Number", Toast.LENGTH_SHORT).show();
                } else {
                    GetApplicationStatus(et_application_no.getText().toString().trim());
                }
            }
        });

        LoadServices();
        return view;
    }

    private void LoadServices() {
        showDialogs();
        // No sno: every service of the ULB.
        apiInterface.getCitizenServices(ulbid, null).enqueue(new Callback<CitizenServiceViewDetailsPojo>() {
            @Override
            public void onResponse(Call<CitizenServiceViewDetailsPojo> call, Response<CitizenServiceViewDetailsPojo> response) {
                dismissDialog();
                CitizenServiceViewDetailsPojo servicesPojo = response.body();
                if (!isAdded()) {
                    return;
                }
                if (servicesPojo == null || servicesPojo.getInfo() == null || servicesPojo.getInfo().size() == 0) {
                    Toast.makeText(getContext(), "Services Not Available", Toast.LENGTH_LONG).show();
                    return;
                }
                serviceList = servicesPojo.getInfo();
                List<String> names = new ArrayList<>();
                for (CitizenServiceViewDetailsPojo.Info info : serviceList) {
                    names.add(info.getCompDesc());
                }
                sp_services.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, names));
            }

            @Override
            public void onFailure(Call<CitizenServiceViewDetailsPojo> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    private void LoadServiceDetails(String sno) {
        showDialogs();
        apiInterface.getCitizenServices(ulbid, sno).enqueue(new Callback<CitizenServiceViewDetailsPojo>() {
            @Override
            public void onResponse(Call<CitizenServiceViewDetailsPojo> call, Response<CitizenServiceViewDetailsPojo> response) {
                dismissDialog();
                CitizenServiceViewDetailsPojo detailsPojo = response.body();
                if (!isAdded() || detailsPojo == null || detailsPojo.getInfo() == null || detailsPojo.getInfo().size() == 0) {
                    return;
                }
                CitizenServiceViewDetailsPojo.Info info = detailsPojo.getInfo().get(0);
                tv_service_details.setText("Department: " + info.getDepartmentName()
                        + "\nTime Limit: " + info.getCuttOfTime()
                        + "\nApplication Fee: Rs. " + info.getAppFee()
                        + "\nFine per Day: Rs. " + info.getFinePerDay()
                        + "\nFine Imposed On: " + info.getFinImpl()
                        + "\nMode: " + info.getMod());
                StringBuilder docs = new StringBuilder(getResources().getString(R.string.required_documents));
                if (detailsPojo.getDocs() != null) {
                    for (int i = 0; i < detailsPojo.getDocs().size(); i++) {
                        docs.append("\n").append(i + 1).append(". ").append(detailsPojo.getDocs().get(i).getDocDesc());
                    }
                }
                tv_docs.setText(docs.toString());
            }

            @Override
            public void onFailure(Call<CitizenServiceViewDetailsPojo> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    private void GetApplicationStatus(String applicationNo) {
        showDialogs();
        apiInterface.getApplicationStatus(ulbid, applicationNo).enqueue(new Callback<ApplicationStatusPojo>() {
            @Override
            public void onResponse(Call<ApplicationStatusPojo> call, Response<ApplicationStatusPojo> response) {
                dismissDialog();
                ApplicationStatusPojo statusPojo = response.body();
                if (!isAdded()) {
                    return;
                }
                if (statusPojo == null) {
                    Toast.makeText(getContext(), response.message(), Toast.LENGTH_SHORT).show();
                } else if ("200".equals(statusPojo.getStatusCode())) {
                    tv_application_status.setText("Name: " + statusPojo.getPersonName()
                            + "\nMobile: " + statusPojo.getMobile()
                            + "\nWard: " + statusPojo.getWardId()
                            + "\nSubject: " + statusPojo.getSubject()
                            + "\nRegistered On: " + statusPojo.getDateRegd()
                            + "\nDue By: " + statusPojo.getCuttOfTime()
                            + "\nStatus: " + statusPojo.getGrievanceStatusDesc());
                } else {
                    // The server does not know the number: its error_desc says so.
                    tv_application_status.setText(statusPojo.getErrorDesc());
                }
            }

            @Override
            public void onFailure(Call<ApplicationStatusPojo> call, Throwable t) {
                dismissDialog();
            }
        });
    }
}
