/*
 * Shows the user's name above a grid of services fetched from the server, and turns a tap on a
 * grid item into a server check before opening the matching screen. initView reads userId,
 * userAccount and fullName from the launching Intent and starts the list request, whose reply
 * reaches _Handler; a parsable reply goes to processData, which fills mDataList and attaches the
 * adapter and click listener to mTypeGrid. A tap compares the item's Id with three fixed values
 * and posts a JSON request whose reply chooses between a dialog for an already activated service,
 * a person-selection screen or a web view. A loading dialog is shown before a request and
 * dismissed in its reply callbacks.
 */
package com.welnovo.fxhealth.index.card;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.welnovo.fxhealth.model.CardInfoBean;
import com.welnovo.fxhealth.model.CardInfoRequestBean;
import com.welnovo.fxhealth.model.CardInfoResponseBean;
import com.welnovo.fxhealth.model.CardRequestBean;
import com.welnovo.fxhealth.model.ResponseBean;
import com.welnovo.fxhealth.model.ServiceCardRequestBean;
import com.welnovo.fxhealth.utils.ApiUtil;
import com.welnovo.fxhealth.utils.String2HealthModel;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.google.gson.Gson;
import com.jasonchen.base.utils.BaseAsyncHttpResponseHandler;
import com.jasonchen.base.utils.RestClient;
import com.jasonchen.base.utils.StringUtils;
import com.jasonchen.base.view.UIHelper;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class CardInfoActivity  extends BaseTempleActivity{
	
	@InjectView(R.id.userName) 				TextView 	userName;
	@InjectView(R.id.grid_check_type) 		GridView 	mTypeGrid;
	
	/**
	 * Both come from the launching Intent; userAccount here is what the second grid branch sends
	 * as mobilePhone, while the other two branches read the stored "userName" instead.
	 */
	private String userId;
	private String userAccount;
	
	private FinalBitmap fb;
	BaseAdapter adapter;
	private LayoutInflater mInflater;
	private String fullName;
	
	/**
	 * Only processData writes to this list and it only appends, so a second successful list reply
	 * would add its items after the first ones.
	 */
	private List<SpecialService> mDataList = new ArrayList<SpecialService>();
	
@Override
	protected void onStart() {
	super.onStart();
}

@Override
protected void onStop() {
	super.onStop();
}

@Override
	public void setContentView() {
		setContentView(R.layout.activity_card_info);
	}

	@Override
	public void initView() {
		// fb must exist before processData runs, because the adapter uses it to load icons;
		// creating it before the request starts keeps that order.
		fb = FinalBitmap.create(this);
		
		Intent intent = getIntent();
		userId = intent.getStringExtra("userId");
		userAccount = intent.getStringExtra("userAccount");
		fullName = intent.getStringExtra("fullName");
		
		showLoad("正在加载..");
		// The result arrives on _Handler. DATA_OK carries the JSON text and DATA_ERR signals failure. The
		// loading dialog is dismissed when either arrives; a reply that does not map says so.
		ApiUtil.KeFuJieInsurant(getApplicationContext(),"7","","","10",_Handler);
		
	}

	@Override
	public void initData() {
		 // Relies on initView having set fullName first; if it is still null, string concatenation
		 // shows "姓名 | null".
		 userName.setText("姓名 | "+fullName);
	}

	@Override
	public void initIntent() {
		
	}

	@Override
	public void initListener() {
		
	}
	
	/**
	 * Created while the activity is constructed, so it binds to that thread's looper and
	 * handleMessage runs there, which lets it touch the views directly.
	 */
	private Handler _Handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// always true: messages are handled even while the activity is finishing
			if (this != null || !isFinishing()) {
				switch (msg.what) {
				case ApiUtil.DATA_OK:
					disMisLoad();
					String response = (String) msg.obj;
					// An empty unwrapped result is treated like a failed request and only shows
					// the error toast.
					String recordlist = String2HealthModel.unwrap(response);
					if (!StringUtils.isEmpty(recordlist)) {
						Gson gson = new Gson();
						try {
							// processData runs inside this try, so an exception while parsing or
							// while building the grid ends in the same error toast.
							processData(gson.fromJson(recordlist,ListSpecial.class));
						} catch (Exception e) {
							e.printStackTrace();
							ViewHelper.showToast(CardInfoActivity.this,"数据请求出现异常!");
						}
					} else {
						ViewHelper.showToast(CardInfoActivity.this,"数据请求出现异常!");
					}
					break;
				case ApiUtil.DATA_ERR:
					disMisLoad();
					ViewHelper.showToast(CardInfoActivity.this,"数据请求出现异常!");
					break;
				}
			}
			return true;
		}
	});
	
	private void processData(ListSpecial list){
		// The handler has already dismissed the dialog before calling here; this repeats it for
		// any other caller.
		disMisLoad();
		// A reply without a data list throws a NullPointerException here, which the handler's
		// catch turns into the error toast.
		for(SpecialService item:list.data){
			mDataList.add(item);
		}
		
		adapter = new BaseAdapter() {
			@Override
			@SuppressLint("InflateParams")
			public View getView(int position, View view, ViewGroup parent) {
				if(mDataList == null){
					return null;
				}
				// Reuses the holder class of ServiceJieActivity, whose name and icon fields are
				// filled once per inflated row and read back from the tag on recycling.
				ServiceJieActivity.ItemViewHolder holder;
				if (view == null) {
					holder = new ServiceJieActivity.ItemViewHolder();
					mInflater = LayoutInflater.from(context);
					// With a null parent the row's root layout attributes are not applied; the
					// SuppressLint annotation silences the lint warning about it.
					view = mInflater.inflate(R.layout.item_shouhuka_type, null);
					holder.name = (TextView) view.findViewById(R.id.check_type_name); 
					holder.icon = (ImageView) view.findViewById(R.id.check_type_icon); 
					view.setTag(holder);
				} else {
					holder = (ServiceJieActivity.ItemViewHolder) view.getTag();
				}
				SpecialService info = mDataList.get(position);
				// Rows whose Title is empty skip both the text and the icon, so a recycled row
				// keeps what it showed before.
				if (!StringUtils.StringIsEmpty(info.Title)) {
					holder.name.setText(info.Title);
					fb.display(holder.icon, info.SmallPic);
				}
				return view;
			}

			@Override
			public long getItemId(int position) {
				// Every position reports id 0, so the click listener tells items apart by position
				// only.
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return mDataList == null ? null : mDataList.get(position);
			}

			@Override
			public int getCount() {
				return mDataList == null?0:mDataList.size();
			}
		};
		mTypeGrid.setAdapter(adapter);
		mTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The item's Id is matched exactly against three fixed strings; an Id matching
				// none of them makes the tap do nothing.
				if("4328faca-2a34-43fc-9866-fd2168796754".equals(mDataList.get(position).Id)){
					 showLoad("正在加载..");
					 	// Shadows the userAccount field with the stored "userName", default empty,
					 	// and is final so the dialog listener can capture it.
					 	final String userAccount = XmlDB.getInstance(context).getKeyString("userName", "");
					 	// Read from stored preferences and may be null; it is only used if the
					 	// user chooses to view an activated service.
					 	final String address = XmlDB.getInstance(context).getKeyString("address", null);
						CardRequestBean baseRequestData = new CardRequestBean();
						ServiceCardRequestBean requestData = new ServiceCardRequestBean();
						requestData.phone=userAccount;
						requestData.servicetype = "2";
						// The request body wraps phone and servicetype "2" under
						// checkActivationJson before serialisation.
						baseRequestData.checkActivationJson = requestData;
						
						String param = String2HealthModel.String2CardRequestBean(baseRequestData);
						// The header is added to the shared client before every post, so the JSON
						// body is sent with that content type.
						RestClient.client.addHeader("Content-Type", "application/json");
						RestClient.postJson(context,ApiUtil.IF_SERVICE_CARD,param, new BaseAsyncHttpResponseHandler() {
							@Override
							public void onStart() {
								super.onStart();
							};
							@Override
							public void onSuccess(int statusCode, String content) {
								
								 // A null body only dismisses the dialog, with no toast and no
								 // navigation.
								 if(content==null){
									 disMisLoad();
								 }else{
									 // The reply must contain responseCheckActivation; its fields
									 // are read before disMisLoad, so a parse failure here leaves
									 // the dialog showing.
									 CardInfoResponseBean responseBean  = String2HealthModel.string2CardInfoResponseBean(content);
									 
									 final String status = responseBean.responseCheckActivation.status;
									 final String customerName = responseBean.responseCheckActivation.customerName;
									 final String idNo = responseBean.responseCheckActivation.idNo;
									 final String activationTime = responseBean.responseCheckActivation.activationTime;
									 disMisLoad();
									 // Status "1" asks whether to view the already activated
									 // service; any other value, null included, opens
									 // SelectPersonActivity to activate it with servicetype "2".
									 if("1".equals(status)){
										 new AlertDialog.Builder(context)
											.setMessage("您已经激活过该服务了，是否查看？")
											.setTitle("温馨提醒！")
											.setPositiveButton("是",
													new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,int which) {
														// All extras are the final values captured when the
														// reply arrived, not values re-read at click time.
														Intent intent = new Intent(context,GetActivateCardActivity2.class);
															intent.putExtra("userAccount", userAccount);
															intent.putExtra("customerName", customerName);
															intent.putExtra("idNo", idNo);
															// This branch passes "address" from stored
															// preferences; the servicetype "1" branch passes the
															// response's "addree" under the same key.
															intent.putExtra("address", address);
															intent.putExtra("activationTime", activationTime);
															intent.putExtra("title", "全天候健康咨询服务");
															startActivity(intent);
													}
												})
											.setNegativeButton("否",
													new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog,int which) {
															dialog.dismiss();
													}
											}).create().show();
									 }else{  // 激活
										 	Intent intent = new Intent(context,SelectPersonActivity.class);
											intent.putExtra("servicetype", "2");
											intent.putExtra("fullName", fullName);
											startActivity(intent);
									 }
								 }
							}
							
							@Override
							public void onFailure(int statusCode, Throwable error,String content) {
								 // A failed request dismisses the dialog and shows the error
								 // toast.
								 disMisLoad();
								 UIHelper.showToast(context, "数据请求出现异常!");
								}
						});
				}else if("4328faca-2a34-43fc-9856-fd2168796754".equals(mDataList.get(position).Id)){
					showLoad("正在加载...");
					CardInfoRequestBean  request = new CardInfoRequestBean();
					CardInfoBean  requestData = new CardInfoBean();
					// Uses the userAccount field from the Intent, not the stored "userName".
					requestData.mobilePhone = userAccount;
					request.checkSafeJson = requestData;
					String param = String2HealthModel.String2CardInfoRequestBean(request);
					RestClient.client.addHeader("Content-Type", "application/json");
					RestClient.postJson(context,HealthApi.getCardSafeURL(),param, new BaseAsyncHttpResponseHandler() {
						@Override
							public void onSuccess(int statusCode, String content) {
								// The body is parsed without a null check, and the reply must
								// contain responseInfo for the two fields below.
								ResponseBean rb = String2HealthModel
										.string2ResponseBean(content);
								final String orderSerialNumber = rb.responseInfo.orderSerialNumber;
								final String status = rb.responseInfo.status;
								 
								// The stored "loign" flag and "userName" are read on each reply
								// and go into the Collection shown in the web view.
								boolean canShare = XmlDB.getInstance(CardInfoActivity.this).getKeyBooleanValue("loign", false);
								String userAccountStr = XmlDB.getInstance(CardInfoActivity.this).getKeyString("userName", null);
								Collection item = new Collection();
								item.setUserName(userAccountStr);
								disMisLoad();
								// Status "1" opens the order detail page with orderSerialNumber
								// appended, e.g. "A1" gives a URL ending in
								// "orderSerialNumber=A1"; any other status opens the quote page
								// with userId appended.
								if("1".equals(status)){ //已经购买
									item.setCollType(2);
									item.setActType(0);
									item.setIcon("share_2");
									item.setUrl("https://imall.insurer.example/online/query/findOnlineOrderForDetail.do?orderSerialNumber="+orderSerialNumber);
									item.setTitle("查看赠险");
									ViewHelper.showWebView(CardInfoActivity.this, canShare, item);
								}else{
									item.setCollType(2);
									item.setActType(0);
									item.setIcon("share_2");
									item.setUrl("https://imall.insurer.example/online/healthApp/product/quoteAAADDF.do?userID="+userId);
									item.setTitle("收取赠险");
									ViewHelper.showWebView(CardInfoActivity.this, canShare, item);
								}
								
							 }
							@Override
							public void onFailure(int statusCode, Throwable error,String content) {
								// Unlike the other two branches, a failure here only dismisses the
								// dialog and shows no toast.
								disMisLoad();
							}
					});
				}else if("4328faca-2a34-43fc-9876-fd2168796754".equals(mDataList.get(position).Id)){
					showLoad("正在加载..");
					// Same activation check as the first branch, but with servicetype "1", and the
					// address passed on comes from the reply rather than from preferences.
					final String userAccount = XmlDB.getInstance(context).getKeyString("userName", "");
					CardRequestBean baseRequestData = new CardRequestBean();
					ServiceCardRequestBean requestData = new ServiceCardRequestBean();
					requestData.phone=userAccount;
					requestData.servicetype = "1";
					baseRequestData.checkActivationJson = requestData;
					
					String param = String2HealthModel.String2CardRequestBean(baseRequestData);
					RestClient.client.addHeader("Content-Type", "application/json");
					RestClient.postJson(context,ApiUtil.IF_SERVICE_CARD,param, new BaseAsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
						};
						@Override
						public void onSuccess(int statusCode, String content) {
							 if(content==null){
								 disMisLoad();
							 }else{
								 CardInfoResponseBean responseBean  = String2HealthModel.string2CardInfoResponseBean(content);
								 
								 final String status = responseBean.responseCheckActivation.status;
								 final String customerName = responseBean.responseCheckActivation.customerName;
								 final String idNo = responseBean.responseCheckActivation.idNo;
								 // "addree" is spelled as in the response bean.
								 final String addree = responseBean.responseCheckActivation.addree;
								 final String activationTime = responseBean.responseCheckActivation.activationTime;
								 disMisLoad();
								 // Status "1" offers to view the activated service under its own
								 // title; other values start activation with servicetype "1".
								 if("1".equals(status)){
									 new AlertDialog.Builder(context)
										.setMessage("您已经激活过该服务了，是否查看？")
										.setTitle("温馨提醒！")
										.setPositiveButton("是",new DialogInterface.OnClickListener() {
											public void onClick( DialogInterface dialog,int which) {
													Intent intent = new Intent(
															context,
															GetActivateCardActivity2.class);
													intent.putExtra("userAccount", userAccount);
													intent.putExtra("customerName", customerName);
													intent.putExtra("idNo", idNo);
													intent.putExtra("address", addree);
													intent.putExtra("activationTime", activationTime);
													intent.putExtra("title", "全球名医咨询服务");
													startActivity(intent);
												}
											})
											.setNegativeButton("否",new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,int which) {
													dialog.dismiss();
												}
											}).create().show();
								 }else{  // 激活
									 	// Activation hands servicetype and fullName to
									 	// SelectPersonActivity, which decides who the service is
									 	// for.
									 	Intent intent = new Intent(context,SelectPersonActivity.class);
										intent.putExtra("servicetype", "1");
										intent.putExtra("fullName", fullName);
										startActivity(intent);
								 }
							 }
						}
						
						@Override
						public void onFailure(int statusCode, Throwable error,String content) {
							 // A failed request dismisses the dialog and shows the same error
							 // toast as the first branch.
							 disMisLoad();
							 UIHelper.showToast(context, "数据请求出现异常!");
							}
					});
				}
			}
		});
	}
}
