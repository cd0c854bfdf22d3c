/*
 * Lets the user report problems with one game: ticked reasons and free text are combined into one
 * string and handed to FeedbackDataManager, keyed by the game code from the launching Intent. The
 * check box listener keeps chooseIds, the string resources of the ticked reasons in tick order.
 * sendFeedback reads that list when the send button or the keyboard's Done action fires. Without a
 * game code the activity finishes at once and sets up no views or manager.
 */
package com.cytabex.ppc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.prinorio.beans.ClientInfo;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.datamgr.FeedbackDataManager;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.util.JLog;
import com.cytabex.ppc.R;

import java.util.ArrayList;

public class FeedbackGameActivity extends ActionBarActivity {
    /**
     * Intent extra keys a caller uses to pass the game's code, display name and package name; only
     * the code is required.
     */
    public final static String FEEDBACK_GAMECODE = "gamecode";
    public static final String FEEDBACK_GAMENAME = "gamename";
    public static final String FEEDBACK_GAMEPKGNAME = "gamepkgname";
    private String gameCode;
    private String gamePkgName;

    private FeedbackDataManager feedbackDataManager;
    private String gameName;

    private EditText contentET;

    private ArrayList<Integer> chooseIds = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        gameCode = intent.getStringExtra(FEEDBACK_GAMECODE);
        gameName = intent.getStringExtra(FEEDBACK_GAMENAME);
        gamePkgName = intent.getStringExtra(FEEDBACK_GAMEPKGNAME);
        // An empty or missing game code closes the screen before any view, listener or manager is
        // set up.
        if (TextUtils.isEmpty(gameCode)) {
            finish();
        } else {
            setContentView(R.layout.activity_feedback_game);
            setTitle(gameName);

            // One listener instance serves all five check boxes and tells them apart by view id.
            CompoundButton.OnCheckedChangeListener listener = newOnCheckedChangeListener();
            CheckBox othersCBox = (CheckBox) findViewById(R.id.others_cb);
            othersCBox.setOnCheckedChangeListener(listener);
            CheckBox descriptionCBox = (CheckBox) findViewById(R.id.description_cb);
            descriptionCBox.setOnCheckedChangeListener(listener);
            CheckBox versionCBox = (CheckBox) findViewById(R.id.version_cb);
            versionCBox.setOnCheckedChangeListener(listener);
            CheckBox deductionCBox = (CheckBox) findViewById(R.id.deduction_cb);
            deductionCBox.setOnCheckedChangeListener(listener);
            CheckBox unableLoadCBox = (CheckBox) findViewById(R.id.unable_load_cb);
            unableLoadCBox.setOnCheckedChangeListener(listener);

            contentET = (EditText) findViewById(R.id.game_feedback_et);
            contentET.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean done = false;
                    // Only the Done action sends. Returning true marks that event handled, and any
                    // other action is left to the default handling.
                    if (EditorInfo.IME_ACTION_DONE==actionId) {
                        sendFeedback();
                        done = true;
                    }
                    return done;
                }
            });

            Button sendBtn = (Button) findViewById(R.id.feedback_send_btn);
            sendBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    sendFeedback();
                }
            });

            feedbackDataManager = new FeedbackDataManager(this);
        }

    }

    private CompoundButton.OnCheckedChangeListener newOnCheckedChangeListener() {
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int vId = buttonView.getId();
                // Integer rather than int matters here: chooseIds.remove(chooseId) then calls
                // remove(Object) and deletes the matching id, whereas an int would be taken as a
                // list index.
                Integer chooseId = 0;
                switch (vId) {
                    case R.id.unable_load_cb:
                        chooseId = R.string.cannt_download;
                        break;
                    case R.id.deduction_cb:
                        chooseId = R.string.malicious_deduction;
                        break;
                    case R.id.version_cb:
                        chooseId = R.string.old_version;
                        break;
                    case R.id.description_cb:
                        chooseId = R.string.description_wrong;
                        break;
                    case R.id.others_cb:
                        chooseId = R.string.others;
                        break;
                }

                if (isChecked) {
                    chooseIds.add(chooseId);
                } else {
                    chooseIds.remove(chooseId);
                }
            }
        };
        return listener;
    };

    private void sendFeedback() {
        // The network check comes first, so when offline nothing is built or validated; only the
        // network toast is shown.
        if (ClientInfo.netIsConnect()) {
            StringBuilder feedBackContentBuilder = new StringBuilder();
            // Each ticked reason's text is followed by "|". Reasons A and B plus the text "slow"
            // give "A|B|slow", and ticked reasons with blank text still end in "|".
            if (!chooseIds.isEmpty()) {
                for (int chooseId : chooseIds) {
                    feedBackContentBuilder.append(getString(chooseId));
                    feedBackContentBuilder.append("|");
                }
            }
            String content = contentET.getText().toString();
            feedBackContentBuilder.append(content.trim());
            String feedBackContent = feedBackContentBuilder.toString();
            // The result is empty only when no reason is ticked and the text is blank after
            // trimming; then a warning is shown and the screen stays open.
            if (TextUtils.isEmpty(feedBackContent)) {
                ToastUtils.showWarnningToast(R.string.feedback_msg_empty);
            } else {
                JLog.info("feedbakc game " + feedBackContent);
                // The game code, not the name or package, tags the feedback; the screen then
                // closes.
                feedbackDataManager.sendFeedBack(feedBackContent, gameCode);
                ToastUtils.showToast(R.string.send_fedbck_tip);
                finish();
            }
        }else{
            ToastUtils.showToast(R.string.toast_net_error);
        }
    }

    @Override
    public void onBack(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    public String getActivityName() {
        return "FeedbackGameActivity";
    }
}
