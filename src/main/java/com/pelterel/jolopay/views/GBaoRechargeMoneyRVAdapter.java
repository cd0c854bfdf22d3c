/*
 * Supplies twelve fixed recharge amounts to an adapter view, each shown with a unit string, and
 * highlights the position passed to setCurrentPosition. getView builds every item view from
 * scratch and looks up its layout, view id, string and drawable resources by name through
 * AndroidUtils. Changing the selected position affects only item views built after the change.
 */
package com.pelterel.jolopay.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelterel.jolopay.utils.AndroidUtils;

import java.util.ArrayList;

public class GBaoRechargeMoneyRVAdapter extends BaseAdapter {

    private ArrayList<String> aList = new ArrayList<String>();
    private Context context;
    /**
     * Selected position; -1 matches no item, so nothing is highlighted at first.
     */
    private int TempCheckP = -1;

    public GBaoRechargeMoneyRVAdapter(Context gbaoContext) {
        context = gbaoContext;
        aList.add("10");
        aList.add("20");
        aList.add("30");
        aList.add("50");
        aList.add("100");
        aList.add("200");
        aList.add("300");
        aList.add("500");
        aList.add("800");
        aList.add("1000");
        aList.add("2000");
        aList.add("5000");
    }

    @Override
    public int getCount() {
        return aList.size();
    }

    @Override
    public String getItem(int position) {
        return aList.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The position itself serves as the item id.
        return id;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new view is inflated on every call, so no recycled view can
        // carry highlight styling left over from another position.
        convertView = LayoutInflater.from(context)
                .inflate(AndroidUtils.getLayoutResIDByName(context, "activity_gbao_recharge_gridview_item"), null);
        TextView moneyTV = (TextView) convertView.findViewById(AndroidUtils.getIdResIDByName(context, "gridview_item_tv"));
        String desc = context.getResources().getString(AndroidUtils.getStringResIDByName(context, "jolopay_amount_danwei"));
        // For example, position 4 gives "100" followed by the unit string.
        String money = aList.get(position) + desc;
        moneyTV.setText(money);
        // Only the selected item is restyled; every other item keeps the layout's default look.
        if (TempCheckP == position) {
            moneyTV.setBackgroundResource(AndroidUtils.getDrawableResIDByName(context, "btn_blue_shape_rect"));
            moneyTV.setTextColor(Color.WHITE);
        }
        return convertView;
    }

    public void setCurrentPosition(int CheckPosition) {
        TempCheckP = CheckPosition;
    }
}
