/*
 * Loads trade records and keeps the successful ones in a list the UI reads. A plain listener is
 * given to the source at construction, and getRecords starts a request and returns the source's
 * result. handleMessage appends the matching records from each response.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.beans.TradeRecordsBean;
import com.prinorio.net.datasource.traderecords.TradeRecordsNetSource;

import java.util.ArrayList;

public class TradeRecordsDataMgr extends AbstractDataManager {

    private TradeRecordsNetSource recordsNetSrc;
    private TradeRecordsBean   recordsDataBean;
    private ArrayList<TradeRecordsBean.RecordElement> traceRecords;


    /**
     * traceRecords is taken from a fresh TradeRecordsBean and is replaced by a new empty list only
     * when the bean returns null.
     */
    public TradeRecordsDataMgr(DataManagerCallBack uiCallBack) {
        super(uiCallBack);
        DataManagerListener<TradeRecordsBean> dataListener = new DataManagerListener<TradeRecordsBean>() ;
        recordsNetSrc = new TradeRecordsNetSource(dataListener) ;
        recordsDataBean = new TradeRecordsBean() ;
        traceRecords =recordsDataBean.getTraceRecords();
        if (traceRecords == null) {
            traceRecords = new ArrayList<TradeRecordsBean.RecordElement>();
        }


    }


    public ArrayList<TradeRecordsBean.RecordElement> getRecordsListData(){
        return traceRecords;
    }


    public boolean getRecords() {
        return recordsNetSrc.getRecords();
    }



    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {

        // Only a what of 100 is handled; a null payload or any other value leaves the list
        // unchanged.
        if (100 == what) {

            if (null == obj) {
                return;
            }

            TradeRecordsBean newRecord = (TradeRecordsBean)obj ;

            ArrayList<TradeRecordsBean.RecordElement> records = newRecord.getTraceRecords() ;
            ArrayList<TradeRecordsBean.RecordElement> uiRecords = recordsDataBean.getTraceRecords() ;

            //只显示交易成功的记录
            for (TradeRecordsBean.RecordElement record : records) {
                // payResult 1 is the success test. For records with payResult 1, 0, 1, only the
                // first and third are appended, after those from earlier responses.
                if (1 == record.payResult) {
                    uiRecords.add(record) ;
                }
            }

        }

    }

}
