/*
 * Shows a list of games open for preorder and lets the user preorder one from its row. getView
 * binds each IPreordain item to a row, picks the button label from the item's status and adds a
 * click handler only for status 1. A click sends the package name through PreorderEventMgr. The
 * manager answers through the callback built in init, which shows a toast with the result and, on
 * success, relabels the button stored in the shared tag field. The tag field is what links the
 * latest click to the next callback.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cytabex.ppc.activity.LoginActivity;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.datasource.preordain.IPreordain;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.PreorderEventMgr;
import com.prinorio.ui.util.CommonViewHolder;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.util.AccountSPManager;
import com.cytabex.ppc.R;

import java.util.List;

public class PreorderListAdapter<T extends IPreordain> extends BaseAdapter {

    private static final String TAG = PreorderListAdapter.class.getSimpleName();
    private List<T> mDatas;
    private Context mContext;
    private PreorderEventMgr eventMgr;
    /**
     * Button of the row last clicked for preorder. It is set after the request is sent and cleared
     * when a row whose status is not 1 is bound, so the callback relabels it only while it is
     * still set.
     */
    private TextView tag;


    /**
     * Creates the event manager once. In the callback, what 100 carries an AbstractNetData
     * response. Code 200 shows a success toast and changes the remembered button to the preordered
     * label; any other code shows the server message. Every other what value shows the failure
     * toast.
     */
    private void init() {
        if (eventMgr == null) {
            eventMgr = new PreorderEventMgr(new DataManagerCallBack() {

                @Override
                public void onBack(int what, int arg1, int arg2, Object obj) {
                    if (what == 100) {
                        AbstractNetData data = (AbstractNetData) obj;
                        if (data.reponseCode == 200) {
                            ToastUtils.showOKToast(R.string.toast_preorder_success);
                            if (tag != null) {
                                tag.setText(R.string.preordered);
                            }
                        } else {
                            Toast.makeText(mContext, data.responseMsg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ToastUtils.showErrorToast(R.string.toast_preorder_failed);
                    }
                }
            });
        }
    }

    public PreorderListAdapter(Context context) {
        mContext = context;
        init();
        if (mDatas != null) {
            mDatas.clear();
        }
    }

    public PreorderListAdapter(Context context, List<T> datas) {
        mContext = context;
        init();
        // mDatas is still null at this point, so this clear never runs and the caller's list is
        // kept.
        if (mDatas != null) {
            mDatas.clear();
        }
        mDatas = datas;
    }

    /**
     * Replaces the list reference without copying it, then redraws.
     */
    public void setNewData(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the given list becomes the data, even if it is null. With a list already
     * present, a null argument throws IllegalArgumentException and anything else is appended in
     * place, so the first list passed in must support addAll.
     */
    public void addData(List<T> datas) {
        if (mDatas == null) {
            setNewData(datas);
            return;
        }
        if (datas == null) {
            throw new IllegalArgumentException(TAG + " pass a null List");
        }
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null when no list has been set; otherwise an out-of-range position throws from
        // List.get.
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        CommonViewHolder holder = CommonViewHolder.getCommonViewHolder(convertView, mContext, R.layout.preordain_list_item);
        ImageView gameIv = holder.getView(R.id.game_iv, ImageView.class);

        TextView gameName = holder.getTv(R.id.game_name_tv);
        TextView preordainTime = holder.getTv(R.id.perordain_time);
        TextView gameDesc = holder.getTv(R.id.game_desc);
        final TextView preorderView = (TextView) holder.getView(R.id.preordain_btn);

        if (mDatas != null) {
            final T t = mDatas.get(position);
            if (t != null) {
                // The status is unboxed below, so an item with a null status throws here.
                Short status = t.getStatus();

                // Maps the status to a label: 1 can be preordered, 2 means the preorder has ended,
                // 5 means already preordered, and 4 means the game is online.
                if (status.shortValue() == 1) {
                    preorderView.setText(R.string.preorder);
                } else if (status.shortValue() == 2) {
                    preorderView.setText(R.string.preorder_end);
                } else if (status.shortValue() == 5) {
                    preorderView.setText(R.string.preordered);
                } else if (4 == status.shortValue()) {
                    preorderView.setText(R.string.isOnline);
                }

                // Only a status 1 row is clickable. The else branch removes the listener so a
                // reused row view cannot keep the handler from an earlier item.
                if (status.shortValue() == 1) {
                    preorderView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without a stored session, the user is sent to LoginActivity with a
                            // login_from extra and a prompt toast, and no request is sent.
                            if (TextUtils.isEmpty(AccountSPManager.getSession())) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                intent.putExtra("login_from", "预约游戏");
                                mContext.startActivity(intent);
                                ToastUtils.showToast(R.string.alert_content_6);
                                return;
                            }
                            final String pkgName = t.getPkgName();
                            eventMgr.subscribePregame(pkgName);
                            // Stored after the request so the callback can relabel this button
                            // when the result arrives.
                            tag = preorderView;
                        }
                    });
                } else {
                    tag = null;
                    preorderView.setOnClickListener(null);
                }

                // Glide loads the image path, center-cropped, into the icon view.
                Glide.with(mContext).load(t.getImagePath()).centerCrop().into(gameIv);
                gameName.setText(t.getGameName());
                gameDesc.setText(t.getSimpleInfo());
                preordainTime.setText(t.getPreordainTime());
                view = holder.convertView;
            }
        }

        return view;
    }
}
