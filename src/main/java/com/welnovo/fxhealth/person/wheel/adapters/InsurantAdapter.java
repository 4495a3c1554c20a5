/*
 * Adapter for a list of insured persons, each row showing the family name and relation. The delete
 * view of a row opens a confirmation dialog, and OK hands that row's position to the registered
 * DelListener. The list is kept by reference from the constructor or setList, and getCount reports
 * 0 while it is null.
 */
package com.welnovo.fxhealth.person.wheel.adapters;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.model.InsurantBean;
import com.welnovo.fxhealth.view.TipsDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

public class InsurantAdapter extends BaseAdapter {

	private List<InsurantBean> mList;
	private LayoutInflater mInflater;
	private DelListener mDelListener = null;
	private Handler delHandle;

	/**
	 * Receives the row position of the item to delete, not a record id; the listener must map it
	 * back to its own data.
	 */
	public interface DelListener {
		void onDelete(int i);

	}

	public InsurantAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public InsurantAdapter(Context context, List<InsurantBean> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	public void setList(List<InsurantBean> list) {
		this.mList = list;
	}

	public void setListener(DelListener lis) {
		mDelListener = lis;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public InsurantBean getItem(int position) {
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
		// A new row is inflated only when no recycled view is offered; its child views are cached
		// in an ItemViewHolder tag so later calls skip the findViewById lookups.
		if (convertView == null) {
			iholder = new ItemViewHolder();
			convertView = mInflater.inflate(R.layout.item_insurant, null);
			iholder.textName = (TextView) convertView
					.findViewById(R.id.text_name);
			iholder.text_relation = (TextView) convertView
					.findViewById(R.id.text_relation);
			iholder.delBtn = (TextView) convertView
					.findViewById(R.id.del_imgview);
			convertView.setTag(iholder);
		} else {
			iholder = (ItemViewHolder) convertView.getTag();
		}
		// Final copy of position so the click and dialog callbacks can refer to the row they were
		// bound for.
		final int id = position;
		InsurantBean bean = getItem(position);
		iholder.textName.setText(bean.getFamilyName());
		iholder.text_relation.setText(bean.getRelation());
		// The listener is replaced on each bind, so a recycled row always deletes its current
		// position.
		iholder.delBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// With no DelListener set, a click opens no dialog and only writes the log line.
				if (mDelListener != null) {
					final TipsDialog tipsDlg = new TipsDialog(mInflater.getContext());
					tipsDlg.setDialogCallback(new TipsDialog.Dialogcallback() {
								@Override
								public void dialogOk() {
									// The listener runs before the dialog is dismissed; Cancel
									// only dismisses.
									mDelListener.onDelete(id);
									tipsDlg.dismiss();
									
								}

								@Override
								public void dialogCancel() {
									tipsDlg.dismiss();
								}
					});
					tipsDlg.setTitle("确定要删除该被保险人吗？");
					tipsDlg.show();
				}
				Log.e("onclick  ", id + "");
			}
		});
		return convertView;
	}

	static class ItemViewHolder {
		public TextView textName;
		public TextView text_relation;
		public TextView delBtn;
	}
}
