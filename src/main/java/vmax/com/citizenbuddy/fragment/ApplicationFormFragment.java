package vmax.com.citizenbuddy.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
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
import vmax.com.citizenbuddy.pojo_classes.ApplicationFormPojo;
import vmax.com.citizenbuddy.retrofit_service.ApiClient;
import vmax.com.citizenbuddy.retrofit_service.ApiInterface;

/**
 * The ULB's application forms by department; a tap opens the form's file_url with ACTION_VIEW.
 */
public class ApplicationFormFragment extends BaseFragment {
    private ApiInterface apiInterface;
    private ListView lv_list;
    /**
     * forms and fileUrls are parallel: row i of the list opens fileUrls i.
     */
    private List<String> forms = new ArrayList<>();
    private List<String> fileUrls = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_link_list, container, false);
        TextView tv_heading_list = view.findViewById(R.id.tv_heading_list);
        tv_heading_list.setText(R.string.application_forms);

        lv_list = view.findViewById(R.id.lv_list);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fileUrls.get(position))));
            }
        });

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        GetApplicationForms(SharePreferenceUtils.getInstance(getActivity()).getPref("ulbId"));
        return view;
    }

    private void GetApplicationForms(String ulbId) {
        showDialogs();
        apiInterface.getApplicationForms(ulbId).enqueue(new Callback<ApplicationFormPojo>() {
            @Override
            public void onResponse(Call<ApplicationFormPojo> call, Response<ApplicationFormPojo> response) {
                dismissDialog();
                if (!isAdded()) {
                    return;
                }
                ApplicationFormPojo formPojo = response.body();
                forms.clear();
                fileUrls.clear();
                // A department missing from the reply leaves its list null and is skipped.
                if (formPojo != null && formPojo.getSANITATION() != null) {
                    for (ApplicationFormPojo.SANITATION form : formPojo.getSANITATION()) {
                        addForm("Sanitation", form.getSubCatDesc(), form.getFileUrl());
                    }
                }
                if (formPojo != null && formPojo.getENGINEERING() != null) {
                    for (ApplicationFormPojo.ENGINEERING form : formPojo.getENGINEERING()) {
                        addForm("Engineering", form.getSubCatDesc(), form.getFileUrl());
                    }
                }
                if (formPojo != null && formPojo.getREVENUE() != null) {
                    for (ApplicationFormPojo.REVENUE form : formPojo.getREVENUE()) {
                        addForm("Revenue", form.getSubCatDesc(), form.getFileUrl());
                    }
                }
                if (formPojo != null && formPojo.getPENSION() != null) {
                    for (ApplicationFormPojo.PENSION form : formPojo.getPENSION()) {
                        addForm("Pension", form.getSubCatDesc(), form.getFileUrl());
                    }
                }
                if (forms.size() == 0) {
                    Toast.makeText(getContext(), "Forms Not Available", Toast.LENGTH_LONG).show();
                }
                lv_list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, forms));
            }

            @Override
            public void onFailure(Call<ApplicationFormPojo> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    private void addForm(String department, String name, String fileUrl) {
        forms.add(department + ": " + name);
        fileUrls.add(fileUrl);
    }
}
