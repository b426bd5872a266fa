/*
 * Uses the caller's list as the data of a list adapter. getView hands every row to the subclass's
 * bindView, and addAll and add change the list and then notify, so the attached list redraws.
 */
package com.calvira.sdk.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a List<T>; subclasses draw a row in bindView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> list;

    public BaseListAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * convertView is a row the list offers for reuse and may be null when there is none to
     * recycle.
     */
    public abstract View bindView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    public void addAll(List<T> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Follows List.add(index, item): an index equal to the size appends, and a negative or larger
     * index throws IndexOutOfBoundsException.
     */
    public void add(T item, int index) {
        list.add(index, item);
        notifyDataSetChanged();
    }
}
