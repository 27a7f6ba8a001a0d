/*
 * Backs a grid from three parallel lists. getCount follows names, getItem returns the link at a
 * position, and getView binds the icon and name at that position into a recycled or newly inflated
 * cell.
 */
package com.dorroren.pipcamera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorroren.pipcamera.R;

import java.util.ArrayList;

/**
 * Grid adapter with one cell per app: its icon, loaded from its address, and its name. The three
 * lists are read by the same index.
 */
public class AppList_Adapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> links;
    private ArrayList<String> icons;
    private ArrayList<String> names;

    public AppList_Adapter(Context context, ArrayList<String> links, ArrayList<String> icons, ArrayList<String> names) {
        this.context = context;
        this.links = links;
        this.icons = icons;
        this.names = names;
    }

    /**
     * The count comes from names alone, so links and icons must be at least as long, or getItem
     * and getView throw IndexOutOfBoundsException.
     */
    public int getCount() {
        return names.size();
    }

    public Object getItem(int i) {
        // The item is the link, not the name, at the same index.
        return links.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; both the icon and the name are bound again below, so
        // no stale content remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_list, parent, false);
        }
        Glide.with(context).load(icons.get(i)).into((ImageView) convertView.findViewById(R.id.ivAppIcon));
        ((TextView) convertView.findViewById(R.id.tvAppName)).setText(names.get(i));
        return convertView;
    }
}
