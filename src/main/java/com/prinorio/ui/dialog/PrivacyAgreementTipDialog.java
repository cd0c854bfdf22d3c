/*
 * Shows a full-screen dialog, which only its two buttons can close, filling a title and a body
 * with the strings passed to the constructor. onCreate inflates the layout and looks up the views,
 * then sets both texts, then wires the buttons, so each step relies on the one before. Each button
 * calls its registered listener and then dismisses. The body is set as plain text with no spans,
 * and nothing is written to storage.
 */
package com.prinorio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cytabex.ppc.R;

public class PrivacyAgreementTipDialog extends Dialog {

    private TextView mAgree;
    private TextView mDisagree;
    private Context mContex;
    private OnSurePrivacyClickListener onSurePrivacyClickListener;
    private OnCancelPrivacyClickListener onCancelPrivacyClickListener;
    /**
     * Kept from the constructor and only applied in initData when the dialog is first created.
     */
    private String tipText;
    private String agreementText;
    private TextView dialog_tip_tv;
    private TextView privacy_agreement_tv;

    public PrivacyAgreementTipDialog(@NonNull Context context, String tipText, String agreementText) {
        super(context, R.style.MyDialog);
        mContex = context;
        this.tipText = tipText;
        this.agreementText = agreementText;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initEvent();

    }

    private void initView() {
        setContentView(R.layout.dialog_privacy_agreement_tip);
        // With both set to false, the back key and taps outside are ignored.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        // -1 is MATCH_PARENT, so the window covers the whole screen.
        getWindow().setLayout(-1, -1);

        dialog_tip_tv = (TextView) findViewById(R.id.privacy_agreement_tip_title_tv);
        privacy_agreement_tv = (TextView) findViewById(R.id.privacy_agreement_tip_tv);
        mDisagree = (TextView) findViewById(R.id.disagree_btn);
        mAgree = (TextView) findViewById(R.id.agree_btn);
    }

    private void initData() {
        dialog_tip_tv.setText(tipText);
        // Plain text, so unlike the clickable agreement body it carries no span or color.
        privacy_agreement_tv.setText(agreementText);
    }

    private void initEvent() {
        mDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setOnCancelPrivacyClickListener must have been called before this button is
                // pressed, since the stored listener is called directly.
                onCancelPrivacyClickListener.disAgreementClick();
                dismiss();
            }
        });

        mAgree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setOnSurePrivacyClickListener must have been called before this runs; the
                // listener is notified before the dialog closes.
                onSurePrivacyClickListener.agreeClick();
                dismiss();
            }
        });
    }


    public void setOnSurePrivacyClickListener(OnSurePrivacyClickListener onSurePrivacyClickListener) {
        this.onSurePrivacyClickListener = onSurePrivacyClickListener;
    }

    public void setOnCancelPrivacyClickListener(OnCancelPrivacyClickListener onCancelPrivacyClickListener) {
        this.onCancelPrivacyClickListener = onCancelPrivacyClickListener;
    }

    public interface OnSurePrivacyClickListener {
        void agreeClick();
    }

    public interface OnCancelPrivacyClickListener {
        void disAgreementClick();

    }

}
