/*
 * Builds a set of game entries when constructed, reading one line per entry from the source that
 * init selects. Callers can add further entries and read the live set through getGames.
 */
package com.prinorio.cache;

import com.prinorio.util.FileUtils;
import com.cytabex.ppc.MainApplication;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashSet;

public class MemeryCache {
	
	/**
	 * A set, so repeated lines in the source collapse to one entry.
	 */
	private HashSet<String> games; 
	public MemeryCache() {
		games = new HashSet<String>();
		init();
	}
	
	// 优先读取数据目录中的游戏包名列表，没有时读取 assets 中的默认列表
	private void init(){
		FileInputStream is = null;
		BufferedReader reader = null;
		try{
			is = FileUtils.getFromData(FileUtils.CFG_GAME_PKG_NAME);
			if(is != null )
				reader = new BufferedReader(new InputStreamReader(is));
			else
				reader = new BufferedReader(new InputStreamReader(MainApplication.curActivityContext.getAssets().open("games")));
			String str = null;
			while ((str = reader.readLine()) != null) {
				// Each line is added as read, with no trimming, so a blank line becomes an
				// empty-string entry.
				addGame(str);
			}
		}catch(Exception e){
			// Failures are only printed, leaving whatever lines were read before the error in the
			// set.
			e.printStackTrace();
		}finally{
		    if (reader != null)
		        try{
		            reader.close();
		        }catch(Exception e){}
		}
	}
	
	public void addGame(String game){
		games.add(game);
	}
	
	/**
	 * Returns the live set, so changes by the caller alter this cache.
	 */
	public HashSet<String> getGames() {
		return games;
	}
	
	
}
