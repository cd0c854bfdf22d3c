/*
 * Shows one ticket's details from either of two intent extras. A GameTicket extra gives the store
 * view with a buy or free-get button, and a GameTicketNumber extra gives an owned-ticket view with
 * the buying controls hidden. onCreate binds the views and then runs both fill methods. Each fill
 * method does nothing when its extra is absent. A button tap asks the server through
 * TicketBuyChanceMgr whether the user may take the ticket. On code 200, a TicketDialog opens; its
 * OK button builds a JoloPayJoloOrder and starts TicketBuyActivity. A user who is not logged in
 * gets a login dialog, and its positive button starts login.
 */
package com.cytabex.ppc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.prinorio.BaseApplication;
import com.prinorio.beans.GameTicket;
import com.prinorio.beans.GameTicketNumber;
import com.prinorio.net.AbstractNetData;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.TicketBuyChanceMgr;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.dialog.TicketDialog;
import com.prinorio.ui.util.CommonUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.JoloDateUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;

public class TicketDetailActivity extends ActionBarActivity{
    /**
     * Application context, used for toasts shown from the buy-chance callback.
     */
    private Context context;
    /**
     * Set only in storeOrGameDeiailInto from the intent, and read later when building the pay
     * order.
     */
    private String gameCode;
    /**
     * Taken from an intent extra and passed on unchanged to TicketBuyActivity.
     */
    private String gameIcon;
    /**
     * Shown in the header and used as the game name in the order, the dialog and the next
     * activity's extras.
     */
    private String applyGameName;
    private TextView detailBuynumberTitle,detailBuynumberContent,introTV,contenApplygameTV,lasttimeTV,buyNumberTV;
    /**
     * Created lazily on the first gotoBuyTicket call and reused after that.
     */
    TicketDialog ticketDialog = null;
    public static final String KEY_GAMETICKET="GameTicket";
    public static final String KEY_TICKETNUMBER="GameTicketNumber";
    public static final String SYSTEM_CODE="system";
    public static final String KEY_TICKET_GAMECODE="key_ticket_gamecode";
    /**
     * Ticket type codes compared against GameTicket.getTicketType(); Byte.equals compares values,
     * not references.
     */
    public static final Byte FREE_GET=1;
    public static final Byte SYSTEM_SEND=2;
    public static final Byte MONEY_GET=3;
    /**
     * A user chance number equal to this value selects a different buy-count text from a numeric
     * one.
     */
    public static final Integer BUY_NUM=-1;
    private ImageView gameIconIV;
    private TextView saleAmountTV, realAmountTV, applyGameNameTV;
    private TextView remainTV, buyOverdueTV;
    private ProgressBar remainProBar;
    private LinearLayout hintProgressLL;
    @Override
    @SuppressLint("CutPasteId")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this.getApplicationContext();
        setContentView(R.layout.activity_ticket_detail);
        setTitle(R.string.ticket_detail_title);
        showDownloadBtn();
        showSearchIcon();

        gameIconIV = (ImageView) findViewById(R.id.game_icon_iv);
        saleAmountTV = (TextView) findViewById(R.id.ticket_sale_amount_tv);
        realAmountTV = (TextView) findViewById(R.id.ticket_real_amount_tv);
        applyGameNameTV = (TextView) findViewById(R.id.ticket_apply_gamename_tv);
        remainTV = (TextView) findViewById(R.id.remain_tv);
        remainProBar  = (ProgressBar) findViewById(R.id.remain_progressbar);
        hintProgressLL = (LinearLayout)findViewById(R.id.progress_ll);
        buyOverdueTV = (TextView) findViewById(R.id.buy_overdue_tv);
        detailBuynumberTitle=(TextView)findViewById(R.id.detail_buynumber_title);
        detailBuynumberContent=(TextView)findViewById(R.id.detail_buynumber_title_content);
        introTV=(TextView)findViewById(R.id.detail_title_content);
        contenApplygameTV=(TextView)findViewById(R.id.content_ticket_applygame_tv);
        lasttimeTV=(TextView)findViewById(R.id.detail_lasttime_title_content);
        buyNumberTV=(TextView)findViewById(R.id.detail_buynumber_title_content);

        // Both run in this order. If both extras were present, the second one overwrites the views
        // the two methods share.
        storeOrGameDeiailInto();
        ableOverdueInto();
    }
 /*
 * 传入GameTicket时，用于显示数据
 * */
    private void storeOrGameDeiailInto() {
        Intent intent=getIntent();
        final GameTicket gt= (GameTicket)intent.getSerializableExtra(KEY_GAMETICKET);
        if(gt!=null) {
            // The icon and game code come from their own extras, not from the GameTicket bean.
            gameIcon = intent.getStringExtra("ticket_bind_game_icon");
            gameCode = intent.getStringExtra(KEY_TICKET_GAMECODE);
            applyGameName = gt.getGameName();
            // A name missing from the bean falls back to the extra. A system-code ticket then
            // replaces either with a generic string.
            if (applyGameName==null){
                applyGameName=intent.getStringExtra("ticket_apply_game");
            }
            if(gt.getGameCode().equalsIgnoreCase(SYSTEM_CODE)){
                applyGameName=getString(R.string.detail_applygame_title_content);
            }
            if(applyGameName!=null){
                applyGameNameTV.setText(applyGameName);
                contenApplygameTV.setText(applyGameName);
            }
            if(gameIcon!=null&&gameIcon!=null)
                Picasso.with(this).load(gameIcon).into(gameIconIV);
            // Amounts arrive as integers; CommonUtils turns them into text, and a unit format
            // string wraps them.
            String string= CommonUtils.Integer2Float2String(gt.getSaleAmount());
            string=getString(R.string.ticket_unit,string);

            saleAmountTV.setText(string);
            String realAmountString= CommonUtils.Integer2Float2String(gt.getRealAmount());
            realAmountString=getString(R.string.ticket_unit2,realAmountString);
            realAmountTV.setText(realAmountString);
            // Draws the real amount struck through, next to the sale amount.
            realAmountTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            if(gt.getTicketNum() > 0) {
                // Integer percent of tickets left, e.g. 37 of 120 gives 3700 / 120 = 30, shown as
                // "30%". With a total of 0 the guard skips this step, and the text and bar keep
                // their layout defaults.
                int percent = (gt.getTicketNumRemain()* 100) / gt.getTicketNum();
                String per = "" + percent + "%";
                remainTV.setText(getString(R.string.ticket_remain,per));
                remainProBar.setProgress(percent);
            }
            if(gt.getTicketName()!=null){
                introTV.setText(gt.getTicketName());
                    }
            // An exact end time is formatted and preferred. Only when it is null is the free-text
            // description used.
            if(gt.getTicketEndTime()!=null) {
                String string1 = JoloDateUtils.getTimeYMDHMS(gt.getTicketEndTime());
                lasttimeTV.setText(getString(R.string.detail_lasttime_title_content, string1));
            }
            else if(gt.getTicketEndTimeDesc()!=null){
                lasttimeTV.setText(gt.getTicketEndTimeDesc());
            }
            if (gt.getUserChanceNum().equals(BUY_NUM)){
                buyNumberTV.setText(getString(R.string.detail_ticket_buy_content));
            }else {
            String maxnuber=getString(R.string.detail_ticket_buy_content2,gt.getUserChanceNum());
            buyNumberTV.setText(maxnuber);}
            // The sold-out check comes first, so an exhausted ticket never gets a click listener,
            // whatever its type. A type that is neither MONEY_GET nor FREE_GET leaves the button
            // as laid out, with no listener.
            if(gt.getTicketNumRemain()<=0) {
                buyOverdueTV.setBackgroundResource(R.drawable.btn_gray2_shape_rect);
                buyOverdueTV.setText(R.string.ticket_none);
            } else if(gt.getTicketType().equals(MONEY_GET)) {
                buyOverdueTV.setBackgroundResource(R.drawable.btn_red_shape_rect);
                buyOverdueTV.setText(R.string.ticket_atonce_buy);
                buyOverdueTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkBuyChance(gt);
                    }
                });
            }
            else if(gt.getTicketType().equals(FREE_GET)) {
                buyOverdueTV.setBackgroundResource(R.drawable.btn_blue_shape_rect);
                buyOverdueTV.setText(R.string.ticket_free_get);
                buyOverdueTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkBuyChance(gt);
                    }
                });
            }
        }
    }
    /*
    * 传入GameTicketNumber时，用于显示数据
     * */
    private void ableOverdueInto(){
        GameTicketNumber gTNumber= (GameTicketNumber)getIntent().getSerializableExtra(KEY_TICKETNUMBER);

         // Owned-ticket view: INVISIBLE keeps the space of the progress row and the button, while
         // GONE collapses the sale amount and buy-count rows.
         if(gTNumber!=null) {
             hintProgressLL.setVisibility(View.INVISIBLE);
             buyOverdueTV.setVisibility(View.INVISIBLE);
             saleAmountTV.setVisibility(View.GONE);
             detailBuynumberTitle.setVisibility(View.GONE);
             detailBuynumberContent.setVisibility(View.GONE);
             // Loads the icon only when the URL is neither null nor empty.
             if(gTNumber.getGameIconSmall() != null && !gTNumber.getGameIconSmall().isEmpty() ){
                 Picasso.with(this).load(gTNumber.getGameIconSmall()).into(gameIconIV);
             }

             String realAmountString = CommonUtils.Integer2Float2String(gTNumber.getRealAmount());
             realAmountString = getString(R.string.ticket_unit2, realAmountString);
             realAmountTV.setText(realAmountString);
             realAmountTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

             String ticketName = gTNumber.getTicketName();
             if (ticketName != null) {
                 introTV.setText(ticketName);
                 // Here the ticket name also fills the header slot that the store view uses for
                 // the game name.
                 applyGameNameTV.setText(ticketName);
             }

             String gamecode = gTNumber.getGameCode();
             // Null-safe, unlike the GameTicket path. A system code shows the generic text instead
             // of the game name.
             if (gamecode != null && gamecode.equalsIgnoreCase(SYSTEM_CODE)) {
                 contenApplygameTV.setText(getString(R.string.detail_applygame_title_content));
             } else if (gTNumber.getGameName() != null) {
                 contenApplygameTV.setText(gTNumber.getGameName());
             }

             if (gTNumber.getTicketEndTime() != null) {
                 String string1 = JoloDateUtils.getTimeYMDHMS(gTNumber.getTicketEndTime());
                 lasttimeTV.setText(getString(R.string.detail_lasttime_title_content, string1));
             }
		 }
	}


    protected void checkBuyChance(final GameTicket ticketBean) {

        // Needs both a login and a non-null ticket. Otherwise the login dialog is shown, even for
        // a null ticket.
        if(MainApplication.isLogin()&&ticketBean != null) {

            DataManagerCallBack chanceCallback = new DataManagerCallBack() {
                @Override
                public void onBack(int what, int arg1, int arg2, Object obj) {

                    // Results of any other type are dropped without feedback.
                    if (null == obj || !(obj instanceof AbstractNetData)) {
                        return;
                    }

                    AbstractNetData databean = (AbstractNetData) obj;
                    int respCode = databean.reponseCode;
                    String respMsg = databean.responseMsg;
                    // Only 200 proceeds to buying. Other codes toast the server's message, or a
                    // fixed string when the message is empty.
                    if(respCode == 200) {
                        gotoBuyTicket(ticketBean);
                    } else if(TextUtils.isEmpty(respMsg)) {
                        CommonUtils.showSingleToast(context, R.string.thicke_chance_toast);
                    } else {
                        CommonUtils.showSingleToast(context, respMsg);
                    }

                }
            };
            TicketBuyChanceMgr chanceMgr = new TicketBuyChanceMgr(chanceCallback);
            chanceMgr.Request(ticketBean.getTicketCode(), ticketBean.getGameCode());
        } else {
            String title = getString(R.string.tip);
            String message = getString(R.string.detail_no_login_hint);
            String positive = getString(R.string.login_login_btn);
            String negative = getString(R.string.cancel);

            TextJDialog logindialog = TextJDialog.newInstance(title,message,positive,negative,true);
            showDialog(logindialog, LOGIN_DIALOG);
        }
    }

    private void gotoBuyTicket(final GameTicket ticketBean) {
        View.OnClickListener okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog("ticketDialog");

                // The game order id is the current time in milliseconds, as a decimal string.
                String gameorderid = "" + System.currentTimeMillis();
                String usercode = BaseApplication.getUserCode();
                String sessionid = BaseApplication.getSessionId();
                // The raw integer sale amount is used, not the formatted text shown on screen.
                String price = String.valueOf(ticketBean.getSaleAmount());
                String joloGoodsCode= ticketBean.getTicketCode();

                JoloPayJoloOrder jolorder =new JoloPayJoloOrder(applyGameName,gameCode,gameorderid,
                        joloGoodsCode,"购买代金劵","购买代金劵",price,"",usercode,sessionid);

                Intent intent = new Intent(TicketDetailActivity.this, TicketBuyActivity.class);
                // The order goes as JSON, and the icon and game name go under the same keys
                // storeOrGameDeiailInto reads. The ticket goes in a bundle under "key_bundle".
                intent.putExtra("recharge_req_order",jolorder.toJsonOrder());
                intent.putExtra("ticket_bind_game_icon",gameIcon);
                intent.putExtra("ticket_apply_game",applyGameName);

                Bundle bundle = new Bundle();
                bundle.putSerializable("key_bundle", ticketBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
        // The dialog captures this ticket's values once; later calls reuse the same instance.
        if (ticketDialog == null) {
            ticketDialog = new TicketDialog(applyGameName, BaseApplication.getUserNickName(),ticketBean.getRealAmount(), ticketBean.getSaleAmount(), ticketBean.getTicketEndTimeDesc(),okListener);
        }
        // Dismisses a dialog already on screen before showing it again, so repeated taps do not
        // stack copies.
        if(ticketDialog != null && ticketDialog.getDialog() != null && ticketDialog.getDialog().isShowing()) {
            ticketDialog.dismiss();
        }
        ticketDialog.show(getSupportFragmentManager(), "ticketDialog");
    }

    @Override
    public void onBack(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    public String getActivityName() {
        return "TicketDetailActivity";
    }

    @Override
    public void doPositiveClick(String tag, Object result) {
        // Only the login dialog's positive button is handled; other tags are ignored.
        if (LOGIN_DIALOG.equals(tag)) {
            UIUtils.doLogin(this, 0);
        }
    }

    /**
     * Tag passed to showDialog in checkBuyChance and matched in doPositiveClick.
     */
    private static final String LOGIN_DIALOG = "login_dialog";

}
