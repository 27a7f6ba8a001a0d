/*
 * Feeds a grid of font previews. getCount sizes the grid from the path array. getView inflates a
 * row layout only when no recycled view is passed, keeps its TextView in a holder stored as the
 * view's tag, and loads the typeface for the requested position on every bind.
 */
package com.dorroren.pipcamera.NewAddText;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorroren.pipcamera.R;

/**
 * Grid adapter that previews one font per entry of fontPaths. Each entry is an asset path given
 * to Typeface.createFromAsset.
 */
public class CardFontStyleAdapter extends BaseAdapter {
    private Context context;
    private final String[] fontPaths;

    public CardFontStyleAdapter(Context context, String[] fontPaths) {
        this.context = context;
        this.fontPaths = fontPaths;
    }

    public int getCount() {
        return this.fontPaths.length;
    }

    /**
     * No item object or stable id is provided, so a click listener has to map the clicked position
     * back to fontPaths itself.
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
            convertView = ((Activity) this.context).getLayoutInflater().inflate(R.layout.listitem_fontstyle, parent, false);
            holder = new RecordHolder();
            holder.txt_font = (TextView) convertView.findViewById(R.id.img_grid_item);
            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }
        // The typeface is read from assets again on each bind, recycled views included, so a path
        // that names no asset fails at this call.
        holder.type = Typeface.createFromAsset(this.context.getAssets(), this.fontPaths[i]);
        holder.txt_font.setTypeface(holder.type);
        return convertView;
    }

    static class RecordHolder {
        TextView txt_font;
        Typeface type;
    }
}
