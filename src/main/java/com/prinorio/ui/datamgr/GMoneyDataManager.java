/*
 * Keeps the user's money balance current: a throttled request fetches it, and handleMessage copies
 * a changed value into MainApplication.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.beans.GMoneyBean;
import com.prinorio.net.datasource.gmoney.GetGMoneyNetSource;
import com.cytabex.ppc.MainApplication;

public class GMoneyDataManager extends AbstractDataManager {
	private long lastUpdateTime;
	
	public GMoneyDataManager(DataManagerCallBack callback) {
		super(callback);
		getGmoneyNetSrc = new GetGMoneyNetSource();
		DataManagerListener<GMoneyBean> managerListener = new DataManagerListener<GMoneyBean>(){
			
		};
		getGmoneyNetSrc.setListener(managerListener);
	}

	private GetGMoneyNetSource getGmoneyNetSrc;
	private GMoneyBean GMoney;
	
	@Override
	protected void handleMessage(int msgWhat, int msgArg1, int msgArg2,
			Object msgObj) {
		if(100 == msgWhat){
			GMoney = (GMoneyBean)msgObj;
			if(null != GMoney){
				long users_oldmoney = MainApplication.getUserCurrency();
				long users_newmoney = GMoney.GMoney;
				if(users_newmoney != users_oldmoney){
					MainApplication.setUserCurrency(users_newmoney);
				}
			}			
		}
	}
	
	public void updateGMoney(){
		long nowtime = System.currentTimeMillis();
		// request at most once every three minutes
		if(nowtime - lastUpdateTime >= 180000L){
			getGmoneyNetSrc.doRequest();
			lastUpdateTime = nowtime;
		}
	}
	
	public String getGMoneyString(){
		return null != GMoney ? GMoney.gMoneyString : "0";
	}

}
