/*
 * Builds a progress dialog on JButtonDialog. newInstance packs the title and positive button label
 * into the arguments Bundle and sets cancelability, createContent inflates a progress bar with a
 * percent label into the container it is given, and setProgress updates both views. getResult
 * yields null.
 */
package com.prinorio.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytabex.ppc.R;

public class ProgressJDialog extends JButtonDialog<Object>{
    public static final String MESSAGE = "message";

    private ProgressBar progressView;
    private TextView preView;

    /**
     * 显示进度对话框
     *
     * @param title
     *            对话框标题
     * @param pos
     *            确定按钮显示
     * @param cancelable
     *            是否可取消
     */
    public static ProgressJDialog newInstance(String title, String pos,boolean cancelable) {
        ProgressJDialog d = new ProgressJDialog();
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("positive_button", pos);

        d.setArguments(b);
        d.setCancelable(cancelable);
        return d;
    }

    @Override
    protected void createContent(final ViewGroup container) {
        View v = LayoutInflater.from(getActivity()).inflate(
                R.layout.dlg_progress_message, container);
        progressView = (ProgressBar) v.findViewById(R.id.dlg_message_progress);
        preView = (TextView) v.findViewById(R.id.dlg_message_pre_tv);
        // Starts both views at 0, so the label reads "0%" before the first update.
        setProgress(0);
    }

    /**
     * 设置显示的进度
     * 
     * @param pre
     *            进度百分比
     */
    public void setProgress(int pre){
        // Only valid after createContent has assigned the two views; the value is shown as given,
        // so 45 becomes "45%" and the bar is set to 45.
        preView.setText(pre + "%");
        progressView.setProgress(pre);
    }


    @Override
    protected Object getResult() {
        // null, because this dialog reports no choice.
        return null;

    }

}
