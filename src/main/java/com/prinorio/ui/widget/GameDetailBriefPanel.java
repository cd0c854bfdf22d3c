package com.prinorio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.cytabex.ppc.R;

/**
 * The game's description on the detail page.
 */
public class GameDetailBriefPanel extends LinearLayout {

	private TextView briefTV;

	public GameDetailBriefPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.gamedetail_brief_panel, this);
		briefTV = (TextView) findViewById(R.id.brief_content_tv);
	}

	public void setVisiable(boolean isVisiable) {
		setVisibility(isVisiable ? View.VISIBLE : View.GONE);
	}

	public void setGameBean(GameBean game) {
		briefTV.setText(game.gameDesc);
	}
}
