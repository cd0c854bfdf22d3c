/*
 * Fetches the single-player category list by binding a fixed list code to SimpleGamePageNetSource,
 * so callers pass no arguments.
 */
package com.prinorio.net.datasource.singlegame;

import com.prinorio.net.datasource.base.SimpleGamePageNetSource;

/**
 * 用于单机游戏分类列表的网络请求
 */
public class GameTypeNetSource extends SimpleGamePageNetSource {

    /**
     * 单机游戏分类页的 listcode 定义为 113
     */
    public static final String LISTCODE = "113";

    public GameTypeNetSource() {
        super(LISTCODE);
    }
}
