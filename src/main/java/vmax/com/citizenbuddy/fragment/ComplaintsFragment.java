package vmax.com.citizenbuddy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.citizenbuddy.R;
import vmax.com.citizenbuddy.baseClasses.BaseFragment;
import vmax.com.citizenbuddy.classes.SharePreferenceUtils;
import vmax.com.citizenbuddy.pojo_classes.ComplaintStatusPojo;
import vmax.com.citizenbuddy.retrofit_service.ApiClient;
import vmax.com.citizenbuddy.retrofit_service.ApiInterface;
import vmax.com.citizenbuddy.subfragments.RegisterComplaintActivity;

/**
 * The signed-in user's grievances with their status, and the way to register one. The list is
 * loaded in onResume, so a grievance registered in RegisterComplaintActivity shows on return.
 */
public class ComplaintsFragment extends BaseFragment {
    private ApiInterface apiInterface;
    private ListView lv_complaints;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complaints, container, false);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        lv_complaints = view.findViewById(R.id.lv_complaints);

        Button btn_register_complaint = view.findViewById(R.id.btn_register_complaint);
        btn_register_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RegisterComplaintActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        GetComplaintStatus();
    }

    private void GetComplaintStatus() {
        showDialogs();
        SharePreferenceUtils preferenceUtils = SharePreferenceUtils.getInstance(getActivity());
        apiInterface.getComplaintStatus(preferenceUtils.getPreferLogin("USER_ID"), preferenceUtils.getPreferLogin("")).enqueue(new Callback<List<ComplaintStatusPojo>>() {
            @Override
            public void onResponse(Call<List<ComplaintStatusPojo>> call, Response<List<ComplaintStatusPojo>> response) {
                dismissDialog();
                List<ComplaintStatusPojo> complaintList = response.body();
                if (!isAdded()) {
                    return;
                }
                List<String> rows = new ArrayList<>();
                if (complaintList != null) {
                    for (ComplaintStatusPojo complaint : complaintList) {
                        rows.add(complaint.getGrievanceId() + "  " + complaint.getGrievanceStatusDesc()
                                + "\n" + complaint.getSubject() + "\n" + complaint.getDateRegd());
                    }
                }
                if (rows.size() == 0) {
                    Toast.makeText(getContext(), "No Grievances Found", Toast.LENGTH_LONG).show();
                }
                lv_complaints.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onFailure(Call<List<ComplaintStatusPojo>> call, Throwable t) {
                dismissDialog();
            }
        });
    }
}
