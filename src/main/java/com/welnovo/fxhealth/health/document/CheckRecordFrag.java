/*
 * Shows one page of a subject's check-record history and lets the user delete a record once a
 * gesture password is passed. initView reads the page index, subject number and full ListRecordHis
 * from the arguments. initData then filters those records into mDataList (today, today after
 * StringUtils.subStr, or all) and binds a swipe-list adapter. A row's delete button stores the
 * record Id in sid and opens SignPwdActivity. When that returns resultCode 1001, onActivityResult
 * asks for confirmation and sends the delete request, and _Handler handles the reply, removing the
 * record and notifying the host through FragmentCallBack.
 */
package com.welnovo.fxhealth.health.document;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseFragmentV4;
import com.welnovo.fxhealth.bean.ItemRecordHis;
import com.welnovo.fxhealth.bean.ListRecordHis;
import com.welnovo.fxhealth.bean.ReturnResult;
import com.welnovo.fxhealth.setting.signpwd.SignPwdActivity;
import com.welnovo.fxhealth.utils.ApiUtil;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.welnovo.fxhealth.view.TipsDialog;
import com.google.gson.Gson;
import com.jasonchen.base.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class CheckRecordFrag extends BaseFragmentV4 {

	/**
	 * Filled by CheckRecordFrag$$ViewInjector from R.id.list_record.
	 */
	@InjectView(R.id.list_record)
	SwipeListView mListView;
	
	View v;
	private String subjectno;
	/**
	 * A value of 0, 1 or 2 selects the filter in initData; any other value leaves the list empty.
	 */
	private int pageIndex = 0;
	private LayoutInflater mInflater;
	private BaseAdapter adapter;
	private ListRecordHis recordHis;
	Dialog dialog;
	/**
	 * Id of the record whose delete button was pressed last. The delete request in
	 * onActivityResult and the match loop in _Handler both read it.
	 */
	private String sid;
	private boolean isDeleted = false;
	
	private List<ItemRecordHis> mDataList = new ArrayList<ItemRecordHis>();
	FragmentCallBack fragmentCallBack = null;		

	private Handler _Handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Drops replies that arrive after the fragment is detached, since the toasts and
			// dialogs below need the activity.
			if (getActivity() == null)return true;
			switch (msg.what) {
			case ApiUtil.DATA_OK:
				disMisLoad();
				String jsonStr = (String) msg.obj;
				if (!StringUtils.isEmpty(jsonStr)) { 
					ReturnResult resp = NBSGsonInstrumentation.fromJson(new Gson(), jsonStr, ReturnResult.class);
					if ("1".equals(resp.result)) {//操作成功
						ViewHelper.showToast(getActivity(), "删除成功！");
						// Removes only the first record with that Id, and removes it from
						// recordHis, the list passed in the arguments.
						int recordSize = recordHis.data.size();
						for (int indexHis = 0; indexHis < recordSize; indexHis++) {
							ItemRecordHis item = recordHis.data.get(indexHis);
							if (item.Id.equals(sid)) {
								recordHis.data.remove(indexHis);
								isDeleted = true;
								break;
							}
						}
						if (isDeleted) {
							// The host is notified only when the adapter exists. It receives this
							// page's index under "Index" so it can tell which page changed.
							if (adapter != null) {
								adapter.notifyDataSetChanged();
								Bundle b = new Bundle();
								b.putInt("Index", pageIndex);
								fragmentCallBack.onRecordDeleted(b);
							}
						}
					}else{
						disMisLoad();
						ViewHelper.showToast(getActivity(), "删除失败");
					}
				}
				break;
			case ApiUtil.DATA_ERR:
				disMisLoad();
				ViewHelper.showToast(getActivity(), "删除失败");
				break;
			default:
				break;
			}

			return true;
		}
	});

	@Override
	public View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_check_record, container, false);
		return v;
	}

	@Override
	public void initView(View currentView) {
		Bundle b = getArguments();
		// The arguments must carry "INDEX", "subjectno" and "RecordHis"; a null Bundle throws
		// here.
		pageIndex = b.getInt("INDEX");
		subjectno = b.getString("subjectno");
		recordHis = (ListRecordHis) b.getSerializable("RecordHis");
	}

	@Override
	public void initData() {
		// Cleared first so that calling initData again rebuilds the list instead of appending to
		// it.
		mDataList.clear();
		// Page 0 keeps records whose CheckTime equals today's date string exactly. Page 1 keeps a
		// record when StringUtils.subStr of its CheckTime equals subStr of today's string. Page 2
		// keeps everything.
		switch (pageIndex) {
		case 0:
			for (ItemRecordHis item : recordHis.data) {
				if (StringUtils.date2String().equals(item.CheckTime)) {
					mDataList.add(item);
				}
			}
			break;
		case 1:
			for (ItemRecordHis item : recordHis.data) {
				if (StringUtils.subStr(StringUtils.date2String()).equals(StringUtils.subStr(item.CheckTime))) {
					mDataList.add(item);
				}
			}
			break;
		case 2:
			mDataList.addAll(recordHis.data);
			break;
		default:
			break;
		}

		adapter = new BaseAdapter() {
			public int getCount() {
				return mDataList == null ? 0 : mDataList.size();
			}

			public ItemRecordHis getItem(int position) {
				return mDataList == null ? null : mDataList.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(final int position, View convertView, ViewGroup parent) {
				mInflater = LayoutInflater.from(getActivity());
				if (mDataList == null)
					return null;
				ItemViewHolder holder;
				// Rows are recycled through the holder tag, so the listeners below are set again
				// on every bind to point at the current position.
				if (convertView == null) {
					holder = new ItemViewHolder();
					convertView = mInflater.inflate(R.layout.item_check_record, null);
					convertView.setClickable(true);
					holder.recordTime = (TextView) convertView.findViewById(R.id.record_time);
					holder.checkTime = (TextView) convertView.findViewById(R.id.check_time);
					holder.name = (TextView) convertView.findViewById(R.id.name);
					holder.delBtn = (Button) convertView.findViewById(R.id.btn_delete2);
					holder.ll = (LinearLayout)convertView.findViewById(R.id.ll);
					convertView.setTag(holder);
				} else {
					holder = (ItemViewHolder) convertView.getTag();
				}

				final ItemRecordHis item = getItem(position);
				holder.ll.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSEventTrace.onClickEvent(v);
						// Looks up mDataList by position when the click happens, not when the row
						// is bound.
						ViewHelper.showHealthRecordDetail(getActivity(), mDataList.get(position).CheckTime,mDataList.get(position).SubjectName,subjectno);
					}
				});
				holder.name.setText(item.SubjectName);
				holder.checkTime.setText(item.CheckTime);
				holder.recordTime.setText(item.SubmitDate);
				holder.delBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSEventTrace.onClickEvent(v);
						// Saved before either branch so that the delete that follows targets this
						// row.
						sid = item.Id; // 删除对应的行之后用Id
						String passWord = XmlDB.getInstance(getActivity()).getKeyString("signpwd", "");
						// With no stored gesture password, the user is first offered to create
						// one. Both paths start SignPwdActivity with request code 1001.
						if (StringUtils.StringIsEmpty(passWord)) {
							final TipsDialog tipsDlg = new TipsDialog(getActivity());
							tipsDlg.setDialogCallback(new TipsDialog.Dialogcallback() {
								@Override
								public void dialogOk() {
									Intent intent = new Intent(getActivity(), SignPwdActivity.class);
									intent.putExtra("type", 0);
									intent.putExtra("index", "0");
									startActivityForResult(intent, 1001);
									tipsDlg.dismiss();
								}
								@Override
								public void dialogCancel() {
								}
							});
							tipsDlg.setTitle("您还没有设置手势密码");
							tipsDlg.setDesc("现在设置？");
							tipsDlg.show();
						} else {
							Intent intent = new Intent(getActivity(), SignPwdActivity.class);
							intent.putExtra("type", 3);
							intent.putExtra("sid", item.Id);
							startActivityForResult(intent, 1001);
						}
					}
				});
				return convertView;
			}
		};
		mListView.setAdapter(adapter);
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		// For example, a screen 1080 px wide at density 3 gives an offset of 1080 - 180 = 900 px.
		mListView.setOffsetLeft(width - dipToPx(getActivity(), 60F));
	}

	@Override
	public void initListener() {
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				ViewHelper.showHealthRecordDetail(getActivity(), mDataList.get(position).CheckTime,mDataList.get(position).SubjectName,subjectno);
			}
		});
	}

	public static int dipToPx(Context context,float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel by adding 0.5 before truncating: 60 dp at density 2.0 gives
		// 120.5, which becomes 120.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int pxToDip(Context context,float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Uses the same rounding in reverse: 121 px at density 2.0 gives 60.5 + 0.5 = 61.
		return (int) (pxValue / scale + 0.5f);
	}

	static class ItemViewHolder {
		public TextView checkTime, recordTime, name;
		public LinearLayout ll;
		public Button delBtn;
	}

	@Override
	public void showLoad(String showLoadTitle) {
		// Each call creates a new dialog and keeps only the latest in dialog, so disMisLoad closes
		// only that one.
		dialog = new Dialog(getActivity(), R.style.MyDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.load);
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.load, null);
		TextView titleView = (TextView) v.findViewById(R.id.showLoadTitle);
		titleView.setText(showLoadTitle);
		// The inflated view replaces the layout set above, so its title text is the one shown.
		dialog.setContentView(v);
		dialog.show();
	}

	@Override
	public void disMisLoad() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Keys on resultCode rather than requestCode, so any result of 1001 coming back opens the
		// delete confirmation.
		if (resultCode == 1001) {
			final TipsDialog tipsDlg = new TipsDialog(getActivity());
			tipsDlg.setDialogCallback(new TipsDialog.Dialogcallback() {
				@Override
				public void dialogOk() {
					// The confirmation dialog stays open on OK; only Cancel dismisses it here.
					showLoad("正在删除...");
					ApiUtil.getDelHealth(getActivity(),sid, _Handler);
				}
				@Override
				public void dialogCancel() {
					tipsDlg.dismiss();
				}
			});
			tipsDlg.setTitle("温馨提醒！");
			tipsDlg.setDesc("你确定要删除吗？");
			tipsDlg.show();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a HealthRecordFragActivity, or this cast throws ClassCastException when
		// the fragment attaches.
		fragmentCallBack = (HealthRecordFragActivity) activity;
	}
}
