/*
 * Lists service outlets from maps keyed ShopName, ShopAddress and ShopTel. Each
 * item_service_outlets row caches its three text views in a ViewHolder tag. getView writes the
 * name, address and phone, the last two with fixed prefixes. The list is kept as given, so changes
 * to it appear once the adapter is refreshed.
 */
package com.welnovo.fxhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnovo.fxhealth.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 服务网点列表: 网点名称、地址、电话
 */
public class MyAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<HashMap<String, Object>> mList;

	static class ViewHolder {
		TextView name;
		TextView address;
		TextView tel;
	}

	public MyAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_service_outlets, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.title_text);
			holder.address = (TextView) convertView.findViewById(R.id.tv1);
			holder.tel = (TextView) convertView.findViewById(R.id.tv2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, Object> map = mList.get(position);
		// Concatenation turns any value into text, so a missing key shows as "null".
		holder.name.setText(map.get("ShopName") + "");
		holder.address.setText("地址：" + map.get("ShopAddress"));
		holder.tel.setText("电话：" + map.get("ShopTel"));
		return convertView;
	}
}
