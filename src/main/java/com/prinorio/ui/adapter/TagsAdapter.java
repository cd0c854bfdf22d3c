/*
 * Shows a game's comma-separated tags, one text cell per tag.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytabex.ppc.R;

public class TagsAdapter extends BaseAdapter {

    private String[] tags = null;
    private int[] bgColors = {0xffebac74, 0xff8cc9d1, 0xff7cd4a3, 0xffb7d56f};
    private Context ctx;
    private int colorsLen = 0;

    public TagsAdapter(Context inCtx, String gameTag) {
        // Splits on commas. Null, empty or one-character input gives no tags and a count of 0.
        // Example: "RPG,Casual" yields two cells.
        if (gameTag != null && gameTag.length() > 1) {
            tags = gameTag.split(",");
        }
        colorsLen = bgColors.length;
        this.ctx = inCtx;
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.length;
    }

    @Override
    public String getItem(int position) {
        // A position outside the array throws ArrayIndexOutOfBoundsException.
        return tags == null ?  null : tags[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The tag's TextView itself is kept as the view's tag, so reused cells skip findViewById.
        TextView tagTV = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.tags_item, null);
            tagTV = (TextView) convertView.findViewById(R.id.tagitem_tv);
            convertView.setTag(tagTV);
        } else {
            tagTV = (TextView) convertView.getTag();
        }
        String tag = getItem(position);
        tagTV.setText(tag);
        return convertView;
    }
}
