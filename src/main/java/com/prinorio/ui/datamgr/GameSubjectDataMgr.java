/*
 * Loads pages of game subjects from a subject URL and accumulates them. The net source gets a
 * plain DataManagerListener. handleMessage accepts code 100 only when the object is a
 * GameTypeData, which also rules out null, and appends its list items to subjects, so each page
 * lands after the earlier ones.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.beans.GameListItemBean;
import com.prinorio.net.datasource.base.GameTypeData;
import com.prinorio.net.datasource.gamesubject.GameSubjectNetsrc;

import java.util.ArrayList;

public class GameSubjectDataMgr extends AbstractDataManager {
    
    private GameSubjectNetsrc subjectsNetSrc;
    private ArrayList<GameListItemBean> subjects;
    
    public GameSubjectDataMgr(DataManagerCallBack callBack,String subjectUrl) {
        super(callBack);
        subjectsNetSrc = new GameSubjectNetsrc(subjectUrl);
        subjectsNetSrc.setListener(new DataManagerListener<>());
        subjects = new ArrayList<GameListItemBean>();
    }

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case 100:
                if(obj instanceof GameTypeData) {
                    GameTypeData data = (GameTypeData) obj;
                    subjects.addAll(data.getGameListItems());
                }
                break;
    
            default:
                break;
        }
    }

    public void requestSubjects() {
        subjectsNetSrc.doRequest();
    }
    
    public boolean hasMoreData() {
        return subjectsNetSrc.hasNextPage();
    }
    
    /**
     * Returns the live list that handleMessage keeps appending to, not a copy.
     */
    public ArrayList<GameListItemBean> getSubjects() {
        return subjects;
    }
}
