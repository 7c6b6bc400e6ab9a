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
import java.util.Arrays;
import java.util.List;

import vmax.com.citizenbuddy.R;
import vmax.com.citizenbuddy.baseClasses.BaseFragment;
import vmax.com.citizenbuddy.classes.SharePreferenceUtils;

/**
 * Lists service links that SelectDistrictActivity stored, by name; a tap opens the link in an
 * external viewer with ACTION_VIEW, as WebLinkFragment opens a website. Subclasses give the heading
 * and the settings-store keys of their links.
 */
public abstract class ServiceLinksFragment extends BaseFragment {

    protected abstract int getHeading();

    /**
     * A string array of keys from R.array.service_link_keys, whose names are shown.
     */
    protected abstract int getLinkKeys();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_link_list, container, false);
        TextView tv_heading_list = view.findViewById(R.id.tv_heading_list);
        tv_heading_list.setText(getHeading());

        SharePreferenceUtils preferenceUtils = SharePreferenceUtils.getInstance(getActivity());
        List<String> allKeys = Arrays.asList(getResources().getStringArray(R.array.service_link_keys));
        String[] allNames = getResources().getStringArray(R.array.service_link_names);
        List<String> names = new ArrayList<>();
        final List<String> links = new ArrayList<>();
        for (String key : getResources().getStringArray(getLinkKeys())) {
            names.add(allNames[allKeys.indexOf(key)]);
            links.add(preferenceUtils.getPref(key));
        }

        ListView lv_list = view.findViewById(R.id.lv_list);
        lv_list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A link the ULB lookup did not give is stored as "" and has nothing to open.
                if (links.get(position).equals("")) {
                    Toast.makeText(getContext(), "Link Not Available", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(position))));
                }
            }
        });
        return view;
    }
}
