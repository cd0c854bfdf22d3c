/*
 * Shows a single-choice list inside a JButtonDialog with cancel and OK labels. newInstance stores
 * the title, the labels, the items and the initial position in the arguments Bundle; createContent
 * reads them back and fills a ListView through DialogListAdapter. getResult returns the adapter's
 * selected id.
 */
package com.prinorio.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytabex.ppc.R;

public class RadioListDialog extends JButtonDialog<Integer> {
    private static final String INIT_FOCUSPOSITION = "init_focus_pos";
    private static final String LIST_ITEMS = "list_items";
    /**
     * Lists with more items than this get a fixed height in createContent.
     */
    private static final int MAX_VISIABLE_ITEM = 6;
    private static final int ITEM_HEIGHT = 72;

    private DialogListAdapter adapter;

    /**
     * 获取当前选中位置
     */
    @Override
    protected Integer getResult() {
        // Delegates to the adapter, which was created with the initial position, so it reflects
        // the selection at the time of the call.
        return adapter.getSelectId();
    }

    @Override
    protected void createContent(ViewGroup container) {
        String[] items = (String[]) getArguments().getStringArray(LIST_ITEMS);

        // With a null or empty list nothing is inflated and adapter stays null.
        if (items == null || items.length == 0) {
            return;
        }
        // getInt returns 0 when the key is absent.
        int postion = getArguments().getInt(INIT_FOCUSPOSITION);

        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.listview, container);
        ListView lv = (ListView) contentView.findViewById(R.id.list_view);

        adapter = new DialogListAdapter(getActivity(), items,
                postion);
        // Seven or more items fix the ListView height at 438 pixels; six or fewer keep the height
        // from the layout.
        if(items.length > MAX_VISIABLE_ITEM){
            ViewGroup.LayoutParams lp = lv.getLayoutParams();
            lp.height = 438;
            lv.setLayoutParams(lp);
        }
        lv.setAdapter(adapter);
        // Scrolls so that the initially selected row is visible.
        lv.setSelection(postion);
    }

    /**
     * 显单选列表对话框
     *
     * @param activity
     * @param title           对话框标题
     * @param inListItems     列表项
     * @param inFocusPostion  初始时选中位置
     */
    public static RadioListDialog newInstance(Context activity,String title,String[] inListItems,int inFocusPostion) {
        RadioListDialog d = new RadioListDialog();
        Bundle b = new Bundle();
        b.putString("title", title);
        // Button labels come from the passed context's resources, so a context is needed even
        // though the dialog itself is built without one.
        b.putString("negative_button", activity.getString(R.string.cancel));
        b.putString("positive_button", activity.getString(R.string.ok));
        b.putCharSequenceArray(LIST_ITEMS, inListItems);
        b.putInt(INIT_FOCUSPOSITION, inFocusPostion);
        d.setArguments(b);
        d.setCancelable(true);
        return d;
    }
}
