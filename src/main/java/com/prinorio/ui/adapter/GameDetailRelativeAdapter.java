/*
 * Reuses the my-games row from MygamesBaseAdapter to show games related to a detail page.
 * setMyGameBeans wraps each GameBean in a MyGameBean and stores the result in the inherited list.
 * getView builds the row through the base class and then restyles it.
 */
package com.prinorio.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.prinorio.beans.GameBean;
import com.prinorio.local.datasource.mygame.MyGameBean;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;

import java.util.ArrayList;

public class GameDetailRelativeAdapter extends MygamesBaseAdapter {

    public GameDetailRelativeAdapter(RootActivity inContext, String pageTag) {
        super(inContext, pageTag);
    }

    public void setMyGameBeans(ArrayList<GameBean> relativeGames) {
        ArrayList<MyGameBean> myGames = new ArrayList<MyGameBean>();
        // A null list returns early and keeps the previous list.
        if (relativeGames != null) {
            for (int i = 0; i < relativeGames.size(); i++) {
                MyGameBean myGameBean = new MyGameBean(relativeGames.get(i));
                myGames.add(myGameBean);
            }
        } else {
            return;
        }

        // No refresh is triggered here.
        this.myGamesList = myGames;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = initMyGameConvertView(convertView, position);
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        // On every bind the name text is set to white and the state icon is hidden, overriding
        // what the base row setup shows.
        viewHolder.mygameNameTV.setTextColor(activity.getResources().getColor(R.color.white));
        viewHolder.mygameStateIV.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onItemLongClick(int position) {
        // Long clicks do nothing in this list.
        return;
    }
}
