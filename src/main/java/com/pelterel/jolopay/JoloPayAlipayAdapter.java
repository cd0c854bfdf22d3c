/*
 * Feeds a grid of Alipay price options. The item count and item objects come from
 * AndroidUtils.alipay, while each cell shows the matching entry of AndroidUtils.alipayStr, so the
 * two arrays must have equal length. One selected position is kept and shown by making that cell's
 * selected label visible. setSelectPos changes that position and forces the grid to redraw.
 */
package com.pelterel.jolopay;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelterel.jolopay.utils.AndroidUtils;

public class JoloPayAlipayAdapter extends BaseAdapter
{
	private final static String			TAG			= JoloPayAlipayAdapter.class.getSimpleName();
	private final Context				mContext;
	/**
	 * -1 means nothing is selected, because no grid position equals it.
	 */
	private int							mSelPos		= -1;
	private final LayoutInflater		mInflater;
	
	/**
	 * Keeps the two looked-up views in the row's tag, so recycled rows skip findViewById.
	 */
	private class ViewCache
	{
		TextView	mPriceTV	= null;
		TextView	mSelectedTV	= null;
	}

	public JoloPayAlipayAdapter(Context ctx)
	{
		mContext = ctx;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		return AndroidUtils.alipay.length;
	}

	@Override
	public Object getItem(int position)
	{
		return AndroidUtils.alipay[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public void setSelectPos(int pos)
	{
		mSelPos = pos;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewCache mViewCache = null;
		if (convertView == null) {
			// Inflated with a null parent. Layout and view ids are resolved by name at run time.
			convertView = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mContext, "jolopay_alipay_grid_item"), null);

			mViewCache = new ViewCache();
			mViewCache.mPriceTV = (TextView) convertView.findViewById(AndroidUtils.getIdResIDByName(mContext, "alipay_price_value"));
			mViewCache.mSelectedTV = (TextView) convertView.findViewById(AndroidUtils.getIdResIDByName(mContext, "alipay_price_selected"));

			convertView.setTag(mViewCache);
		} else {
			mViewCache = (ViewCache) convertView.getTag();
		}

		mViewCache.mPriceTV.setText(AndroidUtils.alipayStr[position]);

		// Both branches set visibility because recycled views keep the previous cell's state. For
		// example, after selecting position 2, a cell reused from position 2 for position 5 must
		// hide the mark.
		if (mSelPos == position) {
			mViewCache.mSelectedTV.setVisibility(View.VISIBLE);
		} else {
			mViewCache.mSelectedTV.setVisibility(View.GONE);
		}

		Log.i(TAG, "getView position = " + position);
		return convertView;
	}

}
