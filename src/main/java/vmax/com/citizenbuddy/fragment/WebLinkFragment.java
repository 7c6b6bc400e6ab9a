/*
 * Fetches the website list for the ULB id saved under the preference key "ulbId" and opens a
 * website with the device's VIEW intent handler. onCreateView creates the Retrofit service and a
 * non-cancellable progress dialog before GetWebSite enqueues the request. The callback then opens
 * the chosen site, or shows a toast when the list is null or empty, and dismisses the dialog. The
 * fragment's own view only hosts this flow.
 */
package vmax.com.citizenbuddy.fragment;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.citizenbuddy.R;
import vmax.com.citizenbuddy.baseClasses.BaseFragment;
import vmax.com.citizenbuddy.classes.SharePreferenceUtils;
import vmax.com.citizenbuddy.pojo_classes.WebsitePojo;
import vmax.com.citizenbuddy.retrofit_service.ApiClient;
import vmax.com.citizenbuddy.retrofit_service.ApiInterface;

public class WebLinkFragment extends BaseFragment {

    private String muni_weblink;
    private ApiInterface apiInterface;
    private List<WebsitePojo> websitePojoList;
    private String ulbid;
    private String muname;
    private SharePreferenceUtils preferenceUtils;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_web_link, container, false);

        // apiInterface must be built before GetWebSite runs, because GetWebSite enqueues its
        // request through this field.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);


        preferenceUtils = SharePreferenceUtils.getInstance(getActivity());

        // Exceptions are only logged, so a failure starting the request shows no toast and opens
        // no link.
        try {
            ulbid=preferenceUtils.getPref("ulbId");
            GetWebSite(ulbid);
        } catch (NullPointerException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }


        return view;
    }
    private void GetWebSite(String ulbId)
    {
        showDialogs();
        // enqueue returns at once. Retrofit on Android delivers onResponse or onFailure later on
        // the main thread, which is why startActivity and Toast can be called there.
        apiInterface.getWebSiteList(ulbId).enqueue(new Callback<List<WebsitePojo>>() {
            @Override
            public void onResponse(Call<List<WebsitePojo>> call, Response<List<WebsitePojo>> response) {
                // Retrofit's body() is null for a non-2xx response, so an HTTP error takes the
                // toast branch.
                websitePojoList = response.body();
                if(websitePojoList!=null && websitePojoList.size()!=0)
                {
                    // Each pass overwrites muni_weblink, so only the last entry's website is kept.
                    // For example, with three entries the third site opens and the first two are
                    // ignored.
                    for(int i=0;i<websitePojoList.size();i++)
                    {
                        muni_weblink=websitePojoList.get(i).getWebsite();

                    }

                    // A null website, or one that no installed app can view, throws inside this
                    // block and is only logged, so nothing opens.
                    try {
                        Log.e("link is",muni_weblink);
                        Uri uri = Uri.parse(muni_weblink);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (NullPointerException | ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                }else {
                    Toast.makeText(getContext(), "website Not Available", Toast.LENGTH_LONG).show();
                }
                // Reached after either branch, including when opening the link threw and was
                // caught, so the dialog never stays up after a response.
                dismissDialog();

            }

            @Override
            public void onFailure(Call<List<WebsitePojo>> call, Throwable t) {
                // A network or conversion failure only hides the dialog and shows the user no
                // message.
                dismissDialog();
            }
        });

    }
}
