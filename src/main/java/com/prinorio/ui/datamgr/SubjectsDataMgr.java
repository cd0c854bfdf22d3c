/*
 * Loads the item list of one topic, named by listCode, through a paged source; its listener adds
 * no overrides and handleMessage ignores every message. loadData starts the request.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.net.datasource.base.GameTypeData;
import com.prinorio.net.datasource.base.SimpleGamePageNetSource;

/**
 * 专题详情页
 */

public class SubjectsDataMgr extends AbstractDataManager {

    private SimpleGamePageNetSource subjectsNetSrc;

    public SubjectsDataMgr(DataManagerCallBack callBack, String listCode) {
        super(callBack);
        subjectsNetSrc = new SimpleGamePageNetSource(listCode);
        // An anonymous subclass with an empty body, so it behaves as the base listener.
        AbstractDataManager.DataManagerListener<GameTypeData> subjectsListener = new AbstractDataManager.DataManagerListener<GameTypeData>() {
        };
        subjectsNetSrc.setListener(subjectsListener);
    }

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {

    }

    public void loadData() {
        subjectsNetSrc.doRequest();
    }
}
