/*
 * Shows a ticket purchase summary as a DialogFragment. The six-argument constructor keeps the game
 * name, account, two money amounts, a time description and the OK click listener in fields, and
 * onCreateView writes them into the ticket_buy_dialog layout. Cancel dismisses through the
 * ticketDialog self-reference, while OK only runs the listener that was passed in.
 */
package com.prinorio.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinorio.ui.util.CommonUtils;
import com.cytabex.ppc.R;

public class TicketDialog extends DialogFragment {
    private String applyGame;
    private String currenAccount;
    private int valueMoney;
    private int payMoney;
    private String lasttimeDesc;
    private View.OnClickListener okClickListener;
    /**
     * Points to this instance; the cancel handler's anonymous class uses it to dismiss the
     * fragment.
     */
    private TicketDialog ticketDialog;

    public TicketDialog(String applyGame, String currenAccount, int valueMoney, int payMoney, String lasttimeDesc, View.OnClickListener okClickListener) {
        this.applyGame = applyGame;
        this.currenAccount = currenAccount;
        this.valueMoney = valueMoney;
        this.payMoney = payMoney;
        this.lasttimeDesc = lasttimeDesc;
        this.okClickListener = okClickListener;
        ticketDialog = this;
    }

    /**
     * Leaves the data fields at their defaults: null texts, 0 amounts and no OK listener.
     */
    public TicketDialog() {
        ticketDialog = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate, before the dialog is built, so the DialogStyle theme takes effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ticket_buy_dialog, container);
        TextView applygameTV = (TextView) view.findViewById(R.id.dialog_game_name_tv);
        TextView currentAccuntTV = (TextView) view.findViewById(R.id.dialog_activity_current_account_tv);
        TextView valueTV = (TextView) view.findViewById(R.id.money_tv);
        TextView payMoneyTV = (TextView) view.findViewById(R.id.pay_monty_tv);
        TextView lasttimeDescTV = (TextView) view.findViewById(R.id.lasttime_tv);
        applygameTV.setText(applyGame);
        currentAccuntTV.setText(currenAccount);
        // Each int amount is converted by CommonUtils.Integer2Float2String and then put into the
        // volume_recharge_unit format string; both amounts go through the same steps.
        String value = CommonUtils.Integer2Float2String(valueMoney);
        valueTV.setText(getString(R.string.volume_recharge_unit, value));
        String pay = CommonUtils.Integer2Float2String(payMoney);
        payMoneyTV.setText(getString(R.string.volume_recharge_unit, pay));
        lasttimeDescTV.setText(lasttimeDesc);

        TextView cancelTV = (TextView) view.findViewById(R.id.cancel_tv);
        TextView okTV = (TextView) view.findViewById(R.id.ok_tv);
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ticketDialog.dismiss();
            }
        });
        // The caller's listener is installed directly, and nothing here dismisses the dialog when
        // OK is tapped; a null listener leaves the tap without action.
        okTV.setOnClickListener(okClickListener);
        return view;
    }
}
