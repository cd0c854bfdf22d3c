package com.prinorio.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base of the ticket lists: holds the context and the rows; subclasses make the row views.
 */
public abstract class TicketBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected ArrayList<T> list = new ArrayList<T>();

    public TicketBaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list by reference; the caller refreshes the view.
     */
    public void setData(ArrayList<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
