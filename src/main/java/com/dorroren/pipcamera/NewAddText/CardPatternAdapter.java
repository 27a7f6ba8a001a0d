/*
 * Feeds a grid of pattern thumbnails. getCount is the length of the resource array, and getView
 * reuses a recycled row when one is passed, reading its ImageView back from the holder kept in the
 * tag, then sets the drawable for that position.
 */
package com.dorroren.pipcamera.NewAddText;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorroren.pipcamera.R;

/**
 * Grid adapter with one image per entry of patterns. Entries must be drawable resource ids
 * accepted by setImageResource.
 */
public class CardPatternAdapter extends BaseAdapter {
    private Context context;
    private final int[] patterns;

    public CardPatternAdapter(Context context, int[] patterns) {
        this.context = context;
        this.patterns = patterns;
    }

    public int getCount() {
        return this.patterns.length;
    }

    /**
     * getItem and getItemId give nothing usable, so callers must index patterns by the clicked
     * position.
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
            convertView = ((Activity) this.context).getLayoutInflater().inflate(R.layout.listitem_pattern, parent, false);
            holder = new RecordHolder();
            holder.imageItem = (ImageView) convertView.findViewById(R.id.img_grid_item);
            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }
        // The image is set on every bind, which overwrites whatever a recycled row showed before.
        holder.imageItem.setImageResource(this.patterns[i]);
        return convertView;
    }

    static class RecordHolder {
        ImageView imageItem;
    }
}
