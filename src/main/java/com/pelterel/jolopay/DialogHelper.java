/*
 * Builds the dialogs and toasts used by the pay screens. Icons and button labels are looked up by
 * resource name through AndroidUtils. The info, warning and error dialogs differ only in the icon
 * they pass to one shared builder. The yes/no dialog sends both of its buttons to a single
 * listener. createSelDialog picks a card-denomination list based on the channel. Each create
 * method returns its dialog without showing it, while the showToast overloads display their toast
 * at once.
 */
package com.pelterel.jolopay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.widget.Toast;

import com.pelterel.jolopay.utils.AndroidUtils;

public class DialogHelper
{
	public static AlertDialog createInfoDialog(Context ctx, int titleID, int msgID)
	{
		return createAlertDialog(ctx, AndroidUtils.getDrawableResIDByName(ctx, "jolopay_title_icon_info"), titleID, msgID);
	}
	
	public static AlertDialog createWarningDialog(Context ctx, int titleID, int msgID)
	{
		return createAlertDialog(ctx, AndroidUtils.getDrawableResIDByName(ctx, "jolopay_title_icon_warning"), titleID, msgID);
	}
	
	public static AlertDialog createErrorDialog(Context ctx, int titleID, int msgID)
	{
		return createAlertDialog(ctx, AndroidUtils.getDrawableResIDByName(ctx, "jolopay_title_icon_error"), titleID, msgID);
	}
	
	/**
	 * Shared by the three titled dialogs. The OK button gets a null listener, so pressing it only
	 * closes the dialog.
	 */
	private static AlertDialog createAlertDialog(Context context, int iconId, int titleID, int msgID)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setIcon(iconId);//设置对话框标题图标
		builder.setTitle(titleID);//设置对话框标题
		builder.setMessage(msgID);//设置对话框消息
		builder.setPositiveButton(context.getString(AndroidUtils.getStringResIDByName(context, "jolopay_dialog_ok")), null);//添加“确定”按钮
		
        return builder.create();
    }

	public static AlertDialog createYesNoDialog(Context ctx, int titleID, int msgID, OnClickListener onClickListener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

		builder.setIcon(AndroidUtils.getDrawableResIDByName(ctx, "jolopay_title_icon_info"));//设置对话框标题图标
		builder.setTitle(titleID);//设置对话框标题
		builder.setMessage(msgID);//设置对话框消息
		
		AlertDialog dialog = builder.create();
		// Both buttons share onClickListener, so the listener must tell them apart by its which
		// argument, BUTTON_POSITIVE or BUTTON_NEGATIVE.
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, ctx.getString(AndroidUtils.getStringResIDByName(ctx, "jolopay_dialog_ok")), onClickListener);
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, ctx.getString(AndroidUtils.getStringResIDByName(ctx, "jolopay_dialog_cancel")), onClickListener);
		
		return dialog;

	}

	public static ProgressDialog createProgressDialog(Context ctx, int msgID)
	{
		ProgressDialog dlg = new ProgressDialog(ctx);
		// The back key cannot cancel this dialog, so the caller must dismiss it when the work
		// ends.
		dlg.setCancelable(false);
		dlg.setMessage(ctx.getString(msgID));
		return dlg;
	}

	private static AlertDialog createSelSzxDialog(Context context, OnClickListener listener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Item 0 starts checked, and the listener receives the index of the tapped entry in the
		// string array.
		builder.setSingleChoiceItems(AndroidUtils.szxCardStr, 0, listener);
		builder.setCancelable(true);
		return builder.create();
	}

	private static AlertDialog createSelUnicomDialog(Context context, OnClickListener listener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setSingleChoiceItems(AndroidUtils.unicomStr, 0, listener);
		builder.setCancelable(true);
		return builder.create();
	}

	private static AlertDialog createSelTelcomDialog(Context context, OnClickListener listener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setSingleChoiceItems(AndroidUtils.telecomStr, 0, listener);
		builder.setCancelable(true);
		return builder.create();
	}

	/**
	 * The 1_ and 4_ forms of each card channel map to the same list. Any other channel, such as
	 * ALIPAY, gives null. A null channel throws, because equalsIgnoreCase is called on it.
	 */
	public static AlertDialog createSelDialog(Context context, OnClickListener listener, String channel) 
	{
		AlertDialog dlg = null;
		if (channel.equalsIgnoreCase(JoloPayChannel.S_SZX) || channel.equalsIgnoreCase(JoloPayChannel.Y_SZX)) {
			dlg = createSelSzxDialog(context, listener);
		} else if (channel.equalsIgnoreCase(JoloPayChannel.S_UNICOM) || channel.equalsIgnoreCase(JoloPayChannel.Y_UNICOM))  {
			dlg = createSelUnicomDialog(context, listener);
		} else if (channel.equalsIgnoreCase(JoloPayChannel.S_TELECOM) || channel.equalsIgnoreCase(JoloPayChannel.Y_TELECOM)) {
			dlg = createSelTelcomDialog(context, listener);
		}
		return dlg;
	}
	
	public static void showToast(Context context, String msg)
	{
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String msg, int duration)
	{
		Toast.makeText(context, msg, duration).show();
	}

	/**
	 * The resource-id overloads resolve the text first and then reuse the string form. The
	 * two-argument overloads use LENGTH_SHORT.
	 */
	public static void showToast(Context context, int msgResourceId, int duration)
	{
		showToast(context, context.getString(msgResourceId), duration);
	}

	public static void showToast(Context context, int msgResourceId)
	{
		showToast(context, context.getString(msgResourceId), Toast.LENGTH_SHORT);
	}

}
