package com.prinorio.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.cytabex.ppc.R;

/**
 * Text input dialog whose result is the entered text; it can also show a star rating whose value
 * goes to the OnStar listener. Empty text is passed on as it is: the caller decides about it.
 */
public class EditorJDialog extends JButtonDialog<String> {
	private static final String HINT = "hint";
	private static final String TEXT = "text";
	private static final String MAX_LENGTH = "max_length";
	private static final String MIN_LINES = "min_lines";
	private static final String SINGLE_LINE = "single_line";
	private static final String SHOW_STAR = "show_star";

	private EditText editText;
	private OnStar onStar;

	public interface OnStar {
		void starNumber(float star);
	}

	/**
	 * @param text       initial text
	 * @param maxLength  longest text that can be typed, 0 for no limit
	 * @param minLines   lines the input shows at least, 0 for the default
	 * @param showStar   whether the star rating is shown
	 */
	public static EditorJDialog newInstance(Context ctx, String title, String hint, String text,
			int maxLength, int minLines, boolean singleLine, boolean showStar) {
		EditorJDialog d = new EditorJDialog();
		Bundle b = new Bundle();
		b.putString("title", title);
		b.putString("negative_button", ctx.getString(R.string.cancel));
		b.putString("positive_button", ctx.getString(R.string.ok));
		b.putString(HINT, hint);
		b.putString(TEXT, text);
		b.putInt(MAX_LENGTH, maxLength);
		b.putInt(MIN_LINES, minLines);
		b.putBoolean(SINGLE_LINE, singleLine);
		b.putBoolean(SHOW_STAR, showStar);
		d.setArguments(b);
		d.setCancelable(true);
		return d;
	}

	public void setOnStarChangeLinstener(OnStar onStar) {
		this.onStar = onStar;
	}

	@Override
	protected void createContent(ViewGroup container) {
		Bundle args = getArguments();
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_editor, container);
		editText = (EditText) v.findViewById(R.id.editor_et);
		editText.setSingleLine(args.getBoolean(SINGLE_LINE));
		if (args.getInt(MIN_LINES) > 0) {
			editText.setMinLines(args.getInt(MIN_LINES));
		}
		if (args.getInt(MAX_LENGTH) > 0) {
			editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(args.getInt(MAX_LENGTH))});
		}
		editText.setHint(args.getString(HINT));
		editText.setText(args.getString(TEXT));

		RatingBar ratingBar = (RatingBar) v.findViewById(R.id.editor_rating_rb);
		if (args.getBoolean(SHOW_STAR)) {
			ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				@Override
				public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
					if (onStar != null) {
						onStar.starNumber(rating);
					}
				}
			});
			// Each opening starts at full stars and tells the listener so, keeping both in step.
			ratingBar.setRating(ratingBar.getNumStars());
		} else {
			ratingBar.setVisibility(View.GONE);
		}
	}

	@Override
	protected String getResult() {
		return editText.getText().toString();
	}
}
