/*
 * Shows up to eight games as rows of icon, name and checkbox image, with the checkbox drawn from
 * each item's isChecked flag. Only a non-empty setGameList call replaces the list and refreshes
 * the view. getCount caps the rows at MAX_SIZE, so extra items stay in the list but are never
 * shown.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.GameBeanEx;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NessaryGameAdapter extends BaseAdapter {
    private static final int MAX_SIZE=8;
    private Context ctx;
    private class ViewHolder {
        ImageView iconIV;
        TextView nameTV;
        ImageView cbIV;
    }

    private ArrayList<GameBeanEx> games = new ArrayList<GameBeanEx>();

    public NessaryGameAdapter(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Null or empty lists are ignored so the current rows stay. The caller's list is kept as
     * given, so changes to it later show up on the next refresh.
     */
    public void setGameList(ArrayList<GameBeanEx> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        games = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, 11 games give 8 rows and 5 games give 5.
        int cur = games.size();
        if (cur>MAX_SIZE){
            cur=MAX_SIZE;
        }
        return cur;
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check, so a position at or beyond games.size() throws.
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent; the holder is kept in the view's tag so recycled rows skip
            // findViewById.
            convertView = LayoutInflater.from(ctx).inflate(R.layout.activity_necessary_item, null);
            holder = new ViewHolder();
            holder.iconIV = (ImageView) convertView.findViewById(R.id.item_iv);
            holder.nameTV = (TextView) convertView.findViewById(R.id.item_tv);
            holder.cbIV=(ImageView) convertView.findViewById(R.id.checkbox_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GameBeanEx gameEx = games.get(position);
        if (gameEx != null) {
            // 游戏icon显示
            if (gameEx.game.gameIconSmall != null && !gameEx.game.gameIconSmall.isEmpty()) {
                Picasso.with(ctx).load(gameEx.game.gameIconSmall)
                        .placeholder(R.drawable.default_icon1).into(holder.iconIV);
            }
            // 游戏名称显示
            holder.nameTV.setText(gameEx.game.gameName);
            // The checkbox image is set in both branches, so a recycled row never keeps the
            // previous row's state.
            if (gameEx.isChecked){
                holder.cbIV.setImageResource(R.drawable.checkbox_on);
            }else{
                holder.cbIV.setImageResource(R.drawable.checkbox_off);
            }
        }
        return convertView;
    }

}
