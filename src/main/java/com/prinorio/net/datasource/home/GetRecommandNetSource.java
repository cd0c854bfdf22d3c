/*
 * Fetches pages of recommended games. Only the fixed list code 110 differs from the shared paging
 * source.
 */
package com.prinorio.net.datasource.home;

import com.prinorio.net.datasource.base.SimpleGamePageNetSource;

/**
 * 获取推荐的游戏
 *
 */
public class GetRecommandNetSource extends SimpleGamePageNetSource {
    
    private static final String LISTCODE = "110";
    
    public GetRecommandNetSource(){
        super(LISTCODE);
    }
}
