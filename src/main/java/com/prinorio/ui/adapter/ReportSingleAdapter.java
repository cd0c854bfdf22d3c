package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prinorio.net.datasource.report.GetReportData;
import com.cytabex.ppc.R;

import java.util.ArrayList;

/**
 * Report reasons with one of them chosen: setSelectId(reasonId) marks that reason's row and
 * unmarks the others.
 */
public class ReportSingleAdapter extends BaseAdapter {
    protected Context ctx;
    private ArrayList<GetReportData.GetReportItem> datas = new ArrayList<GetReportData.GetReportItem>();
    /**
     * Null until a reason is chosen (-1 is a reason id too).
     */
    private Integer selectId;

    public void setContext(Context ctx) {
        this.ctx = ctx;
    }

    public void setDatas(ArrayList<GetReportData.GetReportItem> datas) {
        this.datas = datas;
    }

    public void setSelectId(int reasonId) {
        selectId = reasonId;
    }

    protected boolean isSelected(int reasonId) {
        return selectId != null && selectId == reasonId;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public GetReportData.GetReportItem getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_report_reason, parent, false);
        }
        GetReportData.GetReportItem item = datas.get(position);
        ((TextView) convertView.findViewById(R.id.report_reason_tv)).setText(item.reasonName);
        ((CheckBox) convertView.findViewById(R.id.report_reason_cb)).setChecked(isSelected(item.reasonId));
        return convertView;
    }
}
