/*
 * Adds a favourites menu to the expandable game list, with detail, share and remove entries that
 * all act on the inherited focusGame. initMenuView inflates the menu and wires all three entries
 * to one listener that branches on the clicked view id. Removal goes through a confirmation
 * dialog, or through doPositiveClick with the TAG_DEL_FAVOR tag, and both end in
 * MyFavorDataMgr.removeMyFavor.
 */
package com.prinorio.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.prinorio.beans.GameBean;
import com.prinorio.ui.datamgr.MyFavorDataMgr;
import com.prinorio.ui.dialog.StartGameDialog;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;

public class MyFavorAdapter extends ExpandGameListAdapter {
	private RootActivity activity;
	private static final String TAG_DEL_FAVOR = "tag_del_fav";

	public MyFavorAdapter(RootActivity activity) {
		// The base adapter gets the application context, while the activity is kept for dialogs,
		// sharing and strings.
		super(activity.getApplicationContext());
		this.activity = activity;
	}

	@Override
	protected void initMenuView() {
		menuView = LayoutInflater.from(ctx).inflate(R.layout.item_fav_menu,
				null);
		View.OnClickListener menuOnClick = getOnClickListener();
		menuView.findViewById(R.id.detail_ll).setOnClickListener(menuOnClick);
		menuView.findViewById(R.id.share_fav_ll).setOnClickListener(
				menuOnClick);
		menuView.findViewById(R.id.del_fav_ll).setOnClickListener(menuOnClick);
	}

	private View.OnClickListener getOnClickListener() {
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing happens until a game has focus; the switch then dispatches on which menu
				// entry was tapped.
				if (focusGame != null) {
					int vId = v.getId();
					switch (vId) {
					case R.id.detail_ll:
						UIUtils.gotoGameDetail(focusGame.gameCode,
								focusGame.gamePkgName, focusGame.gameName,focusGame.listcode);
						break;
					case R.id.share_fav_ll:
						UIUtils.shareGame(activity, focusGame);
						break;
					case R.id.del_fav_ll:
						showDelFavorDlg();
						break;
					}
				}
			}
		};
		return listener;
	}

	private void showDelFavorDlg() {
		if (focusGame != null) {
			String title = activity.getString(R.string.remove_title);
			String tip = activity.getString(R.string.remove_tip,
					focusGame.gameName);
			String btnok = activity.getString(R.string.ok);
			String btnC = activity.getString(R.string.cancel);
			StartGameDialog startgameDialog = new StartGameDialog(activity,
					tip);
			startgameDialog.show();

			// The confirm callback removes whichever game has focus when it is tapped, which can
			// differ from the one named in the tip.
			startgameDialog.setOnSureClickListener(new StartGameDialog.OnSureClickListener() {

				@Override
				public void sureClick() {
					if (focusGame != null) {
						MyFavorDataMgr.getInstance().removeMyFavor(focusGame);
					}
				}
			});
		}
	}

	/**
	 * Removes the focused game only for the TAG_DEL_FAVOR tag; other tags and a missing focus are
	 * ignored.
	 */
	public void doPositiveClick(String tag, Object result) {
		if (focusGame != null && TAG_DEL_FAVOR.equals(tag)) {
			MyFavorDataMgr.getInstance().removeMyFavor(focusGame);
		}
	}

	@Override
	protected void updateMenuView(GameBean focusGame) {
		// Shows the menu for a focused game; a null game leaves its visibility unchanged.
		if (focusGame != null) {
			menuView.setVisibility(View.VISIBLE);
		}
	}

	public void release() {
		activity = null;
	}
}
