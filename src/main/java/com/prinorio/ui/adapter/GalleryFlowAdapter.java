package com.prinorio.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import com.prinorio.beans.GameListItemBean;
import com.prinorio.ui.util.UIUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Endless banner: with items it reports Integer.MAX_VALUE rows, and any position maps to the item
 * at position % getItemsSize(), so the gallery can scroll on in both directions.
 */
public class GalleryFlowAdapter extends BaseAdapter {
    private ArrayList<GameListItemBean> items = new ArrayList<GameListItemBean>();

    public void setData(ArrayList<GameListItemBean> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public int getItemsSize() {
        return items.size();
    }

    /**
     * Index of the real item shown at a gallery position.
     */
    public int getItemIndex(int position) {
        return position % items.size();
    }

    @Override
    public int getCount() {
        return items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public GameListItemBean getItem(int position) {
        return items.get(getItemIndex(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Puts the banner's title on the button, which opens the banner; no title hides the button.
     */
    public void setTitleAndButton(final GameListItemBean item, Button button) {
        if (TextUtils.isEmpty(item.itemNickName)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setText(item.itemNickName);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.onClickGameListItem(item);
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        GameListItemBean item = getItem(position);
        if (item.itemImg != null && !item.itemImg.isEmpty()) {
            Picasso.with(parent.getContext()).load(item.itemImg).into(imageView);
        }
        return imageView;
    }
}
