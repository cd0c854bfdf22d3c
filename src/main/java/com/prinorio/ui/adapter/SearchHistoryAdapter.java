/*
 * Shows search history newest first, narrowed by the typed text, with a clear-history row always
 * last. setData stores the history reversed in allStrings, and filterStr rebuilds the visible
 * strings list from it. getView draws only from strings.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytabex.ppc.R;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter {
    private Context ctx;
    private ArrayList<String> strings = new ArrayList<String>();
    private ArrayList<String> allStrings;

    /**
     * Label of the last row in every list that filterStr or setData builds.
     */
    private String clearStr;

    public SearchHistoryAdapter(Context context) {
        this.ctx = context;
        clearStr = ctx.getString(R.string.search_clear_history);
        allStrings = new ArrayList<String>();
    }

    /**
     * Null or empty text shows the full history. Otherwise it keeps the entries that contain the
     * text as a case-sensitive substring. Example: history c, b, a with text "b" leaves b followed
     * by the clear row.
     */
    public void filterStr(String str){
        strings.clear();
        if(TextUtils.isEmpty(str)){
            strings.addAll(allStrings);
        }else{
            for(String oneStr : allStrings){
                if(oneStr.contains(str)){
                    strings.add(oneStr);
                }
            }
        }
        strings.add(clearStr);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return strings.size();
    }

    @Override
    public String getItem(int position) {
        return strings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.text_item, null);
            holder = new ViewHolder();
            holder.accoutTV = (TextView) convertView.findViewById(R.id.text_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String str = strings.get(position);
        if (str != null) {
            holder.accoutTV.setText(str);
        }
        return convertView;
    }

    public void setData(ArrayList<String> history){
        // Copies in reverse so the last history entry comes first: [a, b, c] becomes [c, b, a]. A
        // null or empty argument keeps the previous history, which is still shown again below.
        if(history!=null&&!history.isEmpty()){
            allStrings.clear();
            for(int i=history.size();i!=0;i--){
                allStrings.add(history.get(i-1));
            }
        }
        strings.clear();
        strings.addAll(allStrings);
        strings.add(clearStr);
        notifyDataSetChanged();
    }

    protected class ViewHolder {
        TextView accoutTV;
    }
}
