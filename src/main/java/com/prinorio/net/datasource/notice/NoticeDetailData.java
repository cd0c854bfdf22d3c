/*
 * Turns one Activity from the network into the NoticeDetailBean the notice screens read,
 * converting the id and type through NumberUtils and copying the text fields as they are.
 */
package com.prinorio.net.datasource.notice;

import com.prinorio.beans.NoticeDetailBean;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.Activity;
import com.prinorio.util.NumberUtils;

public class NoticeDetailData extends AbstractNetData {

	public NoticeDetailBean notice;

	public void setNotice(Activity act) {
		// A null activity leaves notice as it was, which is null if it was never set.
		if (act != null) {
			notice = new NoticeDetailBean();
			notice.activityContent = act.getActivityContent();
			notice.activityId = NumberUtils.getIntegerValue(act.getActivityId());
			notice.activityImg = act.getActivityImg();
			notice.activityTarget = act.getActivityTarget();
			notice.activityTitle = act.getActivityTitle();
			notice.activityType = NumberUtils.getByteValue(act.getActivityType());
		}
	}

}
