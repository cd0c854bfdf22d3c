/*
 * Lists game tickets either as usable ones or as used and expired ones, chosen by the flag passed
 * to the constructor. Each row shows the real amount, the ticket name and the end time. Only the
 * non-usable mode adds a status label. The list and context fields come from TicketBaseAdapter.
 */
package com.prinorio.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinorio.beans.GameTicketNumber;
import com.prinorio.ui.util.CommonUtils;
import com.prinorio.util.JoloDateUtils;
import com.cytabex.ppc.R;

import java.util.ArrayList;

public class TicketUsableOverdueAdapter extends TicketBaseAdapter<GameTicketNumber> {

    /**
     * Flag value for usable tickets; any other flag shows the status label.
     */
    private static final int USABLE_TICKET_FLAG = 1;
    private int flag;
    /**
     * Status codes matched against getTicketStatus: 2 is shown as consumed and 3 as overdue.
     */
    private static final Byte TICKET_CONSUME = 2;
    private static  final Byte TICKET_OVERUE = 3;

    public TicketUsableOverdueAdapter(Context context, int flag) {
        super(context);
        this.flag = flag;
    }

    /**
     * Passes the list straight to TicketBaseAdapter.
     */
    @Override
    public void setData(ArrayList<GameTicketNumber> list) {
        super.setData(list);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder = null;
        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ticket_common_listvie_item, null);
            vHolder.realAmountTV = (TextView) convertView.findViewById(R.id.bg_big_explain_tv);
            vHolder.ticketNameDescTV = (TextView) convertView.findViewById(R.id.common_ticketdesc_tv);
            vHolder.lastTimeTV = (TextView) convertView.findViewById(R.id.lasttime_tv);
            vHolder.buyOutOfDateTV = (TextView) convertView.findViewById(R.id.buy_outofdate_tv);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }

        // The amount is formatted by CommonUtils.Integer2Float2String and the end time by
        // JoloDateUtils.getTimeYMDHMS, and each is placed into its string resource.
        GameTicketNumber dataBean = list.get(position);
        if (dataBean != null) {
            String realAmount = CommonUtils.Integer2Float2String(dataBean.getRealAmount());
            vHolder.realAmountTV.setText(context.getString(R.string.ticket_real_money, realAmount));
            vHolder.ticketNameDescTV.setText(dataBean.getTicketName());

            String time = JoloDateUtils.getTimeYMDHMS(dataBean.getTicketEndTime());
            vHolder.lastTimeTV.setText(context.getString(R.string.ticket_last_time, time));
            // The label is hidden for usable tickets; otherwise it is visible, with text chosen
            // from the ticket status.
            if (flag == USABLE_TICKET_FLAG) {
                vHolder.buyOutOfDateTV.setVisibility(View.GONE);
            }else {
                vHolder.buyOutOfDateTV.setVisibility(View.VISIBLE);
                if (TICKET_CONSUME == dataBean.getTicketStatus()) {
                    vHolder.buyOutOfDateTV.setText(context.getString(R.string.ticket_consume));
                }else if(TICKET_OVERUE == dataBean.getTicketStatus()){
                    vHolder.buyOutOfDateTV.setText(context.getString(R.string.ticket_overdue));
                }
            }
        }
        return convertView;
    }

    class ViewHolder {
        public TextView realAmountTV;
        public TextView ticketNameDescTV;
        public TextView lastTimeTV;
        public TextView buyOutOfDateTV;
    }
}
