/*
 * Static helpers that query one search endpoint in three modes (full search, keyword completion
 * and app detail) by posting form parameters off the calling thread. Each public method fills a
 * parameter list with the fixed source id and an aid mode, then hands it to search. Search queues
 * a task on the shared single-thread executor, so requests run one at a time in the order they
 * were submitted. Results reach the listener from that worker thread, not the caller's thread.
 */
package com.prinorio.net.datasource.search;

import com.prinorio.beans.HaiNaBean;
import com.prinorio.net.NetSourceListener;
import com.prinorio.parser.PullXMLParser;
import com.prinorio.threads.SingleThreadExecutor;
import com.prinorio.util.HttpUtils;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class HaiNaNetSource{
	private HaiNaNetSource(){}
	private static final String SOURCE_ID = "htc";
	private static final String SEARCH_URL = "http://intf.myapp.com/haina_intf/haina.do";
	
	public static void searchFull(String keyWord, NetSourceListener<HaiNaBean> listener){
		// Defaults to the first page.
		searchFull(keyWord, 1, listener);
	}
	
	public static void searchFull(String keyWord, int page_no, NetSourceListener<HaiNaBean> listener){
		ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("keyword", keyWord));
		pairs.add(new BasicNameValuePair("aid", "search"));
		pairs.add(new BasicNameValuePair("source", SOURCE_ID));
		// The page number is sent as decimal text, so 2 becomes "2".
		pairs.add(new BasicNameValuePair("page_no", page_no + ""));
		//cate	分类，默认固定传 游戏
		pairs.add(new BasicNameValuePair("cate", "游戏"));
		search(pairs, listener);
	}
	
	public static void searchTip(String keyWord, NetSourceListener<HaiNaBean> listener){
		ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("keyword", keyWord));
		pairs.add(new BasicNameValuePair("aid", "completion"));
		pairs.add(new BasicNameValuePair("source", SOURCE_ID));
		search(pairs, listener);
	}
	
	public static void searchDetail(String appID, NetSourceListener<HaiNaBean> listener){
		ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("aid", "detail"));
		pairs.add(new BasicNameValuePair("appid", appID));
		pairs.add(new BasicNameValuePair("source", SOURCE_ID));
		search(pairs, listener);
	}
	
	private static void search(final ArrayList<BasicNameValuePair> params, final NetSourceListener<HaiNaBean> listener){
		Runnable action = new Runnable() {
			public void run() {
				// The response is parsed as XML into a HaiNaBean; a null result is reported as
				// code 110 with no payload, otherwise as code 100 with the bean.
				HaiNaBean bean = (HaiNaBean) HttpUtils.post(SEARCH_URL, params, new PullXMLParser());
				if(bean == null)
					listener.sendMessage(110, null);
				else
					listener.sendMessage(100, bean);
			}
		};
		SingleThreadExecutor.getInstance().execute(action);
	}
	
}
