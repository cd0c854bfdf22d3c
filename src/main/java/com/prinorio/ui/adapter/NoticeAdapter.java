package com.prinorio.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.GameListItemBean;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Home notice cells (image and name). Given its grid, it lays all notices out in one row.
 */
public class NoticeAdapter extends BaseAdapter {
    private ArrayList<GameListItemBean> items = new ArrayList<GameListItemBean>();
    private GridView gridView;

    public NoticeAdapter() {
    }

    public NoticeAdapter(GridView gridView) {
        this.gridView = gridView;
    }

    public void setData(ArrayList<GameListItemBean> items) {
        if (items != null) {
            this.items = items;
            if (gridView != null && !items.isEmpty()) {
                gridView.setNumColumns(items.size());
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public GameListItemBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_notice, parent, false);
            holder = new ViewHolder();
            holder.iconIV = (ImageView) convertView.findViewById(R.id.notice_item_iv);
            holder.nameTV = (TextView) convertView.findViewById(R.id.notice_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GameListItemBean item = items.get(position);
        if (item.itemImg != null && !item.itemImg.isEmpty()) {
            Picasso.with(parent.getContext()).load(item.itemImg).placeholder(R.drawable.default_icon1).into(holder.iconIV);
        }
        holder.nameTV.setText(item.itemNickName);
        return convertView;
    }

    private class ViewHolder {
        ImageView iconIV;
        TextView nameTV;
    }
}
