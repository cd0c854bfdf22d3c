package com.prinorio.ui.pager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * One page of a screen (a tab of a ViewPager or a screen's whole content), receiving its data
 * managers' results through onBack. getView builds the page once: the view of onCreateView, with
 * the waiting view over it when the page asked for one, and then calls onActivityCreated. After
 * a failed load, loadingFailed covers the page with a view that retries it.
 */
public abstract class BasePager implements DataManagerCallBack {

	public interface ReloadFunction {
		public void reload();
	}

	protected RootActivity activity;
	protected Context ctx;

	private FrameLayout rootView;
	private boolean needAddWaitingView = false;
	private boolean waiting = false;
	private View waitingView;
	private View loadingFailedView;

	public BasePager(RootActivity activity) {
		this.activity = activity;
		this.ctx = activity;
	}

	public abstract View onCreateView();

	/**
	 * Called once, right after the page's view is built.
	 */
	public abstract void onActivityCreated();

	/**
	 * Called each time the page is shown.
	 */
	public abstract void loadData();

	public View getView() {
		if (rootView == null) {
			rootView = new FrameLayout(ctx);
			rootView.addView(onCreateView(), ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			if (needAddWaitingView) {
				waitingView = LayoutInflater.from(ctx).inflate(R.layout.base_waiting_view, rootView, false);
				waitingView.setVisibility(waiting ? View.VISIBLE : View.GONE);
				rootView.addView(waitingView);
			}
			onActivityCreated();
		}
		return rootView;
	}

	/**
	 * Must be called before the page's view is built: only then the page gets its waiting view.
	 */
	public void setNeedAddWaitingView(boolean needAddWaitingView) {
		this.needAddWaitingView = needAddWaitingView;
	}

	/**
	 * Can be called before the view is built; the waiting view then comes up showing.
	 */
	public void showWaiting() {
		waiting = true;
		if (waitingView != null) {
			waitingView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The page shows its content: the waiting view and a loading-failed view go.
	 */
	public void hideWaiting() {
		waiting = false;
		if (waitingView != null) {
			waitingView.setVisibility(View.GONE);
		}
		if (loadingFailedView != null) {
			loadingFailedView.setVisibility(View.GONE);
		}
	}

	/**
	 * Covers the page with the loading-failed view; its button hides the view again and runs the
	 * reload.
	 */
	public void loadingFailed(final ReloadFunction reload) {
		if (loadingFailedView == null) {
			ViewGroup root = (ViewGroup) getView();
			loadingFailedView = LayoutInflater.from(ctx).inflate(R.layout.base_loading_failed_view, root, false);
			root.addView(loadingFailedView);
		}
		loadingFailedView.findViewById(R.id.base_reload_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadingFailedView.setVisibility(View.GONE);
				reload.reload();
			}
		});
		loadingFailedView.setVisibility(View.VISIBLE);
	}

	public void showDialog(DialogFragment dialog, String tag) {
		activity.showDialog(dialog, tag);
	}

	public void dismissDialog(String tag) {
		activity.dismissDialog(tag);
	}

	/**
	 * The name the page is counted under in the statistics while shown; null leaves it uncounted.
	 */
	public String getPageName() {
		return null;
	}

	public void onResume() {
		String name = getPageName();
		if (name != null) {
			MobclickAgent.onPageStart(name);
		}
	}

	public void onPause() {
		String name = getPageName();
		if (name != null) {
			MobclickAgent.onPageEnd(name);
		}
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	public void doPositiveClick(String tag, Object result) {
	}

	public void doNegativeClick(String tag) {
	}
}
