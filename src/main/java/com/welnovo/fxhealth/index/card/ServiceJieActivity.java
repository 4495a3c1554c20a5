/*
 * Shows the customer-service-festival menu as a grid of items fetched from the server and handles
 * taps by the item's title. initView reads the stored name, id type, id number and user id from
 * XmlDB and requests the items, whose reply reaches _Handler. The handler maps the JSON to
 * ListSpecial, and processData appends the items to mDataList, sets a new adapter on the grid and
 * installs the click listener. Fixed titles open a web page, check the user's guard card and open
 * SendActivateCardActivity, or check the gift package and open ShowCustomeActivity or
 * ShowSpreeActivity. Other titles open the item's Link with userId appended. The adapter draws
 * icons with fb, which initData creates.
 */
package com.welnovo.fxhealth.index.card;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.bean.ListSpecial;
import com.welnovo.fxhealth.bean.SpecialService;
import com.welnovo.fxhealth.constant.HealthApi;
import com.welnovo.fxhealth.model.CardBean;
import com.welnovo.fxhealth.model.CardInfoRequestBean;
import com.welnovo.fxhealth.model.CardInfoResponseBean;
import com.welnovo.fxhealth.model.LiBaoBean;
import com.welnovo.fxhealth.model.ResponseBean;
import com.welnovo.fxhealth.model.SpreeBean;
import com.welnovo.fxhealth.utils.ApiUtil;
import com.welnovo.fxhealth.utils.String2HealthModel;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.google.gson.Gson;
import com.jasonchen.base.utils.BaseAsyncHttpResponseHandler;
import com.jasonchen.base.utils.RestClient;
import com.jasonchen.base.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ServiceJieActivity extends BaseTempleActivity {

	@InjectView(R.id.grid_check_type)
	GridView mTypeGrid;

	private LayoutInflater mInflater;
	private FinalBitmap fb;
	/**
	 * processData appends here without clearing. The shown code requests items only once, from
	 * initView, so entries do not repeat.
	 */
	private List<SpecialService> mDataList = new ArrayList<SpecialService>();
	BaseAdapter adapter;
	/**
	 * Cleared and refilled on each gift-package reply, with a column-label row always first.
	 */
	private List<LiBaoBean> mGiftList = new ArrayList<LiBaoBean>();
	/**
	 * These four are read once in initView and are null when nothing is stored under their keys.
	 * name, idtype and idno go into the gift-package request and userId is appended to item links.
	 */
	private String name;
	private String idtype;
	private String idno;
	private String userId;

	/**
	 * DATA_OK carries JSON that Gson maps to ListSpecial, and DATA_ERR a failed request. The loading
	 * indicator is dismissed in both cases.
	 */
	private Handler _Handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (this == null && isFinishing()) {

			} else {
				switch (msg.what) {
				case ApiUtil.DATA_OK:
					disMisLoad();
					String response = (String) msg.obj;
					String jsonString = String2HealthModel.unwrap(response);
					// An empty unwrapped reply leaves the grid without an adapter.
					if (!StringUtils.isEmpty(jsonString)) {
						Gson gson = new Gson();
						try {
							// processData runs inside this try, so a mapping error, or a reply
							// whose data list is null and makes the loop in processData throw, is
							// only logged and the grid stays empty.
							processData(NBSGsonInstrumentation.fromJson(gson, jsonString,
									ListSpecial.class));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				case ApiUtil.DATA_ERR:
					disMisLoad();
					ViewHelper.showToast(ServiceJieActivity.this,"数据请求出现异常!");
					break;
				}
			}
			return true;
		}
	});

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_service_jie);
	}

	@Override
	public void initView() {
		name = XmlDB.getInstance(ServiceJieActivity.this).getKeyString(
				"fillName", null); // 姓名
		idtype = XmlDB.getInstance(ServiceJieActivity.this).getKeyString(
				"idType", null); // 证件类型
		idno = XmlDB.getInstance(ServiceJieActivity.this).getKeyString(
				"idNumber", null); // 证件号码
		userId = XmlDB.getInstance(ServiceJieActivity.this).getKeyString(
				"userID", null); // 用户id
		// 客服节数据获取
		showLoad("正在加载..");
		// The reply comes back to _Handler as DATA_OK or DATA_ERR, and the loading indicator shown
		// above is closed in both cases.
		ApiUtil.KeFuJieInsurant(getApplicationContext(), "8", "", "", "10",
				_Handler);
	}

	@Override
	public void initData() {
		fb = FinalBitmap.create(this);
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initIntent() {
	}

	// 解析客服节信息
	private void processData(ListSpecial list) {
		for (SpecialService pic : list.data) {
			mDataList.add(pic);
		}
		// A new adapter is built on every call and reads mDataList directly, so the grid shows the
		// whole list, including items from earlier calls.
		adapter = new BaseAdapter() {

			@Override
			@SuppressLint("InflateParams")
			public View getView(int position, View convertView, ViewGroup parent) {
				if (mDataList != null) {
					ItemViewHolder holder = null;
					// Each row layout is inflated only once; a recycled view takes its cached
					// holder from the tag set below.
					if (convertView == null) {
						holder = new ItemViewHolder();
						mInflater = LayoutInflater.from(context);
						convertView = mInflater.inflate(
								R.layout.item_kefujie_type, null);
						holder.name = (TextView) convertView
								.findViewById(R.id.check_type_name);
						holder.icon = (ImageView) convertView
								.findViewById(R.id.check_type_icon);
						convertView.setTag(holder);
					} else {
						holder = (ItemViewHolder) convertView.getTag();
					}

					SpecialService picture = mDataList.get(position);
					// Rows with an empty Title skip both setters, so a recycled view keeps the
					// text and icon of the item it showed before.
					if (!StringUtils.StringIsEmpty(picture.Title)) {
						holder.name.setText(picture.Title);
						fb.display(holder.icon, picture.SmallPic);
					}
					return convertView;
				}
				return null;
			}

			@Override
			public long getItemId(int position) {
				// Every position reports id 0, and the click handler uses only the position.
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return (mDataList == null) ? null : mDataList.get(position);
			}

			@Override
			public int getCount() {
				return (mDataList == null) ? 0 : mDataList.size();
			}
		};

		mTypeGrid.setAdapter(adapter);

		mTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// The login flag is read under the key "loign" exactly as spelled; it is passed to
				// every showWebView call below.
				boolean isLogin = XmlDB.getInstance(context).getKeyBooleanValue(
						"loign", false);
				String userName = XmlDB.getInstance(context).getKeyString(
						"userName", null);

				String titleName = StringUtils.getString(mDataList.get(position).Title);
				// Taps are routed by exact title text, so a title the server changes even slightly
				// falls through to the generic link branch at the end.
				if (titleName.equals("客服节介绍")) {
					Collection collection = new Collection();
					collection.setCollType(2);
					collection.setActType(0);
					collection
							.setUrl("http://service.example/healthmgr/Shared/Kefujie");
					collection.setTitle("客服节介绍");
					ViewHelper.showWebView(context, isLogin,
							collection);
				} else if (titleName.equals("送守护卡")) {// 获取守护卡信息
					showLoad("正在加载..");
					String userAccount = XmlDB.getInstance(
							ServiceJieActivity.this).getKeyString("userName",
							"");
					// The guard-card check sends only the stored account under mobilephone, with
					// "" when no userName is stored.
					CardInfoRequestBean cardInfoRequestBean = new CardInfoRequestBean();

					CardBean cardBean = new CardBean();
					cardBean.mobilephone = userAccount;

					cardInfoRequestBean.checkProCardJson = cardBean;
					String jsonString = String2HealthModel
							.String2CardInfoRequestBean(cardInfoRequestBean);
					Log.i("TAG", "jsonString-=====" + jsonString);
					RestClient.client.addHeader("Content-Type",
							"application/json");
					RestClient.postJson(ServiceJieActivity.this, HealthApi.getCardInfoURL(),
							jsonString, new BaseAsyncHttpResponseHandler() {

								@Override
								public void onSuccess(int statusCode, String content) {
									// A null body closes the loading indicator and nothing else.
									if (content == null) {
										disMisLoad();
									} else {
										CardInfoResponseBean cardInfoResponseBean = String2HealthModel
												.string2CardInfoResponseBean(content);
										Intent intent = new Intent();
										// Status "0" means no card yet (type "0"). Status "1"
										// means a card exists, and the account, id and name are
										// passed on. Other statuses open no screen and close the
										// loading with a note.
										if (cardInfoResponseBean.responseCheckProCard.status
												.equals("0")) {
											disMisLoad();
											// Type "0" with empty strings makes
											// SendActivateCardActivity show the claim label and
											// open GetCardActivity when clicked.
											intent.putExtra("type", "0");
											intent.putExtra("userAccount", "");
											intent.putExtra("userId", "");
											intent.putExtra("fullName", "");
											intent.setClass(
													ServiceJieActivity.this,
													SendActivateCardActivity.class);
											startActivity(intent);
										} else if (cardInfoResponseBean.responseCheckProCard.status
												.equals("1")) {
											disMisLoad();
											// Type "1" with the server's phone, id and name makes
											// SendActivateCardActivity open CardInfoActivity with
											// those three values.
											intent.putExtra("type", "1");
											intent.putExtra(
													"userAccount",
													cardInfoResponseBean.responseCheckProCard.mobilePhone);
											intent.putExtra(
													"userId",
													cardInfoResponseBean.responseCheckProCard.userId);
											intent.putExtra(
													"fullName",
													cardInfoResponseBean.responseCheckProCard.fullName);
											intent.setClass(
													ServiceJieActivity.this,
													SendActivateCardActivity.class);
											startActivity(intent);
										} else {
											disMisLoad();
											ViewHelper.showToast(ServiceJieActivity.this, "数据异常!");
										}
									}
								}

								@Override
								public void onFailure(int statusCode, Throwable error,
										String content) {
									// The dialog lists its single message as an item; it has no
									// click handler, and the negative button only closes it.
									new AlertDialog.Builder(
											ServiceJieActivity.this)
											.setTitle("提示框")
											.setItems(
													new String[] { "非常抱歉，检测您的守护卡失败。请再试一次!!" },
													null)
											.setNegativeButton("确定", null)
											.show();
									disMisLoad();
								}
							});
				} else if (titleName.equals("秒杀活动")) {
					Collection collection = new Collection();
					collection.setCollType(2);
					collection.setActType(0);
					collection
							.setUrl("http://service.example/HmPlugin/SecKill/Seckill?phone="
									+ userName);
					collection.setTitle("秒杀活动");
					ViewHelper.showWebView(context, isLogin,
							collection);
				} else if (titleName.equals("大礼包激活")) {

					CardInfoRequestBean cardInfoRequestBean = new CardInfoRequestBean();
					SpreeBean spreeBean = new SpreeBean();
					// Identity values come from initView and are not re-read here, so changes
					// saved after the screen opened are not sent.
					spreeBean.name = name;
					spreeBean.idno = idno;
					spreeBean.idtype = idtype;

					cardInfoRequestBean.checkSpreeJson = spreeBean;

					String jsonString = String2HealthModel
							.String2CardInfoRequestBean(cardInfoRequestBean);

					Log.e("TAG", "jsonString-=====" + jsonString);

					showLoad("加载中...");

					RestClient.client.addHeader("Content-Type",
							"application/json");
					RestClient.postJson(context,
							ApiUtil.CHECK_LIBAO, jsonString,
							new BaseAsyncHttpResponseHandler() {
								@Override
								public void onStart() {
									super.onStart();
								}

								@Override
								public void onSuccess(int statusCode, String content) {
									Log.e("TAG", "====s-=====" + content);

									if (content == null) {
										disMisLoad();
										ViewHelper.showToast(
												ServiceJieActivity.this,"网络数据请求失败!");
									} else {
										ResponseBean responseBean = String2HealthModel
												.string2ResponseBean(content);

										// Clearing first keeps rows from an earlier tap out of
										// this reply's list.
										mGiftList.clear();

										// This first row carries the column labels, service item
										// and service period, with an empty end time.
										LiBaoBean header = new LiBaoBean();
										header.serviceName = "服务项目";
										header.serviceBtime = "服务期限";
										header.serviceEtime = "";
										mGiftList.add(header);

										// Without info the list gets four placeholder rows
										// numbered 0 to 3 with fixed dates, giving five rows with
										// the header.
										if (responseBean.responseCheckSpree.info == null) {
											for (int i = 0; i < 4; i++) {
												LiBaoBean row = new LiBaoBean();
												row.serviceName = "测试数据.........."
														+ i;
												row.serviceBtime = "2015-09-07";
												row.serviceEtime = "2016-09-07";
												mGiftList.add(row);
											}
										} else {
											for (LiBaoBean bean : responseBean.responseCheckSpree.info) {
												mGiftList.add(bean);
											}
											
										}
										// The list is built for every status even though only
										// status "1" passes it on.
										String status = responseBean.responseCheckSpree.status;
										
										disMisLoad();

										// "0" opens ShowCustomeActivity without the list, "1"
										// passes the rows to ShowSpreeActivity, and "3", "4" and
										// "5" show a no-package dialog. Any other status, such as
										// "2", only closes the loading indicator.
										if ("0".equals(status)) {
											Intent intent = new Intent(context,ShowCustomeActivity.class);
											startActivity(intent);
										} else if ("1".equals(status)) {
											Intent intent = new Intent(context,ShowSpreeActivity.class);
											// The cast holds because mGiftList is created as an
											// ArrayList.
											intent.putExtra("mDataList", (Serializable) mGiftList);
											startActivity(intent);
										} else if ("3".equals(status)
												|| "4".equals(status)
												|| "5".equals(status)) {
											// 没有礼包
											new AlertDialog.Builder(
													ServiceJieActivity.this)
													.setTitle("提示框")
													.setItems(
															new String[] { "非常抱歉，您未获得客服节大礼包。谢谢如有问题，请致电公司客服专线400 000 0000。!!" },
															null)
													.setNegativeButton("确定",
															null).show();
										}
									}
								}

								@Override
								public void onFailure(int statusCode, Throwable error,
										String content) {
									// The same no-package message is shown as for statuses "3" to
									// "5", after the loading indicator closes.
									disMisLoad();
									new AlertDialog.Builder(
											ServiceJieActivity.this)
											.setTitle("提示框")
											.setItems(
													new String[] { "非常抱歉，您未获得客服节大礼包。谢谢如有问题，请致电公司客服专线400 000 0000。!!" },
													null)
											.setNegativeButton("确定", null)
											.show();
								}
							});
				} else {
					Collection collection = new Collection();
					collection.setUserName(userName);
					collection.setCollType(2);
					collection.setActType(0);
					// The item's Link is joined directly with userId, so a Link ending in "id="
					// and userId "42" gives "id=42". A null userId appends the text "null".
					collection.setUrl(mDataList.get(position).Link + userId);
					collection.setTitle(mDataList.get(position).Title);
					collection.setIcon("about_feature");
					ViewHelper.showWebView(context, isLogin,
							collection);
				}

			}
		});

	}

	/**
	 * Holds the two views of a grid row and is stored as the row's tag so recycled rows skip the
	 * findViewById lookups.
	 */
	static class ItemViewHolder {
		public TextView name;
		public ImageView icon;
	}
}
