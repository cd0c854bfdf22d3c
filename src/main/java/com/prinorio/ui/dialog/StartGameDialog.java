/*
 * Shows a centered confirm dialog with a message and two buttons: cancel only dismisses, while OK
 * calls the registered OnSureClickListener and then dismisses. onCreate inflates the layout, sets
 * the message and wires the buttons, in that order. The back key can close it, but a tap outside
 * cannot.
 */
package com.prinorio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytabex.ppc.R;

public class StartGameDialog extends Dialog {
    private Button mCancel;
    private Button mSure;
    private Context mContex;
    private OnSureClickListener onSureClickListener;
    private String  tipText;
    private TextView dialog_tip_tv;

    public StartGameDialog(@NonNull Context context, String tipText) {
        super(context, R.style.DialogStyle);
        mContex = context;
        this.tipText = tipText;
    }

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initEvent();

    }

    private void initView(){
        setContentView(R.layout.dlg_favor);
        // The back key may close the dialog, but taps outside the window do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // Only the gravity is set here; width and height are left to the DialogStyle theme and the
        // layout.
        getWindow().setGravity(Gravity.CENTER);
        dialog_tip_tv = (TextView) findViewById(R.id.dlg_message_tv);
        mCancel = (Button) findViewById(R.id.dlg_cancel_btn);
        mSure = (Button) findViewById(R.id.dlg_ok_btn);
    }

    private void initData(){
        dialog_tip_tv.setText(tipText);
    }

    private void initEvent(){
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel notifies no listener.
                dismiss();
            }
        });

        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnSureClickListener must have been called before OK is pressed; the listener
                // runs before the dialog closes.
                onSureClickListener.sureClick();
                dismiss();
            }
        });
    }

    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    public interface OnSureClickListener {
        void sureClick();
    }

}
