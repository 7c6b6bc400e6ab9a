package vmax.com.citizenbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import vmax.com.citizenbuddy.R;

/**
 * Drawer rows: titles[i] beside the drawable images[i].
 */
public class ListViewAdapter extends BaseAdapter {
    private final Context context;
    private final String[] titles;
    private final int[] images;

    public ListViewAdapter(Context context, String[] titles, int[] images) {
        this.context = context;
        this.titles = titles;
        this.images = images;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.drawer_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.drawer_title)).setText(titles[position]);
        ((ImageView) convertView.findViewById(R.id.drawer_icon)).setImageResource(images[position]);
        return convertView;
    }
}
