/*
 * Shows a full-screen dialog with a title and a scrollable agreement text, in which characters 16
 * to 22 are colored and respond to taps by swapping both texts for string resources. onCreate runs
 * initView, initData and initEvent in that order: initData writes into the TextViews that initView
 * looks up, and initEvent wires the buttons initView found. Each button calls its stored listener
 * and then dismisses. Agreeing also stores "true" under the key "n_tip_again" through
 * DataStoreUtils.
 */
package com.prinorio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.prinorio.util.DataStoreUtils;
import com.cytabex.ppc.R;

public class PrivacyAgreementDialog extends Dialog {
    private TextView mAgree;
    private TextView mDisagree;
    /**
     * Context from the constructor; the clickable span uses it to load the replacement strings.
     */
    private Context mContex;
    private OnSureClickListener onSureClickListener;
    private OnCancelClickListener onCancelClickListener;
    /**
     * Set only in the constructor and applied in initData, so it is read once, when the dialog is
     * first created.
     */
    private String tipText;
    private String agreementText;
    private TextView dialog_tip_tv;
    private TextView privacy_agreement_tv;
    private TextView privacy_statement_tv;

    /**
     * Stores the texts only; the views exist once onCreate has inflated the layout.
     */
    public PrivacyAgreementDialog(@NonNull Context context, String tipText, String agreementText) {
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
        setContentView(R.layout.dialog_privacy_agreement);
        // With both set to false, neither the back key nor a tap outside closes the dialog, so
        // only the two buttons dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
        getWindow().setLayout(-1, -1);

        dialog_tip_tv = (TextView) findViewById(R.id.privacy_agreement_title_tv);
        privacy_agreement_tv = (TextView) findViewById(R.id.privacy_agreement_tv);
        privacy_statement_tv = (TextView) findViewById(R.id.privacy_statement_tv);

        //设置可滚动
        privacy_agreement_tv.setMovementMethod(ScrollingMovementMethod.getInstance());

        mDisagree = (TextView) findViewById(R.id.disagree_btn);
        mAgree = (TextView) findViewById(R.id.agree_btn);
    }

    private void initData() {
        dialog_tip_tv.setText(tipText);

        //设置部分文字颜色
        SpannableStringBuilder textSpan = new SpannableStringBuilder(agreementText);
        //设置点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Replaces the title and the whole body with plain strings, so the span and its
                // color are gone after the first tap.
                dialog_tip_tv.setText(mContex.getString(R.string.privacy_statement_tip));
                privacy_agreement_tv.setText(mContex.getString(R.string.privacy_statement));

            }
        };
        // The end index is exclusive, so the seven characters at 16 through 22 become clickable;
        // agreementText must be at least 23 characters long or setSpan throws
        // IndexOutOfBoundsException.
        textSpan.setSpan(clickableSpan, 16, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This replaces the ScrollingMovementMethod set in initView; LinkMovementMethod still
        // scrolls and also passes taps to the ClickableSpan, which would not fire without it.
        privacy_agreement_tv.setMovementMethod(LinkMovementMethod.getInstance());
        //颜色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        // Same range as the click span, so exactly the clickable characters are drawn in the color
        // parsed from "#0000FF".
        textSpan.setSpan(redSpan, 16, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacy_agreement_tv.setText(textSpan);


    }

    private void initEvent() {
        mDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be set through setOnCancelClickListener before this runs;
                // nothing is stored on this path.
                onCancelClickListener.disAgreementClick();
                dismiss();
            }
        });

        mAgree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener runs first, then the flag is saved, then the dialog closes.
                onSureClickListener.agreeClick();

                //隐私协议提示
                DataStoreUtils.saveLocalInfo("n_tip_again", "true");
                dismiss();
            }
        });
    }


    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public interface OnSureClickListener {
        void agreeClick();
    }

    public interface OnCancelClickListener {
        void disAgreementClick();

    }

}
