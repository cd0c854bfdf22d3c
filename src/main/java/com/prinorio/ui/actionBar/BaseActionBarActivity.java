package com.prinorio.ui.actionBar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinorio.ui.widget.SlideLinearLayout;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;

/**
 * A screen with an action bar above its content: the bar comes from getActionLayoutId and is
 * bound in initActionBar as soon as the content is set. The content can carry a waiting view and,
 * after a failed load, a view that retries it; a fling to the right closes the screen while the
 * slide layout is enabled.
 */
public abstract class BaseActionBarActivity extends RootActivity {

	public interface ReloadFunction {
		public void reload();
	}

	private boolean needAddWaitingView = false;
	private SlideLinearLayout slideLayout;
	private ViewGroup contentLayout;
	private View waitingView;
	private View loadingFailedView;

	protected abstract int getActionLayoutId();

	protected abstract void initActionBar();

	/**
	 * The left button of the action bar closes the screen.
	 */
	protected void onClickLeftBtn() {
		finish();
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		LayoutInflater inflater = LayoutInflater.from(this);
		slideLayout = (SlideLinearLayout) inflater.inflate(R.layout.base_action_bar_activity, null);
		inflater.inflate(getActionLayoutId(), (ViewGroup) slideLayout.findViewById(R.id.action_bar_rl));
		contentLayout = (ViewGroup) slideLayout.findViewById(R.id.base_content_fl);
		contentLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		if (needAddWaitingView) {
			waitingView = inflater.inflate(R.layout.base_waiting_view, contentLayout, false);
			waitingView.setVisibility(View.GONE);
			contentLayout.addView(waitingView);
		}
		super.setContentView(slideLayout);
		initActionBar();
	}

	/**
	 * Must be called before setContentView: only then the content gets its waiting view.
	 */
	public void setNeedAddWaitingView(boolean needAddWaitingView) {
		this.needAddWaitingView = needAddWaitingView;
	}

	public void showWaiting() {
		if (waitingView != null) {
			waitingView.setVisibility(View.VISIBLE);
		}
	}

	public void hideWaiting() {
		if (waitingView != null) {
			waitingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Covers the content with the loading-failed view; its button hides the view again and runs
	 * the reload.
	 */
	public void loadingFailed(final ReloadFunction reload) {
		if (loadingFailedView == null) {
			loadingFailedView = LayoutInflater.from(this).inflate(R.layout.base_loading_failed_view,
					contentLayout, false);
			contentLayout.addView(loadingFailedView);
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

	/**
	 * Turns closing the screen by a fling to the right on or off.
	 */
	public void enableSlideLayout(boolean enable) {
		slideLayout.setSlideEnable(enable);
	}
}
