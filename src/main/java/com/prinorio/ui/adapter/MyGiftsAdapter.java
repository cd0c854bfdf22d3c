/*
 * Shows the user's game gifts in a list, one row per gift with its icon, name, end time and
 * activation code, plus a button that copies the code to the clipboard. setData replaces the whole
 * list and asks the view to redraw. getView then binds rows from that list, reusing recycled row
 * views through a holder kept in each view's tag. The owner forwards row taps to onItemClick,
 * which opens the gift screen for that entry.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.GameGiftBean;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.JoloDateUtils;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyGiftsAdapter extends BaseAdapter {
    /**
     * Created once and only cleared and refilled in place, so it is never null and getCount stays
     * 0 until setData supplies entries.
     */
    private ArrayList<GameGiftBean> myGifts = new ArrayList<GameGiftBean>();
    private Context ctx;

    /**
     * Caches a row's child views so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        ImageView giftIcon;
        TextView giftNameTV;
        TextView giftLastTimeTV;
        TextView giftActivateCodeTV;
        Button copyBtn;
    }

    public MyGiftsAdapter(Context inCtx) {
        this.ctx = inCtx;
    }
    @Override
    public int getCount() {
        return myGifts.size();
    }

    @Override
    public Object getItem(int position) {
        return myGifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameGiftBean gift = myGifts.get(position);
        ViewHolder viewholder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // holder stored in the tag; otherwise the holder stored earlier is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.mygifts_item, null);
            viewholder = new ViewHolder();
            viewholder.giftIcon = (ImageView) convertView.findViewById(R.id.mygift_iv);
            viewholder.giftNameTV = (TextView) convertView.findViewById(R.id.mygift_name_tv);
            viewholder.giftLastTimeTV = (TextView) convertView.findViewById(R.id.mygift_lasttime_tv);
            viewholder.giftActivateCodeTV = (TextView) convertView.findViewById(R.id.mygift_code_tv);
            viewholder.copyBtn = (Button) convertView.findViewById(R.id.gift_code_copy_btn);

            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        // The listener reads the gift back from the button's tag at click time, so the code copied
        // is that of the entry last bound to this row.
        viewholder.copyBtn.setTag(gift);
        viewholder.copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameGiftBean gift = (GameGiftBean)v.getTag();
                copyActivecode(gift);
            }
        });

        viewholder.giftNameTV.setText(gift.gameGiftName);
        viewholder.giftLastTimeTV.setText(JoloDateUtils.getTimeYMDHMS(gift.gameGiftEndTime));
        viewholder.giftActivateCodeTV.setText(gift.gameGiftGoodsCode);

        // A null or empty URL skips loading, so the ImageView keeps whatever image it already
        // holds.
        if (gift.gameGiftIconUrl != null && !gift.gameGiftIconUrl.isEmpty()) {
            Picasso.with(ctx)
                    .load(gift.gameGiftIconUrl)
                    .placeholder(R.drawable.default_icon1)
                    .into(viewholder.giftIcon);
        }

        return convertView;
    }

    /**
     * A null argument leaves the current list untouched, while an empty list clears it. Entries
     * are copied into the adapter's own list, so later additions or removals in the caller's list
     * are not seen until setData runs again.
     */
    public void setData(ArrayList<GameGiftBean> gifts) {
        if (gifts == null) {
            return;
        }
        myGifts.clear();
        myGifts.addAll(gifts);
        notifyDataSetChanged();
    }

    /**
     * A position at or past the end, or a null entry, does nothing; otherwise the gift screen
     * opens with the gift's code and the bean itself.
     */
    public void onItemClick(final int position) {
        if (position < myGifts.size()) {
            GameGiftBean gift = myGifts.get(position);
            if (gift != null) {
                UIUtils.gotoGiftActivity(gift.gameGiftCode, gift);
            }
        }
    }

    /**
     * Puts the activation code on the system clipboard and shows a toast whose text includes the
     * same code.
     */
    private void copyActivecode(GameGiftBean gift) {
        ClipboardManager cm = (ClipboardManager) ctx
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        cm.setText(gift.gameGiftGoodsCode);
        ToastUtils.showToast(ctx.getString(
                        R.string.gift_toast_copy_success, gift.gameGiftGoodsCode));
    }
}
