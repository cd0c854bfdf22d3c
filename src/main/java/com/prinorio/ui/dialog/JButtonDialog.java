package com.prinorio.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;

/**
 * Dialog frame with a title, a content area filled by the subclass and up to two buttons, all
 * taken from the arguments "title", "positive_button", "negative_button" and
 * "canceled_on_touch_outside"; a missing title or button text hides that view. The buttons report
 * to the RootActivity under this fragment's tag, the positive one with getResult().
 */
public abstract class JButtonDialog<T> extends DialogFragment implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setCanceledOnTouchOutside(getArguments().getBoolean("canceled_on_touch_outside"));
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		View root = inflater.inflate(R.layout.dlg_frame, container, false);
		setText(root.findViewById(R.id.dlg_title_tv), args.getString("title"));
		setText(root.findViewById(R.id.dlg_ok_btn), args.getString("positive_button"));
		setText(root.findViewById(R.id.dlg_cancel_btn), args.getString("negative_button"));
		createContent((ViewGroup) root.findViewById(R.id.dlg_content_rl));
		return root;
	}

	private void setText(View view, String text) {
		if (text == null) {
			view.setVisibility(View.GONE);
			return;
		}
		view.setVisibility(View.VISIBLE);
		((TextView) view).setText(text);
		if (view instanceof Button) {
			view.setOnClickListener(this);
		}
	}

	/**
	 * Changes the button texts, also while the dialog shows; a null text hides that button.
	 */
	public void setButtonText(String positive, String negative) {
		getArguments().putString("positive_button", positive);
		getArguments().putString("negative_button", negative);
		if (getView() != null) {
			setText(getView().findViewById(R.id.dlg_ok_btn), positive);
			setText(getView().findViewById(R.id.dlg_cancel_btn), negative);
		}
	}

	/**
	 * Fills the content area; views inflated here are attached to container.
	 */
	protected abstract void createContent(ViewGroup container);

	/**
	 * The value handed to doPositiveClick.
	 */
	protected abstract T getResult();

	/**
	 * Closes the dialog also after the activity saved its state (support-v4 r7 has no such call):
	 * dismissing the Dialog makes DialogFragment.onDismiss remove the fragment allowing state loss.
	 */
	public void dismissAllowingStateLoss() {
		getDialog().dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dlg_cancel_btn:
			((RootActivity) getActivity()).doNegativeClick(getTag());
			break;
		case R.id.dlg_ok_btn:
			((RootActivity) getActivity()).doPositiveClick(getTag(), getResult());
			break;
		default:
			return;
		}
		dismissAllowingStateLoss();
	}
}
