/*
 * Lists the user's installed games and lets the selected row expand an inline action menu with
 * detail, gift, update and uninstall entries. A single menu view is inflated once in the
 * constructor and moved between rows. onItemClick records the position, toggles isShow and
 * remembers the tapped game as focusGame; the next redraw attaches the menu to that row and
 * refreshes its entries. Every menu action works on focusGame, and uninstall goes through a
 * confirmation dialog whose confirmation must reach doPositiveClick with the same tag. updateGames
 * swaps in a new list and either keeps the selection on the same game or clears it.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.local.datasource.mygame.MyGameBean;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.JLog;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyInstallGamesAdapter extends BaseAdapter {
    /**
     * Dialog tag that ties a confirmation arriving in doPositiveClick to the uninstall request.
     */
    private static final String UNINSTALL_TAG = "tag_uninstall";
    private RootActivity activity;
	private ArrayList<MyGameBean> installedGames;
	private Context ctx;
	/**
	 * Single shared menu view. It is only added when it has no parent, so it sits in at most one
	 * row's layout at a time.
	 */
	private View menuView;
	private View giftView;
	private View updateView;
	private TextView updateTV;
	/**
	 * Index of the last tapped row, or -1 when nothing is selected. Together with isShow it
	 * decides which row, if any, shows the menu.
	 */
	int selectPositon = -1;
	boolean isShow = false;
	/**
	 * The game the menu actions apply to. It is set on each tap of a valid row and cleared when
	 * updateGames no longer contains it.
	 */
	private MyGameBean focusGame;

	public MyInstallGamesAdapter(RootActivity activity) {
		this.activity = activity;
		// Inflation and row strings use the application context, while the activity itself is kept
		// for the uninstall dialog and its strings.
		ctx = activity.getApplicationContext();
		menuView = LayoutInflater.from(ctx).inflate(
				R.layout.item_installed_game_menu, null);
		// One listener serves all four menu entries and branches on the clicked view's id.
		View.OnClickListener menuOnClick = getOnClickListener();
		menuView.findViewById(R.id.detail_ll).setOnClickListener(menuOnClick);
		giftView = menuView.findViewById(R.id.gift_ll);
		giftView.setOnClickListener(menuOnClick);
		updateView = menuView.findViewById(R.id.update_ll);
		updateView.setOnClickListener(menuOnClick);
		menuView.findViewById(R.id.uninstall_ll).setOnClickListener(menuOnClick);
		updateTV = (TextView) menuView.findViewById(R.id.update_tv);
	}

	private View.OnClickListener getOnClickListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (focusGame != null) {
                    GameBean game = focusGame.myGame;
                    int vId = v.getId();

                    switch (vId) {
					case R.id.detail_ll:
					// The gift entry falls through to the same game detail screen as the detail
					// entry.
					case R.id.gift_ll:
                        UIUtils.gotoGameDetail(game.gameCode, game.gamePkgName, game.gameName, game.listcode);
                        break;
					case R.id.update_ll:
                        UIUtils.downloadApp(game);
						break;
					case R.id.uninstall_ll:
						showUninstallDlg();
						break;
					default:
						break;
					}
				}
			}
		};

		return listener;
	}

	/**
	 * Only shows an OK/Cancel confirmation. The uninstall happens later, when doPositiveClick
	 * receives UNINSTALL_TAG.
	 */
	private void showUninstallDlg() {
		if (focusGame != null) {
            String title = activity.getString(R.string.game_uninstall_title);
            String message = activity.getString(R.string.game_uninstall_tip, focusGame.myGame.gameName);
            String positive = activity.getString(R.string.ok);
            String negative = activity.getString(R.string.cancel);
            TextJDialog updateGameDlg = TextJDialog.newInstance(title, message, positive, negative);
            activity.showDialog(updateGameDlg, UNINSTALL_TAG);
        }
	}

	/**
	 * Results from other dialogs are ignored by the tag check. The game acted on is whichever one
	 * is focused at confirmation time.
	 */
	public void doPositiveClick(String tag, Object result) {
		if(focusGame != null && UNINSTALL_TAG.equals(tag)) {
			GameBean game = focusGame.myGame;
			AppManagerCenter.uninstallGameApp(game.gamePkgName);
		}
	}

	private class Holder {
		public LinearLayout mygameLL;
		public ImageView gameIV;
		public ImageView gameTipIV;
		public TextView gameTV;
		public TextView stateTV;
		public TextView curVerTV;
		public TextView newVerTV;
		public TextView sizeTV;
		public Button startBtn;

		public Holder(View v) {
			gameIV = (ImageView) v.findViewById(R.id.game_iv);
			gameTipIV = (ImageView) v.findViewById(R.id.game_tip_iv);
			gameTV = (TextView) v.findViewById(R.id.game_name_tv);
			stateTV = (TextView) v.findViewById(R.id.state_tv);
			curVerTV = (TextView) v.findViewById(R.id.curver_tv);
			newVerTV = (TextView) v.findViewById(R.id.newver_tv);
			sizeTV = (TextView) v.findViewById(R.id.size_tv);
			mygameLL = (LinearLayout) v.findViewById(R.id.mygame_ll);
			startBtn = (Button) v.findViewById(R.id.start_btn);
			// Set once per holder; the game is read from the button tag at click time, so the
			// button stays correct after the row is recycled for another position.
			startBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MyGameBean mygame = (MyGameBean) v.getTag();
					if (mygame != null) {
						UIUtils.startGame(mygame.myGame);
					}
				}
			});
		}

        /**
         * Rebinds every child view for a position. A position past the end yields a null item, and
         * the row is left as it was.
         */
        public void updateView(int position) {
            MyGameBean myGame = getItem(position);

            if (myGame != null) {
                GameBean game = myGame.myGame;
                JLog.info("updateView position = " + position + ", myGame = " + game.gamePkgName);

                if (game.gameIconSmall != null && !game.gameIconSmall.isEmpty()) {
                    Picasso.with(ctx)
                            .load(game.gameIconSmall)
                            .placeholder(R.drawable.default_icon1)
                            .into(gameIV);
                }

                gameTV.setText(game.gameName);

                // The installed version name is fetched through AppManagerCenter only once per
                // bean, then cached in curVersion for later redraws.
                if (TextUtils.isEmpty(myGame.curVersion)) {
                    PackageInfo appInfo = AppManagerCenter.getAppPackageInfo(game.gamePkgName);
                    myGame.curVersion = appInfo.versionName;
                }

                curVerTV.setText(ctx.getString(R.string.cur_ver, myGame.curVersion));

                if (TextUtils.isEmpty(game.gameSizeShow)) {
                    sizeTV.setVisibility(View.INVISIBLE);
                } else {
                    sizeTV.setVisibility(View.VISIBLE);
                    sizeTV.setText(ctx.getString(R.string.game_size, game.gameSizeShow));
                }

                // All optional labels are hidden first so a recycled row does not keep the
                // previous game's state.
                newVerTV.setVisibility(View.INVISIBLE);
                stateTV.setVisibility(View.INVISIBLE);
                gameTipIV.setVisibility(View.INVISIBLE);

                // When an update is needed, the state label reads updateable and the new version
                // text is filled in if the bean has a version string.
                if (AppManagerCenter.appIsNeedUpate(game.gamePkgName, game.gameVersionCode)) {
                    stateTV.setVisibility(View.VISIBLE);
                    stateTV.setText(R.string.updateable);

                    if (!TextUtils.isEmpty(game.gameVer)) {
                        newVerTV.setText(ctx.getString(R.string.new_ver, game.gameVer));
                    }
                    gameTipIV.setVisibility(View.VISIBLE);
                } else {
                    stateTV.setVisibility(View.INVISIBLE);
                    gameTipIV.setVisibility(View.GONE);
                }

                // This check runs after the update check, so it alone decides the final visibility
                // of the tip icon.
                if (myGame.hasGift()) {
                    gameTipIV.setVisibility(View.VISIBLE);
                } else {
                    gameTipIV.setVisibility(View.GONE);
                }

                // set pirate game
                if (MyGamesDataSource.getInstance().isPirateGame(game.gamePkgName)) {
                    // A pirate game overrides the state label with pirateable, even if an update
                    // was flagged above.
                    stateTV.setVisibility(View.VISIBLE);
                    stateTV.setText(R.string.pirateable);
                }

                startBtn.setTag(myGame);

                // Only the selected row with the menu toggled on gets the menu. The parent check
                // avoids adding a view that already has a parent, which Android rejects. Every
                // other row drawn detaches the menu from its own layout.
                if (position == selectPositon && isShow) {
                    if (menuView.getParent() == null) {
                        mygameLL.addView(menuView);
                    }
                    // The menu is refreshed for focusGame, the last valid tapped game, rather than
                    // for this row's own item.
                    updateMenuView(focusGame);
                } else {
                    if (menuView != null) {
                        mygameLL.removeView(menuView);
                    }
                }
            }
		}
	}

	private void updateMenuView(MyGameBean myGame) {
        if(myGame == null) {
            return;
        }

		GameBean game = myGame.myGame;
		// The state is fetched once. The update entry is shown if either the need-update check
		// passes or this state equals APP_STATE_UPDATE.
		int state = AppManagerCenter.getGameAppState(game.gamePkgName,
				game.gameCode, game.gameVersionCode);
		// Starts hidden and is shown if an update is needed or the state is APP_STATE_UPDATE.
		updateView.setVisibility(View.GONE);
		// The label is reset to update before the pirate check, so a reused menu does not keep
		// replace from an earlier game.
		updateTV.setText(R.string.update);

		if (AppManagerCenter.appIsNeedUpate(game.gamePkgName,
				game.gameVersionCode)) {
			updateView.setVisibility(View.VISIBLE);
		}

		if (AppManagerCenter.APP_STATE_UPDATE == state) {
			updateView.setVisibility(View.VISIBLE);
		}

		if ( MyGamesDataSource.getInstance().isPirateGame(game.gamePkgName)) {
            // pirate
			updateTV.setText(R.string.replace);
		}

		if (myGame.hasGift()) {
			giftView.setVisibility(View.VISIBLE);
		} else {
			giftView.setVisibility(View.GONE);
		}

	}

    @Override
    public int getCount() {
        return installedGames == null ? 0 : installedGames.size();
    }

    @Override
    public MyGameBean getItem(int position) {
        // Null when no list has been set or the position is at or past the end, which updateView
        // relies on.
        return  installedGames == null
                || (position >= installedGames.size()) ?
                null : installedGames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_my_installed_game, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.updateView(position);

        return convertView;
    }

    /**
     * Keeps the caller's list by reference, and it must be non-null because contains is called on
     * it. If focusGame is absent, the selection is cleared and the menu hidden. Otherwise
     * selectPositon moves to the game's new index so the menu follows it; for example, a focused
     * game moving from index 3 to 1 gets the menu at row 1.
     */
    public void updateGames(ArrayList<MyGameBean> myGames) {
        installedGames = myGames;

        if (!myGames.contains(focusGame)) {
            focusGame = null;
            selectPositon = -1;
            isShow = false;
            hideMenu();
        } else if (focusGame != null) {
            selectPositon = myGames.indexOf(focusGame);
        }

        notifyDataSetChanged();
    }

    /**
     * isShow toggles on every tap, whichever row is tapped. With row 2's menu open, tapping row 5
     * sets selectPositon to 5 and isShow to false, so no menu is shown. focusGame changes only for
     * a valid position.
     */
    public void onItemClick(int position) {
		selectPositon = position;
		isShow = !isShow;
        MyGameBean item = getItem(position);

        if (item != null) {
            focusGame = item;
        }
		notifyDataSetChanged();
	}

    /**
     * Detaches the menu from the layout stored in its tag, if any, and clears that tag.
     */
    private void hideMenu() {
        View v = (View)menuView.getTag();

        if (v != null) {
            LinearLayout parentLL = (LinearLayout) v;
            parentLL.removeView(menuView);
            menuView.setTag(null);
        }
    }

    /**
     * Drops the activity reference so the adapter stops holding the activity.
     */
    public void release() {
        activity = null;
    }

}
