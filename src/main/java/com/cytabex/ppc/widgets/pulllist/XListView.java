package com.cytabex.ppc.widgets.pulllist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytabex.ppc.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A list that refreshes when pulled down past its header and loads the next page when its
 * footer is reached or clicked. The refresh header is always row 0, so screens read their rows
 * through the row id or position - 1.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * The screen behind the list. The id given to setXListViewListener is passed back on every
	 * call.
	 */
	public interface IXListViewListener {
		void onRefresh(int id);

		boolean hasMoreData(int id);

		void onLoadMore(int id);
	}

	// Pull distance is damped so the header follows the finger at a slower pace.
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListener;
	private int mListenerId;
	private OnScrollListener mScrollListener;
	private int mScrollState = SCROLL_STATE_IDLE;
	private ListAdapter mAdapter;

	private View mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private ProgressBar mHeaderProgress;
	private int mHeaderHeight;

	private View mFooterContent;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;

	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = true;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;
	private float mLastY = -1;

	/**
	 * Screens that never call requestDone still end a load when their adapter shows the new page.
	 */
	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			if (mPullRefreshing || mPullLoading) {
				requestDone();
			}
		}
	};

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);

		View header = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		mHeaderProgress = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);

		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mDataObserver);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener, int id) {
		mListener = listener;
		mListenerId = id;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable && !mPullRefreshing) {
			setHeaderVisibleHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterContent.setVisibility(enable ? VISIBLE : GONE);
	}

	/**
	 * Shows the current time as the last update time in the header.
	 */
	public void setRefreshTime() {
		String time = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date());
		mHeaderTime.setText(getContext().getString(R.string.xlistview_header_last_time, time));
	}

	/**
	 * Ends the running refresh or load. The footer stays only while the screen has more data.
	 */
	public void requestDone() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderProgress.setVisibility(INVISIBLE);
			mHeaderHint.setText(R.string.xlistview_header_hint_normal);
			setHeaderVisibleHeight(0);
			setRefreshTime();
		}
		mPullLoading = false;
		mFooterProgress.setVisibility(GONE);
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		boolean hasMore = mListener != null && mListener.hasMoreData(mListenerId);
		mFooterContent.setVisibility(mEnablePullLoad && hasMore ? VISIBLE : GONE);
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing || mListener == null) {
			return;
		}
		if (!mListener.hasMoreData(mListenerId)) {
			mFooterContent.setVisibility(GONE);
			return;
		}
		mPullLoading = true;
		mFooterProgress.setVisibility(VISIBLE);
		mFooterHint.setText(R.string.xlistview_footer_hint_loading);
		mListener.onLoadMore(mListenerId);
	}

	private void startRefresh() {
		mPullRefreshing = true;
		setHeaderVisibleHeight(mHeaderHeight);
		mHeaderProgress.setVisibility(VISIBLE);
		mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		mListener.onRefresh(mListenerId);
	}

	private int getHeaderVisibleHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		lp.height = height < 0 ? 0 : height;
		mHeaderContent.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				setHeaderVisibleHeight(getHeaderVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
				mHeaderHint.setText(getHeaderVisibleHeight() > mHeaderHeight
						? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
			}
			break;
		default:
			mLastY = -1;
			if (!mPullRefreshing && getHeaderVisibleHeight() > 0) {
				if (mEnablePullRefresh && mListener != null && getHeaderVisibleHeight() > mHeaderHeight) {
					startRefresh();
				} else {
					setHeaderVisibleHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		mScrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a scroll by the user loads: layout passes also report the footer as visible.
		if (mScrollState != SCROLL_STATE_IDLE && firstVisibleItem + visibleItemCount >= totalItemCount) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
