/*
 * Lists the gift services received in the "mDataList" intent extra, one row per service, with its
 * name and validity period. initView reads the list and creates the inflater, and initData
 * installs an anonymous BaseAdapter over them, so initView must run first. The adapter treats a
 * null list as empty and builds each row's period from its date strings.
 */
package com.welnovo.fxhealth.index.card;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.model.LiBaoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 显示礼包界面
 */
public class ShowSpreeActivity extends BaseTempleActivity {
	/**
	 * listview
	 */
	@InjectView(R.id.list_show_spree)
	ListView mShowSpree;
	/**
	 * 进度显示
	 */
	private ProgressDialog progressDialog;
	/**
	 * 数据对象 list list
	 */
	private List<LiBaoBean> mDataList = new ArrayList<LiBaoBean>();
	/**
	 * inflater
	 */
	private LayoutInflater mInflater;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_show_spree);
	}

	@Override
	public void initView() {
		// The extra replaces the empty list the field starts with. If the extra is absent, the
		// list becomes null, and getCount then reports zero rows.
		mDataList = (List<LiBaoBean>) getIntent().getSerializableExtra(
				"mDataList");
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public void initData() {
		mShowSpree.setAdapter(new BaseAdapter() {
			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				View view = null;
				if (mDataList != null) {
					ItemViewHolder holder;
					// Rows are recycled. A new view and holder are created only when convertView
					// is null; otherwise the holder stored in the view's tag is reused.
					if (convertView == null) {
						holder = new ItemViewHolder();
						convertView = mInflater.inflate(
								R.layout.item_show_spree, null);
						holder.value = (TextView) convertView
								.findViewById(R.id.text_value);
						holder.name = (TextView) convertView
								.findViewById(R.id.text_name);
						convertView.setTag(holder);
					} else {
						holder = (ItemViewHolder) convertView.getTag();
					}
					// The first row uses 18 sp text as a heading and the rest use 14 sp. Both
					// sizes are set on every call because a recycled row keeps whatever size it
					// had before.
					if (position == 0) {
						holder.value.setTextSize(18);
						holder.name.setTextSize(18);
					} else {
						holder.value.setTextSize(14);
						holder.name.setTextSize(14);
					}
					holder.name.setText(mDataList.get(position).serviceName);
					String startTime;
					String endTime;
					// A start value of ten characters or fewer is used as is, without 至. A longer
					// one is cut to its first ten characters followed by 至, unless those
					// characters equal the fixed value tested here, which gives an empty start.
					if (mDataList.get(position).serviceBtime.length()<=10) {
						startTime = mDataList.get(position).serviceBtime;
					} else {
						if (mDataList.get(position).serviceBtime.substring(0, 10).equals("2000-01-01")) {
							startTime = "";
						} else {
							startTime = mDataList.get(position).serviceBtime.substring(0, 10)+"至";
						}
					}
					// The end value follows the same length rule but adds no separator, and the
					// fixed value becomes 保单有效期内. So two long values join as start至end, while the
					// fixed value on both sides shows only 保单有效期内.
					if (mDataList.get(position).serviceEtime.length()<=10) {
						endTime = mDataList.get(position).serviceEtime;
					} else {
						if (mDataList.get(position).serviceEtime.substring(0, 10).equals("2000-01-01")) {
							endTime = "保单有效期内";
						} else {
							endTime = mDataList.get(position).serviceEtime.substring(0, 10);
						}
					}
					holder.value.setText(startTime+endTime);
					view = convertView;
				}
				return view;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				if (mDataList == null) {
					return null;
				}
				return mDataList.get(position);
			}

			@Override
			public int getCount() {
				return mDataList == null ? 0 : mDataList.size();
			}
		});
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initIntent() {
	}
	/**
	 * item的viewholder
	 * 
	 */
	static class ItemViewHolder {
		public TextView name;
		public TextView value;
	}
}
