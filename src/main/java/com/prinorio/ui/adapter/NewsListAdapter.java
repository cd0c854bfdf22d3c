/*
 * Lists news links, each row showing an icon, title, content and time text, with the title blue
 * when the link's top flag is 1 and black otherwise. addNews appends to the current items instead
 * of replacing them, so repeated calls grow the list, and each call refreshes the view.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.WapLinkBean;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsListAdapter extends BaseAdapter {

    private ArrayList<WapLinkBean> gameNews;
    private Context context;
    
    public NewsListAdapter(Context inContext) {
        this.context = inContext;
        gameNews = new ArrayList<WapLinkBean>();
    }

    /**
     * A null batch is ignored; an empty one still triggers a refresh.
     */
    public void addNews(ArrayList<WapLinkBean> news) {
        if (news != null) {
            gameNews.addAll(news);
            
            this.notifyDataSetChanged();
        }
    }
    
    @Override
    public int getCount() {
        return gameNews.size();
    }

    @Override
    public WapLinkBean getItem(int position) {
        if (position < gameNews.size() && position >= 0) {
            return gameNews.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    private class ViewHolder {
        ImageView newsIV;
        TextView newsTitleTV;
        TextView newsContentTV;
        TextView newsTimeTV;
       
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent; the holder goes into the view's tag so recycled rows reuse
            // the looked-up children.
            convertView = LayoutInflater.from(context).inflate(R.layout.news_item, null);
            holder = new ViewHolder();
            holder.newsIV = (ImageView) convertView.findViewById(R.id.news_icon_iv);
            holder.newsTitleTV = (TextView) convertView.findViewById(R.id.news_title);
            holder.newsContentTV = (TextView) convertView.findViewById(R.id.news_content);
            holder.newsTimeTV = (TextView) convertView.findViewById(R.id.news_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WapLinkBean newslink = getItem(position);
        if (newslink != null) {
            // The icon is only requested when a URL is present; otherwise the ImageView is left as
            // it is.
            if (newslink.wapIconUrl != null && !newslink.wapIconUrl.isEmpty()) {
                Picasso.with(context).load(newslink.wapIconUrl)
                .placeholder(R.drawable.default_icon1).into(holder.newsIV);
            }
            holder.newsTitleTV.setText(newslink.wapTitle);
        // The color is set in both branches, so a recycled row does not keep the previous row's
        // color.
        if (1 == newslink.wapTopFlag) {
            holder.newsTitleTV.setTextColor(context.getResources().getColor(R.color.cmmn_blue));
        } else {
            holder.newsTitleTV.setTextColor(context.getResources().getColor(R.color.cmmn_black));
        }
        holder.newsContentTV.setText(newslink.wapContent);
        holder.newsTimeTV.setText(newslink.wapTime);
        }
        return convertView;
    }
    

    
}
