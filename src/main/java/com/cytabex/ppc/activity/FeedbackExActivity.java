/*
 * Collects a general feedback message and optional contact text, joins them, and hands the result
 * to FeedbackDataManager under the tag "system2". The send button is the only trigger. The screen
 * closes once a send is handed off, and stays open when the message is blank or there is no
 * network.
 */
package com.cytabex.ppc.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.prinorio.beans.ClientInfo;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.datamgr.FeedbackDataManager;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.R;

public class FeedbackExActivity extends ActionBarActivity {
    private FeedbackDataManager feedbackDataManager=null;
	
	private EditText contentET;
	private EditText contactET;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedbackex);
        setTitle(R.string.feedback_title);
        feedbackDataManager=new FeedbackDataManager(this);
        contentET=(EditText) findViewById(R.id.fedbck_content_et);
        InputFilter emojiFilter = UIUtils.getEmojiFilter();
        // Both fields share the emoji filter. The message is capped at 160 characters and the
        // contact at 60, so each field gets its own LengthFilter.
        InputFilter.LengthFilter lenFilter=new InputFilter.LengthFilter(160);
        contentET.setFilters(new InputFilter[]{emojiFilter,lenFilter});
        contactET=(EditText) findViewById(R.id.fedbck_contact_et);
        lenFilter=new InputFilter.LengthFilter(60);
        contactET.setFilters(new InputFilter[]{emojiFilter,lenFilter});
        findViewById(R.id.feedback_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });
    }

    private void sendFeedback(){
      String content=contentET.getText().toString();
      // A message of only whitespace counts as empty: the warning is shown and the field is
      // cleared so the leftover spaces do not stay behind.
      if(TextUtils.isEmpty(content.trim())){
          ToastUtils.showWarnningToast(R.string.feedback_msg_empty);
          contentET.setText("");
      }else{
          String contact=contactET.getText().toString();
          if(!TextUtils.isEmpty(contact.trim())){
             // The trimmed contact goes inside square brackets after a fixed label and is appended
             // to the untrimmed message. The trim at send time only touches the outer ends, so
             // spaces at the end of the message stay in front of the bracket.
             content+="[\u8054\u7cfb\u65b9\u5f0f\uff1a"+contact.trim()+"]";
          }
          // With no network nothing is sent and the screen stays open with the typed text still in
          // place.
          if (ClientInfo.netIsConnect()) {
              feedbackDataManager.sendFeedBack(content.trim(), "system2");
              ToastUtils.showToast(R.string.send_fedbck_tip);
              finish();
          } else {
              ToastUtils.showToast(R.string.toast_net_error);
          }
      }
    }

	@Override
	public void onBack(int type, int level, int from, Object p) {
		
		
	}
	@Override
	public String getActivityName() {
		return "FeedbackExActivity";
	}
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
    @Override
    protected void onPause() {
        super.onPause();
    }
}
