/*
 * Builds and shows the app's dialogs from static helpers: waiting dialogs, one- or two-item pop
 * menus, a login prompt and a network-settings prompt. The waiting helpers either return a
 * fragment or return a plain Dialog that is not yet shown. The menu helpers share the game title
 * and hand the caller's listener to PopmenuDialog. The login and network helpers take no context.
 * They read MainApplication.curActivityContext when called, so they depend on that field holding
 * the current screen, and the network helpers cast it to RootActivity.
 */
package com.prinorio.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prinorio.ui.dialog.CustomWaitingDialog;
import com.prinorio.ui.dialog.PopmenuDialog;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.dialog.WaitingJDialog;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;

public class DialogUtils {
	
	/**
	 * Tag under which showNetSetDlg1 shows the network-settings dialog; it is also the value that
	 * method returns.
	 */
	public static final String NET_SET_DLG = "net_set_dlg";
	
	public static DialogFragment createWaitingDialog(String title){
		return WaitingJDialog.newInstance(title);
	}

	/**
	 * Returns the dialog without showing it, so the caller must call show().
	 */
	public static Dialog createWaitingDialog(Context ctx){
		CustomWaitingDialog dlg = new CustomWaitingDialog(ctx);
		return dlg;
	}
	
	/**
	 * Same as the plain version, but the wait text is set from a string resource ID.
	 */
	public static Dialog createWaitingDialog(Context ctx, int strID){
		CustomWaitingDialog dlg = new CustomWaitingDialog(ctx);
		dlg.setWaitInfo(strID);
		return dlg;
	}
	
	public interface CommentListener{
		public void onComment(short opr, String gameCode);
	}

	/**
	 * Each menu helper builds its item array from string resource IDs and shows the menu at once,
	 * returning nothing.
	 */
	public static void createCancleDlg(Activity ctx, PopmenuDialog.OnClickListener listener){
		int[] items = {R.string.dlg_cancel_download}; 		
		PopmenuDialog popmenu = PopmenuDialog.newInstance(ctx, R.string.dlg_game_title, items, listener);
		popmenu.showPopMenu();
	}


	public static void createUninstallDlg(Activity ctx, PopmenuDialog.OnClickListener listener){
		int[] items = {R.string.dlg_uninstall_game}; 		
		PopmenuDialog popmenu = PopmenuDialog.newInstance(ctx, R.string.dlg_game_title, items, listener);
		popmenu.showPopMenu();
	}

	public static void createDeleteDlg(Activity ctx, PopmenuDialog.OnClickListener listener){
		int[] items = {R.string.dlg_delete_pkg}; 		
		PopmenuDialog popmenu = PopmenuDialog.newInstance(ctx, R.string.dlg_game_title, items, listener);
		popmenu.showPopMenu();
	}
	
	/**
	 * Uses the stored current-activity context rather than a parameter, so it must run while that
	 * field points to a live window. The window content is set to the shared frame layout before
	 * the message layout is inflated into its content area.
	 */
	public static void showLoginDialog(){
		final Context ctx = MainApplication.curActivityContext;
		final Dialog loginDlg = new Dialog(ctx, R.style.DialogStyle);
		loginDlg.getWindow().setContentView(R.layout.dlg_frame);
		// Inflating with a parent attaches the message view to dlg_content_rl. Its TextView is
		// found through child, while the title and buttons come from the frame.
		View child = LayoutInflater.from(ctx).inflate(R.layout.dlg_text_message, (ViewGroup)loginDlg.findViewById(R.id.dlg_content_rl));
		TextView tv = (TextView)loginDlg.findViewById(R.id.dlg_title_tv);
		tv.setText(R.string.tip);
		tv = (TextView)child.findViewById(R.id.dlg_message_tv);
		tv.setText(R.string.alert_content_6);
		Button btn = (Button)loginDlg.findViewById(R.id.dlg_ok_btn);
		btn.setText(R.string.alert_button_yes);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-reads the field at click time, because the current activity may have changed
				// since the dialog opened. The login call needs an Activity, and the dialog is
				// dismissed either way.
				if(MainApplication.curActivityContext instanceof Activity) {
					UIUtils.doLogin((Activity) MainApplication.curActivityContext, 0);
				}
				loginDlg.dismiss();
			}
		});
		btn = (Button)loginDlg.findViewById(R.id.dlg_cancel_btn);
		btn.setText(R.string.alert_button_cancel);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginDlg.dismiss();
			}
		});
		loginDlg.show();
	}

	public static void createMultiDlg(Activity ctx, PopmenuDialog.OnClickListener listener){
		int[] items = {R.string.dlg_start_game, R.string.dlg_uninstall_game}; 		
		PopmenuDialog popmenu = PopmenuDialog.newInstance(ctx, R.string.dlg_game_title, items, listener);
		popmenu.showPopMenu();
	}
	
	/**
	 * The cast throws ClassCastException if the current context is not a RootActivity.
	 */
	public static String showNetSetDlg1(){		
		RootActivity ctx = (RootActivity)MainApplication.curActivityContext;
		TextJDialog netSetDlg = TextJDialog.newInstance(
				ctx.getString(R.string.set_net_title),
				ctx.getString(R.string.set_net_msg),
				ctx.getString(R.string.set_goto_setting),
				ctx.getString(R.string.set_cancel), false);
		ctx.showDialog(netSetDlg, NET_SET_DLG);
		return NET_SET_DLG;
	}
	
	public static void doNetSetDlgPositive(){
		RootActivity ctx = (RootActivity)MainApplication.curActivityContext;
		// Opens the general system settings screen through its action string, not a Wi-Fi page.
		Intent wifiSettingsIntent = new Intent("android.settings.SETTINGS");   
		ctx.startActivity(wifiSettingsIntent);
	}
}
