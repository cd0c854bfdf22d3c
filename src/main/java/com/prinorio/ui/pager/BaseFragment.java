package com.prinorio.ui.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment built from the layout of bindLayout: initView binds its views, then initData runs.
 */
public abstract class BaseFragment extends Fragment {

	protected abstract int bindLayout();

	protected void initView(View root) {
	}

	protected void initData() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(bindLayout(), container, false);
		initView(root);
		initData();
		return root;
	}
}
