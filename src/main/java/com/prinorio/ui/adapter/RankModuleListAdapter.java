/*
 * Feeds the parent game list only the ranked games that come after the first three.
 */
package com.prinorio.ui.adapter;

import android.content.Context;

import com.prinorio.beans.GameBean;

import java.util.ArrayList;

public class RankModuleListAdapter extends GameListAdapter {

    public RankModuleListAdapter(Context ctx) {
        super(ctx, true, 4);
    }

    @Override
    public void setData(ArrayList<GameBean> data) {
        // With five entries, the last two remain; with three or fewer, removeAll empties the list.
        // A null list keeps the current items.
        if (data != null) {
            items.clear();
            items.addAll(data);
            if (items.size()>3) {
                items.remove(0);
                items.remove(0);
                items.remove(0);
            }else {
                items.removeAll(data);
            }
        }
        notifyDataSetChanged();
    }
}
