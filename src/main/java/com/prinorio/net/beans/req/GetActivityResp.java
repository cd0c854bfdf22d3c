package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Activity;

/*
 * 获取公告详情返回包
 */
public class GetActivityResp extends BaseResp {

    // 公告详情
    @TLVAttribute(tag = 10020007)
    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

}
