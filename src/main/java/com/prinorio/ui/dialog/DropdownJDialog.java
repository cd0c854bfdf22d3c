/*
 * Shows a button dialog whose choice comes from a spinner of preset items, where the last item
 * opens a free text box. createContent inflates the layout, fills the spinner and records each
 * selection in result. getResult turns that selection into a string, and onClick hands it to the
 * hosting RootActivity or shows a toast when it is blank. The items array and the desc field are
 * only set inside createContent, so getResult must not run before it.
 */
package com.prinorio.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.prinorio.ui.util.ToastUtils;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;

public class DropdownJDialog extends JButtonDialog<String> {

	public static DropdownJDialog newInstance(String title,
			String positiveBtnText,
			String negativeText) {
		DropdownJDialog dialog = new DropdownJDialog();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("negative_button", negativeText);
		bundle.putString("positive_button", positiveBtnText);
		bundle.putBoolean("canceled_on_touch_outside", true);

		dialog.setArguments(bundle);
		return dialog;
	}

	private SpinnerAdapter getSpinnerAdapter() {
		// Loads the same array resource as the adapter so that items[position] matches the spinner
		// row.
		items = getActivity().getResources().getTextArray(
				R.array.dlg_dropdown_items);

		ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(getActivity(),
						R.array.dlg_dropdown_items,
						R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

		return adapter;
	}

	@Override
	protected void createContent(ViewGroup content) {
		View dropdownView = LayoutInflater.from(getActivity()).inflate(
				R.layout.dlg_dropdown_message, content);
		desc = (EditText) dropdownView.findViewById(R.id.dlg_dropdown_desc_et);

		final Spinner spinner = (Spinner) dropdownView
				.findViewById(R.id.dlg_dropdown_spinner);
		spinner.setAdapter(getSpinnerAdapter());
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				result = items[position];

				// Only the last item shows the text box; with four items, position 3 shows it and
				// positions 0 to 2 hide it.
				if (position == items.length - 1) {
					desc.setVisibility(View.VISIBLE);
				} else {
					desc.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		View icon = dropdownView.findViewById(R.id.dlg_dropdown_icon);
		icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the icon opens the spinner's dropdown as if the spinner itself were
				// tapped.
				spinner.performClick();
			}
		});
	}

	private EditText desc = null;
	private CharSequence[] items;

	private CharSequence result = null;

	@Override
	protected String getResult() {
		// With nothing selected yet the result is an empty string, which the OK button rejects.
		if (result == null) {
			return "";
		} else if (items[items.length - 1].equals(result)) { // 自定义输入
			return desc.getText().toString();
		}

		return result.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dlg_cancel_btn:
			((RootActivity) getActivity()).doNegativeClick(getTag());
			dismissAllowingStateLoss();
			break;
		case R.id.dlg_ok_btn:
			String result = getResult();
			// Blank or whitespace-only input shows an error toast and keeps the dialog open,
			// because break skips the positive callback and the dismiss.
			if(TextUtils.isEmpty(result.trim())) {
				ToastUtils.showErrorToast(R.string.toast_game_detail_feedback_empty);
				break;
			}
			((RootActivity) getActivity()).doPositiveClick(getTag(), result);
			dismissAllowingStateLoss();
			break;
		default:
			break;
		}
	}

}
