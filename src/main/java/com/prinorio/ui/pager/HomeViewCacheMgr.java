/*
 * Keeps process-wide pools of four home panel types, created on demand and handed out in call
 * order. Each getter advances its own cursor; if the pool already holds a panel at that cursor it
 * is returned, otherwise a new panel is built with the stored context and appended. clearAll
 * rewinds every cursor to -1 without dropping panels, so the next round of getter calls gets the
 * same instances in the same order. All state is static, and the context is the one given to the
 * first getInstance call.
 */
package com.prinorio.ui.pager;

import android.content.Context;

import com.prinorio.ui.widget.HomeNewDListPanel;
import com.prinorio.ui.widget.HomeNewGridPanel;
import com.prinorio.ui.widget.HomeNewListPanel;
import com.prinorio.ui.widget.HomeNewTopicPanel;

import java.util.ArrayList;

public class HomeViewCacheMgr {
	private static HomeViewCacheMgr mgr;
	private static Context context;
	private static ArrayList<HomeNewDListPanel> newdList = new ArrayList<HomeNewDListPanel>();
	private static int newdlistIndex = -1;
	private static ArrayList<HomeNewListPanel> newList = new ArrayList<HomeNewListPanel>();
	private static int newlistIndex = -1;
	private static ArrayList<HomeNewTopicPanel> topicList = new ArrayList<HomeNewTopicPanel>();
	private static int topicIndex = -1;
	private static ArrayList<HomeNewGridPanel> gridList = new ArrayList<HomeNewGridPanel>();
	private static int gridIndex = -1;

	
	/**
	 * Only the first caller's context is kept; the argument is ignored once the instance exists.
	 */
	public static HomeViewCacheMgr getInstance(Context ctx){
		if(mgr == null){
			synchronized(HomeViewCacheMgr.class){
				if(mgr == null)
					mgr = new HomeViewCacheMgr(ctx);
			}
		}
		
		return mgr;
	}
	
	private HomeViewCacheMgr(Context ctx){
		context = ctx;
	}
	
	public HomeNewDListPanel getHomeNewDListPanel(int lastTodayPanelPos){
		newdlistIndex++;
		HomeNewDListPanel panel = null;
		// Example: with two pooled panels, after clearAll the first two calls return indexes 0 and
		// 1 and the third builds and appends a third panel.
		if(newdlistIndex < newdList.size() && newdList.size() > 0){
			panel = newdList.get(newdlistIndex);
		}else{
			// lastTodayPanelPos only reaches newly built panels; a reused panel keeps the value it
			// was created with.
			panel = new HomeNewDListPanel(context,lastTodayPanelPos);
			newdList.add(panel);
		}
		return panel;
	}
	
	public HomeNewListPanel getHomeNewListPanel(){
		newlistIndex ++;
		HomeNewListPanel panel = null;
		if(newlistIndex < newList.size() && newList.size() > 0){
			panel = newList.get(newlistIndex);
		}else{
			panel = new HomeNewListPanel(context);
			newList.add(panel);
		}
		return panel;
	}
	
	public HomeNewTopicPanel getHomeNewTopicPanel(){
		topicIndex ++;
		HomeNewTopicPanel panel = null;
		if(topicIndex < topicList.size() && topicList.size() > 0){
			panel = topicList.get(topicIndex);
		}else{
			panel = new HomeNewTopicPanel(context);
			topicList.add(panel);
		}
		return panel;
	}
	
	public HomeNewGridPanel getHomeNewGridPanel(){
		gridIndex ++;
		HomeNewGridPanel panel = null;
		if(gridIndex < gridList.size() && gridList.size() > 0){
			panel = gridList.get(gridIndex);
		}else{
			panel = new HomeNewGridPanel(context);
			gridList.add(panel);
		}
		return panel;
	}
	
	/**
	 * Only the cursors reset; pooled panels stay in memory and are handed out again.
	 */
	public void clearAll(){
		newdlistIndex = -1;
		newlistIndex = -1;
		topicIndex = -1;
		gridIndex = -1;
	}
}
