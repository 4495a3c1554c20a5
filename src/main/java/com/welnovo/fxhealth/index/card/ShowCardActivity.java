/*
 * Shows a card screen with the user's full name, a back button and a gift-claim button. initData
 * fills the name from the intent, and initListener wires both buttons, so both rely on the
 * injected views already being bound. The gift button posts the account as JSON to the card-safe
 * endpoint. A successful reply opens a web view: status "1" shows an existing gift order, and any
 * other status opens the claim page for userId.
 */
package com.welnovo.fxhealth.index.card;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.constant.HealthApi;
import com.welnovo.fxhealth.model.CardInfoBean;
import com.welnovo.fxhealth.model.CardInfoRequestBean;
import com.welnovo.fxhealth.model.ResponseBean;
import com.welnovo.fxhealth.utils.String2HealthModel;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.jasonchen.base.utils.BaseAsyncHttpResponseHandler;
import com.jasonchen.base.utils.RestClient;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 
* 名称：会员卡展示页
 */
public class ShowCardActivity extends BaseTempleActivity {
	/** name */
	@InjectView(R.id.user_name)
	TextView mCardUserName;
	/** 领取按钮 */
	@InjectView(R.id.card_gift_button)
	Button mCardGift;
	/** 返回按钮 */
	@InjectView(R.id.card_back_button)
	Button mCardBackButton;
	/** 体验卡的Id */
	private String userId;
	/** 登录账号 */
	private String userAccount;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_show_card);
	}
	@Override
	public void initView() {
	}

	@Override
	public void initData() {
		// userId and userAccount are kept in fields because the click handler reads them later. If
		// the userId extra is missing, the claim URL gets the text "null" appended.
		Intent intent = getIntent();
		String userName = intent.getStringExtra("fullName");
		userId = intent.getStringExtra("userId");
		userAccount = intent.getStringExtra("userAccount");
		mCardUserName.setText(userName);
	}

	@Override
	public void initListener() {
		// 体验卡回到上页
		mCardBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				finish();
			}
		});
		// 礼品领取按钮监听
		mCardGift.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				//显示加载对话框
				showLoad("加载中...");
				//实例化参数
				CardInfoRequestBean cardInfoRequestBean = new CardInfoRequestBean();
				CardInfoBean cardInfoBean = new CardInfoBean();
				cardInfoBean.mobilePhone = userAccount;
				cardInfoRequestBean.checkSafeJson = cardInfoBean;
				String jsonString = String2HealthModel
						.String2CardInfoRequestBean(cardInfoRequestBean);
				Log.i("TAG", "jsonString-=====" + jsonString);
				// The Content-Type header is set on the static RestClient.client rather than on
				// this single request.
				RestClient.client.addHeader("Content-Type", "application/json");
				RestClient.postJson(context, HealthApi.getCardSafeURL(),
						jsonString, new BaseAsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode, String s) {
								Log.i("TAG", "s===============" + s);
								ResponseBean responseBean = String2HealthModel
										.string2ResponseBean(s);
								String orderSerialNumber = responseBean.responseInfo.orderSerialNumber;
								String status = responseBean.responseInfo.status;
								String statusDesc = responseBean.responseInfo.statusDesc;
								Log.i("TAG", "orderSerialNumber==============="
										+ orderSerialNumber);
								// 获取用户信息
								boolean isLogin = XmlDB.getInstance(
										ShowCardActivity.this)
										.getKeyBooleanValue("loign", false);
								String userName = XmlDB.getInstance(
										ShowCardActivity.this).getKeyString(
										"userName", null);
								// 收藏
								Collection coll = new Collection();
								coll.setUserName(userName);
								// The loading dialog is closed before either branch opens the web
								// view.
								disMisLoad();
								// Status "1" opens the order-detail page for orderSerialNumber.
								// Any other value, including a null status, opens the claim page
								// built from userId.
								if ("1".equals(status)) {
									// 跳转到查看礼品
									/** B2C地址 */
									coll.setCollType(2);
									// Both branches use the same collection type, action type and
									// icon; only the URL and title differ.
									coll.setActType(0);
									coll.setIcon("share_2");
									coll.setUrl("http://mall.example/online/query/findOnlineOrderForDetail.do?orderSerialNumber="+ orderSerialNumber);
									coll.setTitle("查看礼品");
									ViewHelper.showWebView(ShowCardActivity.this, isLogin, coll);
								} else {
									// 跳转到收取礼品
									coll.setCollType(2);
									coll.setActType(0);
									coll.setIcon("share_2");
									coll.setUrl("https://mall.example/online/healthApp/product/quoteAAADDF.do?userID="+ userId);
									coll.setTitle("收取礼品");
									ViewHelper.showWebView(ShowCardActivity.this, isLogin, coll);
								}
							}
							// A failed request only closes the loading dialog; no message is
							// shown.
							@Override
							public void onFailure(int statusCode,
									Throwable error, String content) {
								// 关闭加载对话框
								disMisLoad();
							}
						});
			}
		});
	}
	@Override
	public void initIntent() {
	}
}
