package com.prinorio.ui.adapter;

import java.util.HashSet;

/**
 * Report reasons where several can be chosen: setSelectId(reasonId) toggles that reason.
 */
public class ReportMutipleAdapter extends ReportSingleAdapter {
    private HashSet<Integer> selectIds = new HashSet<Integer>();

    @Override
    public void setSelectId(int reasonId) {
        if (!selectIds.remove(reasonId)) {
            selectIds.add(reasonId);
        }
    }

    @Override
    protected boolean isSelected(int reasonId) {
        return selectIds.contains(reasonId);
    }
}
