/*
 * Adapter that lists MyNewBean items in the same row layout the message list uses, filling only
 * the name text of each row. The list is held by reference from the constructor or setList, and
 * getCount returns 0 while it is null.
 */
package com.welnovo.fxhealth.person.wheel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.model.MyNewBean;

import java.util.List;

public class MyNewsAdapter extends BaseAdapter {

	private List<MyNewBean> mList = null;
	private LayoutInflater mInflater;

	public MyNewsAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public MyNewsAdapter(Context context, List<MyNewBean> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	public void setList(List<MyNewBean> list) {
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public MyNewBean getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mList == null) {
			return null;
		}
		ItemViewHolder iholder;
		if (convertView == null) {
			iholder = new ItemViewHolder();
			// Same item layout as MyMessageAdapter, so the same view ids are looked up; this
			// holder keeps no delete button.
			convertView = mInflater.inflate(R.layout.item_mymessage, null);
			iholder.image = (ImageView) convertView.findViewById(R.id.msg_img);
			iholder.textName = (TextView) convertView
					.findViewById(R.id.msg_name);
			iholder.textTime = (TextView) convertView
					.findViewById(R.id.msg_time);
			iholder.textContent = (TextView) convertView
					.findViewById(R.id.msg_content);
			convertView.setTag(iholder);
		} else {
			iholder = (ItemViewHolder) convertView.getTag();
		}

		// Only the name is set per row; the time, content and image views keep what the layout or
		// a recycled row holds.
		MyNewBean bean = getItem(position);
		iholder.textName.setText(bean.getName());
		return convertView;
	}

	static class ItemViewHolder {
		public TextView textName;
		public TextView textTime;
		public TextView textContent;
		public ImageView image;
	}
}
