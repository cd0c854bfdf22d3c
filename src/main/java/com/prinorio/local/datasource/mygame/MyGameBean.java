/*
 * Describes one game in the user's list: its GameBean, the version and update time read from the
 * installed package, and an int of bit flags. Each flag constant is a separate bit (1, 2, 4, 8),
 * so the set, clear and test methods touch only their own bit and leave the others as they were.
 */
package com.prinorio.local.datasource.mygame;

import android.content.pm.PackageInfo;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;

public class MyGameBean {
	
	public GameBean myGame;
	
	public String curVersion;//从本地PMS获取
	
	public int gameFlag;
	
	public long lastInstallTime;
	
	public int rowId;
	
	public final static int MY_GAME_FLAG_ACTIVITIED = 0x01;
	public final static int MY_GAME_FLAG_RECOMMEND = 0x02;
	public final static int MY_GAME_FLAG_PIRATE = 0x04;
	public final static int MY_GAME_FLAG_GIFT = 0x08;

	public MyGameBean(){
		
	}
	
	/**
	 * game must be non-null because its gamePkgName is read; when no package info is found,
	 * curVersion stays null and lastInstallTime falls back to the current time.
	 */
	public MyGameBean(GameBean game){
		this.myGame = game;
		PackageInfo packageInfo = AppManagerCenter.getAppPackageInfo(game.gamePkgName);
		if (null != packageInfo){
			curVersion = packageInfo.versionName;
			// lastUpdateTime is the package's most recent install or update time, not its first
			// install.
			lastInstallTime = packageInfo.lastUpdateTime;
		}else {
			lastInstallTime = System.currentTimeMillis();
		}
	}

    public boolean isActivitiedGame() {
        return (gameFlag & MY_GAME_FLAG_ACTIVITIED) != 0;
    }

    public boolean isRecommendGame() {
        return (gameFlag & MY_GAME_FLAG_RECOMMEND) != 0;
    }

    public boolean isPirateGame() {
        return (gameFlag & MY_GAME_FLAG_PIRATE) != 0;
    }
    public void setPirateGameFlag(){
        gameFlag |= MY_GAME_FLAG_PIRATE;
    }
    public void clearPirateGameFlag(){
        gameFlag &= ~MY_GAME_FLAG_PIRATE;
    }
    public void ActivitiedGame() {
        gameFlag |= MY_GAME_FLAG_ACTIVITIED;
    }
    
    /**
     * Clears only the activated bit, so isActivitiedGame then returns false.
     */
    public void setNewGameFlag(){
    	gameFlag &= ~MY_GAME_FLAG_ACTIVITIED;
    }

    public void setUnrecommendGame() {
        gameFlag &= ~MY_GAME_FLAG_RECOMMEND;
    }

    public void setRecommendGame() {
        gameFlag |= MY_GAME_FLAG_RECOMMEND;
    }
    
    public void setGiftFlag(){
        gameFlag |= MY_GAME_FLAG_GIFT;
    }
    
    public void clearGiftFlag(){
        gameFlag &= ~MY_GAME_FLAG_GIFT;
    }
    
    public boolean hasGift(){
    	return (gameFlag & MY_GAME_FLAG_GIFT) != 0;
    }

    /**
     * Sets the sysFlag bits and then clears the newFlag bits, so a bit present in both ends up
     * cleared; returns whether anything changed. Example: gameFlag 0x01, sysFlag 0x02 and newFlag
     * 0x01 give 0x03, then 0x02, and return true.
     */
    public boolean setMygameFlag(int sysFlag, int newFlag) {
    	int oldFlag = gameFlag;
        gameFlag |= sysFlag;
        gameFlag &= ~newFlag;
        return oldFlag != gameFlag;
    }
	
	public GameBean getMyGame() {
		return myGame;
	}

	public void setMyGame(GameBean myGame) {
		this.myGame = myGame;
	}

	public String getCurVersion() {
		return curVersion;
	}

	public void setCurVersion(String curVersion) {
		this.curVersion = curVersion;
	}

	public int getGameFlag() {
		return gameFlag;
	}

	public void setGameFlag(int gameFlag) {
		this.gameFlag = gameFlag;
	}

	public long getLastInstallTime() {
		return lastInstallTime;
	}

	public void setLastInstallTime(long lastInstallTime) {
		this.lastInstallTime = lastInstallTime;
	}
	
	
}
