/*
 * Shared list adapter for check reports. It holds the item list, inflates item_check_report rows,
 * caches their views in an ItemViewHolder tag, and calls the subclass's bindView for each
 * position. A null list counts as empty. setList only swaps the reference, so the caller must
 * refresh the list afterwards, for example with notifyDataSetChanged.
 */
package com.welnovo.fxhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnovo.fxhealth.R;

import java.util.List;

/**
 * 体检报告列表的共用部分: 每行 item_check_report (分隔线, 名称, 数值), 由子类填写一行
 */
public abstract class CheckReportBaseAdapter<T> extends BaseAdapter {

    private List<T> mList = null;
    private LayoutInflater mInflater;

    /**
     * Built once per inflated row and stored as its tag, so recycled rows skip findViewById.
     */
    static class ItemViewHolder {
        public View divider;
        public TextView name;
        public TextView value;
    }

    public CheckReportBaseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setList(List<T> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = mInflater.inflate(R.layout.item_check_report, null);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.name = (TextView) convertView.findViewById(R.id.text_name);
            holder.value = (TextView) convertView.findViewById(R.id.text_value);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // bindView also runs on recycled rows, so a subclass must set every view it uses in every
        // case, as CheckReportAdapter does for the divider.
        bindView(holder, getItem(position));
        return convertView;
    }

    /** 填写一行 */
    abstract void bindView(ItemViewHolder holder, T item);
}
