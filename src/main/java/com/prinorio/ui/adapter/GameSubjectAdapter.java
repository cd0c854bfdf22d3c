/*
 * Adapts a list of GameListItemBean entries into rows that each show a banner image sized from the
 * screen width, plus an optional comment, item count and title. Each row is inflated once, and a
 * Holder is cached in the view tag, so later binds only refill the fields. The Holder sizes the
 * image once when it is created, so every reused row keeps the same banner size.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameListItemBean;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GameSubjectAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private ArrayList<GameListItemBean> subjects;
	private Context ctx;
	private int imageW ;
	private int imageH;
	public GameSubjectAdapter(Context ctx) {
		layoutInflater = LayoutInflater.from(ctx);
		this.ctx = ctx;
		subjects = new ArrayList<GameListItemBean>();
		// The banner is the screen width less 30 wide and half that high. For example, a 1080-wide
		// screen gives a 1050 by 525 image.
		imageW = ClientInfo.getInstance().screenWidth - 30;
		imageH = imageW / 2;
	}

	@Override
	public int getCount() {
		return subjects.size();
	}

	@Override
	public GameListItemBean getItem(int position) {
		// An out-of-range position yields null rather than throwing, and updateView then leaves
		// the row untouched.
		if (position >= 0 && position < subjects.size()) {
			return subjects.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_subjects, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		GameListItemBean subject = getItem(position);
		holder.updateView(subject);
		return convertView;
	}

	public void setSubjects(ArrayList<GameListItemBean> sub) {
		// A null or empty list is ignored and the old items stay. A non-empty list is kept by
		// reference, so later changes to it show through.
		if (sub != null && !sub.isEmpty()) {
			this.subjects = sub;
		}
	}

	private class Holder {
		private ImageView subjectIV;
		private TextView subjectTitleTV;
		private TextView subjectTV;
		private TextView subjectCountTV;

		public Holder(View view) {
			subjectIV = (ImageView) view.findViewById(R.id.subjects_iv);
			ViewGroup.LayoutParams params = subjectIV.getLayoutParams();
			params.width = imageW;
			params.height = imageH;
			subjectIV.setLayoutParams(params);
			subjectTitleTV = (TextView) view.findViewById(R.id.subject_title_tv);
			subjectTV = (TextView) view.findViewById(R.id.subjects_tip_tv);
			subjectCountTV = (TextView) view.findViewById(R.id.subjects_count_tv);
		}

		public void updateView(GameListItemBean subject) {
			if (subject != null) {
				// With no URL no load is made, so a recycled row keeps the bitmap it last showed.
				if (subject.itemImg != null && !subject.itemImg.isEmpty()) {
					Picasso.with(ctx).load(subject.itemImg).placeholder(R.drawable.default_icon1).into(subjectIV);
				}
				// Each text view is shown or hidden on every bind, because a recycled row may
				// carry another item's visibility.
				if (TextUtils.isEmpty(subject.itemComment)) {
					subjectTV.setVisibility(View.GONE);
				} else {
					subjectTV.setVisibility(View.VISIBLE);
					subjectTV.setText(subject.itemComment);
				}
				int itemCount = 0;
				// type 7 items take their count from the attached wap link
				if (subject.itemType == 7 && subject.wapLink != null) {
					itemCount = subject.wapLink.itemCount;
				} else {
					itemCount = subject.itemCount;
				}
				// A zero count hides the line. Any other count is formatted into the sub_account
				// string.
				if (itemCount != 0) {
					subjectCountTV.setVisibility(View.VISIBLE);
					subjectCountTV.setText(ctx.getString(R.string.sub_account, itemCount));
				} else {
					subjectCountTV.setVisibility(View.GONE);
				}

				if (TextUtils.isEmpty(subject.itemNickName)) {
					subjectTitleTV.setVisibility(View.GONE);
				} else {
					subjectTitleTV.setVisibility(View.VISIBLE);
					subjectTitleTV.setText(subject.itemNickName);
				}
			}
		}

	}

}
