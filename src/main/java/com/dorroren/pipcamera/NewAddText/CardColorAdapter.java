package com.dorroren.pipcamera.NewAddText;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorroren.pipcamera.R;

/**
 * Grid adapter with one swatch per entry of colors. Each int is applied as a color filter,
 * so entries are color values and the item count is the array length.
 */
public class CardColorAdapter extends BaseAdapter {
    private Context context;
    private final int[] colors;

    public CardColorAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    public int getCount() {
        return this.colors.length;
    }

    /**
     * Always null, and getItemId is always 0, so callers must look up the chosen value by position
     * in their own array.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View convertView, ViewGroup parent) {
        RecordHolder holder;
        if (convertView == null) {
            // The context must be an Activity, or this cast throws ClassCastException.
            convertView = ((Activity) this.context).getLayoutInflater().inflate(R.layout.listitem_color, parent, false);
            holder = new RecordHolder();
            holder.imageItem = (ImageView) convertView.findViewById(R.id.imgbutton);
            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }
        holder.imageItem.setTag(holder);
        holder.imageItem.setColorFilter(this.colors[i]);
        return convertView;
    }

    static class RecordHolder {
        ImageView imageItem;
    }
}
