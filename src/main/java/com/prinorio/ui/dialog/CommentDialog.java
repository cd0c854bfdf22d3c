package com.prinorio.ui.dialog;

import android.content.Context;

import com.cytabex.ppc.R;

/**
 * The game comment editor: several lines of text with a star rating.
 */
public class CommentDialog {
	private static final int COMMENT_MAX_LENGTH = 200;
	private static final int COMMENT_MIN_LINES = 4;

	public static EditorJDialog newCommentDlg(Context ctx) {
		return EditorJDialog.newInstance(ctx, ctx.getString(R.string.comment_dlg_title),
				ctx.getString(R.string.comment_dlg_hint), "", COMMENT_MAX_LENGTH, COMMENT_MIN_LINES,
				false, true);
	}
}
