/*
 * Shows a scrolling list of masked phone numbers of people who claimed a guard card, above a
 * button whose label and target depend on the "type" extra. onResume requests the list through
 * ApiUtil.getProtectCardList with _Handler unless entries are already loaded. The handler parses
 * the JSON array into CardUserBean entries, and processData builds one horizontal row per entry
 * inside scrollViewLl, then starts the AutoScrollView. initView sets scrollView and scrollViewLl,
 * which processData, onResume and onStop all use. onStop pauses scrolling and a later onResume
 * resumes it.
 */
package com.welnovo.fxhealth.index.card;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.model.CardUserBean;
import com.welnovo.fxhealth.utils.ApiUtil;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.jasonchen.base.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import com.welnovo.fxhealth.utils.String2HealthModel;

public class SendActivateCardActivity extends BaseTempleActivity {

	@InjectView(R.id.send_card_button)
	Button mSendCard;
	/**
	 * Only _Handler fills this list, by appending. onResume treats a non-empty list as loaded, so
	 * after a reply with no entries every resume requests again.
	 */
	private List<CardUserBean> mDataList = new ArrayList<CardUserBean>();
	/**
	 * Set from the "type" extra in initData. "0" selects the claim label and GetCardActivity. Any
	 * other value, including a missing extra, selects the enter label and CardInfoActivity.
	 */
	private String type = null;
	private String userId = null; 
	private String userAccount = null; 
	private String fullName = null; 
	// 滚动视图
	private AutoScrollView scrollView;
	private LinearLayout ll;
	private LinearLayout scrollViewLl;
	private TextView tv1;
	private TextView tv2;
	private JSONArray array;

	/**
	 * DATA_OK carries the card-list JSON text and DATA_ERR a failed request. Parsed entries are
	 * appended to mDataList, so the list only grows.
	 */
	private Handler _Handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (this == null && isFinishing()) {
				disMisLoad();
			} else {
				switch (msg.what) {
				case ApiUtil.DATA_OK:
					disMisLoad();
					String response = (String) msg.obj;
					if (!StringUtils.isEmpty(response)) {
						// When unwrapping leaves an empty string nothing is parsed, and the
						// loading indicator has already been closed above.
						String jsonString = String2HealthModel.unwrap(response);
						if (!StringUtils.isEmpty(jsonString)) {
							try {
								array=NBSJSONArrayInstrumentation.init(jsonString);
								for (int i = 0; i < array.length(); i++) {
									org.json.JSONObject object=array.getJSONObject(i);
									CardUserBean cardUserBean=new CardUserBean();
									// getString throws when an entry has no MobilePhone. The catch
									// only logs it, entries added before stay in mDataList and
									// processData is not called, so nothing is shown and the next
									// onResume does not request again.
									cardUserBean.MobilePhone=object.getString("MobilePhone");
									mDataList.add(cardUserBean);
								}
								processData(mDataList);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					break;
				case ApiUtil.DATA_ERR:
					ViewHelper.showToast(SendActivateCardActivity.this,"数据异常!");
					disMisLoad();
					break;
				}
			}
			return true;
		}
	});

	// 显示领取守护卡的号码列表
	private void processData(List<CardUserBean> cards) {
		disMisLoad();
		for (int i = 0; i < cards.size(); i++) {
			// ll, tv1 and tv2 are fields but are replaced on every pass, so after the loop they
			// refer only to the last row's views.
			ll = new LinearLayout(this); 
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.setLayoutParams(param);
			ll.setOrientation(LinearLayout.HORIZONTAL); 
			ll.setGravity(Gravity.CENTER_HORIZONTAL);
			tv1 = new TextView(this);
			// The first three and the characters from index 7 on are kept around four stars, so
			// "13800001234" becomes "138****1234". A number shorter than 7 characters throws
			// StringIndexOutOfBoundsException into the handler's catch, which leaves the rows
			// already added and never starts scrolling.
			tv1.setText(cards.get(i).MobilePhone.substring(0, 3) + "****"+ cards.get(i).MobilePhone.substring(7)+"\t");
			tv1.setTextColor(Color.GRAY);
			tv2 = new TextView(this);
			tv2.setText("\t\t领取了一张守护卡");
			tv2.setTextColor(Color.GRAY);
			ll.addView(tv1);
			ll.addView(tv2);
 
			scrollViewLl.addView(ll);/* 给滚动组件添加子组件 */
		}
		scrollView.setScrolled(true); /* 开始滚动 */
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_send_activate_card);
	}

	@Override
	public void initView() {
		scrollView = (AutoScrollView) findViewById(R.id.auto_scrollview);
		scrollViewLl = (LinearLayout) findViewById(R.id.auto_scrollview_ll);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		userId = intent.getStringExtra("userId"); 
		fullName = intent.getStringExtra("fullName"); 
		userAccount = intent.getStringExtra("userAccount");

		if ("0".equals(type)) {
			mSendCard.setText("领取守护卡");
		} else {
			mSendCard.setText("进入守护卡");
		}
	}

	@Override
	public void initListener() {
		mSendCard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				NBSEventTrace.onClickEvent(view);
				Intent intent = new Intent();
				if ("0".equals(type)) {
					intent.setClass(context, GetCardActivity.class);
					startActivity(intent);
				} else {
					// The three values are passed on under the same keys this activity received
					// them with.
					intent.putExtra("fullName", fullName);
					intent.putExtra("userAccount", userAccount);
					intent.putExtra("userId", userId);
					intent.setClass(context, CardInfoActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void initIntent() {
	}

	@Override
	public void onResume() {
		// Rows are built only once. The handler appends, and processData adds a row for every list
		// entry, so requesting again here would repeat rows; a loaded list only needs scrolling
		// restarted after onStop paused it.
		if(mDataList != null && mDataList.size() > 0) {
			scrollView.setScrolled(true);
		} else {
			showLoad("正在加载...");
			// 获取守护卡列表数据
			ApiUtil.getProtectCardList(getApplicationContext(), _Handler);	
		}
		super.onResume();
	}
	@Override
	protected void onStop() {
		// Pauses the scroller while the screen is hidden; onResume turns it back on when rows
		// exist.
		if (scrollView.isScrolled()) {
			scrollView.setScrolled(false);
		}
		super.onStop();
	}
}
