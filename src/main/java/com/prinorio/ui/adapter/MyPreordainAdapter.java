package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinorio.net.datasource.preordain.IPreordain;
import com.prinorio.ui.util.CommonViewHolder;
import com.cytabex.ppc.R;

import java.util.List;

/**
 * Lists pre-ordered games, showing each entry's image, name, pre-order time and short description
 * through any item type that implements IPreordain. setNewData replaces the list reference, and
 * addData appends to it or adopts it when none exists; both then call notifyDataSetChanged.
 * getView binds rows through CommonViewHolder and loads images with Glide.
 */
public class MyPreordainAdapter<T extends IPreordain> extends BaseAdapter {
    private static final String TAG = MyPreordainAdapter.class.getSimpleName();
    private Context mContext;
    private List<T> mDatas;

    public MyPreordainAdapter(Context context) {
        this.mContext = context;
        if (mDatas != null) {
            mDatas.clear();
        }
    }

    /**
     * Keeps the given list by reference, so later addData calls append into that same list object.
     */
    public MyPreordainAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public void setNewData(List<T> newData) {
        this.mDatas = newData;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the argument becomes the list, even if it is null. Once a list exists, a
     * null argument throws IllegalArgumentException.
     */
    public void addData(List<T> data) {
        if (mDatas == null) {
            setNewData(data);
        } else {
            if (data == null) {
                throw new IllegalArgumentException(TAG + " pass a null List");
            }

            mDatas.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int pos) {
        // Null when no list has been set.
        return mDatas == null ? null : mDatas.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.getCommonViewHolder(convertView, mContext, R.layout.my_preordain_item);

        ImageView gameIv = holder.getView(R.id.game_iv, ImageView.class);
        TextView gameName = holder.getTv(R.id.game_name_tv);
        TextView preordainTime = holder.getTv(R.id.perordain_time);
        TextView gameDesc = holder.getTv(R.id.game_desc);

        T item;

        // The item is assigned inside the condition. With no list or a null entry at this
        // position, no row view is returned.
        if (mDatas == null || (item = mDatas.get(position)) == null) {
            return null;
        }

        String gameIconPath = item.getImagePath();

        // centerCrop scales the image to fill the view and crops whatever overflows.
        Glide.with(mContext)
                .load(gameIconPath)
                .centerCrop()
                .into(gameIv);

        gameName.setText(item.getGameName());
        gameDesc.setText(item.getSimpleInfo());
        preordainTime.setText(item.getPreordainTime());

        return holder.convertView;
    }
}
