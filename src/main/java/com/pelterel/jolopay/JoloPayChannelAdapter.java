/*
 * Shows payment channels in a list or grid adapter. Each channel ID string is matched to a label
 * and an icon, and both are looked up by resource name at run time. Items are shown in recycled
 * views that cache their child views in the tag. getItem returns a ViewItem wrapper in recharge
 * mode and the raw string in any other mode. updateChannels swaps the backing list and asks the
 * view to redraw.
 */
package com.pelterel.jolopay;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelterel.jolopay.utils.AndroidUtils;

import java.util.ArrayList;

/**
 * 支付渠道列表的适配器
 * 
 */
public class JoloPayChannelAdapter extends BaseAdapter {
	private static final String TAG = JoloPayChannelAdapter.class.getSimpleName();

	private final Context mContext;
	private final LayoutInflater mInflater;
	/**
	 * Every count, item, id and view is read from this list by position, so the list and its
	 * entries must be non-null while the adapter is in use.
	 */
	private ArrayList<String> mChannels = null;
	/** A recharge's list: its items are ViewItems, each a channel (itemtype 2). */
	public static final int RECHARGE_PAY = 1;
	/**
	 * Defaults to 0, which is not RECHARGE_PAY, so adapters built with the two-argument
	 * constructor return plain strings from getItem.
	 */
	private int mPayType = 0;

	/** An item of a recharge's list: its type and its channel. */
	public static class ViewItem {
		public int itemtype;
		public String channel;
	}

	public JoloPayChannelAdapter(Context context, ArrayList<String> channels) {
		this.mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mChannels = channels;
	}

	/**
	 * The list of a screen that pays by payType; a recharge (RECHARGE_PAY) is not paid from the
	 * balance, so gbao and isShowGbao leave its list of channels as it is.
	 */
	public JoloPayChannelAdapter(Context context, ArrayList<String> channels, int payType, int gbao, boolean isShowGbao) {
		this(context, channels);
		mPayType = payType;
	}

	@Override
	public int getCount() {
		return mChannels.size();
	}

	@Override
	public Object getItem(int position) {
		// A new ViewItem is built on every call, so callers must cast the result to ViewItem in
		// recharge mode and to String in any other mode.
		if (mPayType == RECHARGE_PAY) {
			ViewItem item = new ViewItem();
			item.itemtype = 2;
			item.channel = mChannels.get(position);
			return item;
		}
		return mChannels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the channel's icon resource ID. Positions that hold the same channel share an
		// id, and unmatched channels get 0.
		return getChannelDrawableID(mChannels.get(position));
	}
	
	public void updateChannels(ArrayList<String> channels) {
		mChannels = channels;
		this.notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache mViewCache = null;
		// On first use the item layout is inflated and its two child views are found once, then
		// stored in the tag. Recycled views skip the findViewById lookups.
		if (convertView == null){
			// Inflating with a null parent means the root's XML layout params are not applied.
			convertView = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mContext, "jolopay_type_grid_item"), null);
			mViewCache = new ViewCache();
			mViewCache.mImageView = (ImageView)convertView.findViewById(AndroidUtils.getIdResIDByName(mContext, "jolopay_channel_image_item"));
			mViewCache.mTextView = (TextView)convertView.findViewById(AndroidUtils.getIdResIDByName(mContext, "jolopay_channel_tv_item"));
			convertView.setTag(mViewCache);
		}else {
			mViewCache = (ViewCache)convertView.getTag();
		}

		// Icon and label are set again on every call, so a recycled view never keeps the previous
		// channel's content.
		mViewCache.mImageView.setImageResource(getChannelDrawableID(mChannels.get(position)));
		mViewCache.mTextView.setText(getChannelName(mChannels.get(position)));
		Log.i(TAG, "getView position = " + position);
		
		return convertView;
	}
	
	/**
	 * Matching is case-insensitive and the first branch that matches wins. The Y_ and S_ variants
	 * of a card share one label, and the three WeiXin checks share one label. A channel that
	 * matches no branch gets the literal "unknown" rather than a resource string.
	 */
	private String getChannelName(String channelID) {
		if (channelID.equalsIgnoreCase(JoloPayChannel.ALIPAY) || JoloPayChannel.isAlipayQRcode(channelID)) {
			return mContext.getString(AndroidUtils.getStringResIDByName(mContext, "jolopay_channel_alipay"));
		} else if (channelID.equalsIgnoreCase(JoloPayChannel.Y_SZX) ||
				   channelID.equalsIgnoreCase(JoloPayChannel.S_SZX)) {
			return mContext.getString(AndroidUtils.getStringResIDByName(mContext, "jolopay_channel_szx"));
		} else if (channelID.equalsIgnoreCase(JoloPayChannel.Y_UNICOM) ||
				   channelID.equalsIgnoreCase(JoloPayChannel.S_UNICOM)) {
			return mContext.getString(AndroidUtils.getStringResIDByName(mContext, "jolopay_channel_unicom"));
		} else if (channelID.equalsIgnoreCase(JoloPayChannel.Y_TELECOM) ||
				   channelID.equalsIgnoreCase(JoloPayChannel.S_TELECOM)) {
			return mContext.getString(AndroidUtils.getStringResIDByName(mContext, "jolopay_channel_telecom"));
		}else if (channelID.equalsIgnoreCase(JoloPayChannel.QQCARD)){
			return mContext.getString(AndroidUtils.getStringResIDByName(mContext, "jolopay_channel_qqcard"));
		}else if (channelID.equalsIgnoreCase(JoloPayChannel.DNA)){
			return mContext.getString(AndroidUtils.getStringResIDByName(mContext, "jolopay_channel_visa"));
		}else if (JoloPayChannel.isWeiXin(channelID) || JoloPayChannel.isWeiXinH5(channelID)
				|| JoloPayChannel.isWeixinQRcode(channelID)){
			return mContext.getString(AndroidUtils.getStringResIDByName(mContext, "jolopay_channel_weixin"));
		}else{
			return "unknown";
		}
	}
	
	/**
	 * Uses the same branches as getChannelName, so add a new channel to both. QQCARD uses the
	 * drawable named jolopay_channel_qq. An unmatched channel returns 0, and getView and getItemId
	 * pass that 0 on.
	 */
	private int getChannelDrawableID(String channelID) {
		if (channelID.equalsIgnoreCase(JoloPayChannel.ALIPAY) || JoloPayChannel.isAlipayQRcode(channelID)) {
			return AndroidUtils.getDrawableResIDByName(mContext, "jolopay_channel_alipay");
		} else if (channelID.equalsIgnoreCase(JoloPayChannel.Y_SZX) ||
				   channelID.equalsIgnoreCase(JoloPayChannel.S_SZX)) {
			return AndroidUtils.getDrawableResIDByName(mContext, "jolopay_channel_szx");
		} else if (channelID.equalsIgnoreCase(JoloPayChannel.Y_UNICOM) ||
				   channelID.equalsIgnoreCase(JoloPayChannel.S_UNICOM)) {
			return AndroidUtils.getDrawableResIDByName(mContext, "jolopay_channel_unicom");
		} else if (channelID.equalsIgnoreCase(JoloPayChannel.Y_TELECOM) ||
				   channelID.equalsIgnoreCase(JoloPayChannel.S_TELECOM)) {
			return AndroidUtils.getDrawableResIDByName(mContext, "jolopay_channel_telecom");
		}else if(channelID.equalsIgnoreCase(JoloPayChannel.QQCARD)){
			return AndroidUtils.getDrawableResIDByName(mContext, "jolopay_channel_qq");
		}else if (channelID.equalsIgnoreCase(JoloPayChannel.DNA)){
			return AndroidUtils.getDrawableResIDByName(mContext, "jolopay_channel_visa");
		}else if (JoloPayChannel.isWeiXin(channelID) || JoloPayChannel.isWeiXinH5(channelID)
				|| JoloPayChannel.isWeixinQRcode(channelID)){
			return AndroidUtils.getDrawableResIDByName(mContext, "jolopay_channel_weixin");
		}else{
			return 0;
		}
	}
	

	private class ViewCache{
		ImageView mImageView;
		TextView mTextView;
	}
}
