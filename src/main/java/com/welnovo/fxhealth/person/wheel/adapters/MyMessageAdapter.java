/*
 * Adapter for a list of messages, each row showing title, content and a shortened insert time. Its
 * delete button passes the row position straight to the registered DelListener, with no
 * confirmation step. The list is held by reference from the constructor or setList, and getCount
 * gives 0 while it is null.
 */
package com.welnovo.fxhealth.person.wheel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.model.MyMessageBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

public class MyMessageAdapter extends BaseAdapter {

	private List<MyMessageBean> mList = null;
	private LayoutInflater mInflater;
	private DelListener mDelListener = null;

	/**
	 * Gets the list position of the row whose delete button was pressed.
	 */
	public interface DelListener {
		void onDelete(int i);
	}

	public MyMessageAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public MyMessageAdapter(Context context, List<MyMessageBean> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	public void setListener(DelListener lis) {
		mDelListener = lis;
	}

	public void setList(List<MyMessageBean> list) {
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public MyMessageBean getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (mList == null) {
			return null;
		}
		ItemViewHolder iholder;
		// Child views are looked up once per inflated row and kept in the tag so recycled rows
		// reuse them.
		if (convertView == null) {
			iholder = new ItemViewHolder();
			convertView = mInflater.inflate(R.layout.item_mymessage, null);
			iholder.image = (ImageView) convertView.findViewById(R.id.msg_img);
			iholder.textName = (TextView) convertView
					.findViewById(R.id.msg_name);
			iholder.textTime = (TextView) convertView
					.findViewById(R.id.msg_time);
			iholder.textContent = (TextView) convertView
					.findViewById(R.id.msg_content);
			iholder.delBtn = (Button) convertView
					.findViewById(R.id.btn_delete);
			convertView.setTag(iholder);
		} else {
			iholder = (ItemViewHolder) convertView.getTag();
		}

		MyMessageBean bean = getItem(position);
		// A null entry leaves the row's text and click listener as inflated or as left by the item
		// it last showed.
		if (bean != null) {
			iholder.textName.setText(bean.MessageTitle);
			iholder.textContent.setText(bean.MessageContent);
			// The T separator becomes a space, then characters 5 to 15 are kept; for text shaped
			// yyyy-MM-ddTHH:mm:ss this gives MM-dd HH:mm. Text shorter than 16 characters makes
			// substring throw.
			String insertDate=bean.MsInsertDate.replace("T", " ").substring(5, 16);
			iholder.textTime.setText(insertDate);
			iholder.delBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					if (mDelListener != null) {
						// position is final in the signature so this callback reports the row it
						// was bound for.
						mDelListener.onDelete(position);
					}
				}
			});
		}
		return convertView;
	}

	static class ItemViewHolder {
		public TextView textName;
		public TextView textTime;
		public TextView textContent;
		public Button delBtn;
		public ImageView image;
	}
}
