/*
 * Shows the fixed gift-pack description. When the sure button is tapped, it checks six profile
 * values that initView loaded from XmlDB. If any value is missing, it shows a toast and opens
 * ShowPersonalDataActivity. Otherwise it posts the values as JSON to ApiUtil.GET_LIBAO and parses
 * the reply into mDataList. Status "1" passes that list as an extra to ShowSpreeActivity, and
 * other statuses show a toast or an alert. The profile fields are filled only in initView and are
 * not reread in the click handler.
 */
package com.welnovo.fxhealth.index.card;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.model.CardInfoRequestBean;
import com.welnovo.fxhealth.model.LiBaoBean;
import com.welnovo.fxhealth.model.ResponseBean;
import com.welnovo.fxhealth.model.SpreeBean;
import com.welnovo.fxhealth.person.ShowPersonalDataActivity;
import com.welnovo.fxhealth.utils.String2HealthModel;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.welnovo.fxhealth.utils.ApiUtil;
import com.jasonchen.base.utils.BaseAsyncHttpResponseHandler;
import com.jasonchen.base.utils.RestClient;
import com.jasonchen.base.view.UIHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 客户细节展示界面
public class ShowCustomeActivity extends BaseTempleActivity implements
		Serializable {
	@InjectView(R.id.card_tv1)
	TextView mCardTv1;
	@InjectView(R.id.card_tv4)
	TextView mCardTv4;
	@InjectView(R.id.sure_button)
	TextView mSure;
	@InjectView(R.id.card_tv3)
	TextView mCardTv3;
	@InjectView(R.id.card_tv5)
	TextView mCardTv5;
	@InjectView(R.id.card_tv2)
	TextView mCardTv2;
	/**
	 * 进度显示
	 */
	private ProgressDialog progressDialog;
	/**
	 * 数据对象 list list
	 */
	private List<LiBaoBean> mDataList = new ArrayList<LiBaoBean>();
	/** name */
	private String name;
	/** sex */
	private String sex;
	/** 出生日期*/
	private String birthday;
	/** id文件类型*/
	private String idtype;
	/** id号 */
	private String idno;
	/** 手机号*/
	private String phone;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_show_custome);
	}

	@Override
	public void initView() {
		// 获取成员变量
		name = XmlDB.getInstance(ShowCustomeActivity.this).getKeyString(
				"fillName", null);
		sex = XmlDB.getInstance(ShowCustomeActivity.this).getKeyString(
				"gender", null);
		birthday = XmlDB.getInstance(ShowCustomeActivity.this).getKeyString(
				"birthDate", null);
		idtype = XmlDB.getInstance(ShowCustomeActivity.this).getKeyString(
				"idType", null);
		idno = XmlDB.getInstance(ShowCustomeActivity.this).getKeyString(
				"idNumber", null);
		phone = XmlDB.getInstance(ShowCustomeActivity.this).getKeyString(
				"userName", null);
	}

	@Override
	public void initData() {
		// 获取上一个界面传递的值
		Intent intent = getIntent();
		String userAccount = intent.getStringExtra("userAccount");
		// Five fixed strings fill the card. The \t and \n sequences give the indentation and line
		// breaks shown in the TextViews.
		mCardTv1.setText("客服节大礼包");
		mCardTv2.setText("\t\t\t复保客服节第一阶段，对于达到标准的客户，准备了丰厚的大礼包。如您已获得大礼包领取通知，可以点击激活按钮予以激活服务。");
		mCardTv3.setText("礼包一：\n\t\t\t\t7*24小时全天候健康咨询服务\n\t\t\t\t健康档案管理贵宾服务");
		mCardTv4.setText("礼包二：\n\t\t\t\t重疾就医专家直通服务\n\t\t\t\t7*24小时全天候健康咨询服务");
		mCardTv5.setText("\t\t\t\t“全球名医”服务\n\t\t\t\t健康档案管理贵宾服务");
	}

	@Override
	public void initListener() {
		// 点击领取,跳转到详细页面
		mSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				//判断下数据是否完善
				if(name!=null && !name.equals("") && sex!=null && !sex.equals("") && birthday!=null && !birthday.equals("") && idtype!=null && !idtype.equals("") && idno!=null && !idno.equals("") && phone!=null && !phone.equals("")){
					//实体类
					CardInfoRequestBean cardInfoRequestBean = new CardInfoRequestBean();
					// The values go under addSpreeJson of the request bean, which
					// String2HealthModel serialises to the JSON body.
					SpreeBean spreeBean = new SpreeBean();
						// 重新赋值
						spreeBean.name = name;
						spreeBean.idno = idno;
						spreeBean.idtype = idtype;
						spreeBean.birthday = birthday;
						spreeBean.sex = sex;
						spreeBean.phone = phone;
						cardInfoRequestBean.addSpreeJson = spreeBean;
						String jsonString = String2HealthModel.String2CardInfoRequestBean(cardInfoRequestBean);
						// Only the length of the body is logged, not its contents.
						Log.i("TAG", "jsonString-=====" + jsonString.length());
						RestClient.client.addHeader("Content-Type","application/json");
						RestClient.postJson(context,ApiUtil.GET_LIBAO, jsonString,
								new BaseAsyncHttpResponseHandler() {
									@Override
									public void onStart() {
										super.onStart();
										// 开始显示加载
										showLoad("加载中...");
									}
									@Override
									public void onSuccess(int statusCode,
											String s) {
										Log.i("TAG", "s===============" + s);
										// A null body only closes the loading dialog; no
										// navigation or message follows.
										if(s==null){
											disMisLoad();
										}else{
											ResponseBean rb = String2HealthModel
													.string2ResponseBean(s);
											mDataList.clear();
											// When info is null, the list is filled with four
											// placeholder entries numbered 0 to 3 with fixed start
											// and end values. Otherwise every returned entry is
											// copied in order.
											if(rb.responseAddSpree.info==null){
												for (int i = 0; i < 4; i++) {
													LiBaoBean lbb = new LiBaoBean();
													lbb.serviceName = "测试数据.........."+i;
													lbb.serviceBtime = "2015-09-07";
													lbb.serviceEtime = "2016-09-07";
													mDataList.add(lbb);
												}
												disMisLoad();
											}else{
											for (LiBaoBean liBaoBean : rb.responseAddSpree.info) {
												mDataList.add(liBaoBean);
											}
											}
											// status picks the outcome. "1" opens
											// ShowSpreeActivity, "0" and "2" toast statusDesc, and
											// "3", "4" or "5" show the not-eligible dialog. Any
											// other value, null included, only closes the loading
											// dialog.
											String status = rb.responseAddSpree.status;
											String statusDesc = rb.responseAddSpree.statusDesc;
											// 跳转到礼包展示界面
											if ("1".equals(status)) {
												Intent respIntent = new Intent();
												respIntent.setClass(context,
														ShowSpreeActivity.class);
												// The list is cast to Serializable for the extra;
												// ShowSpreeActivity reads it back under the same
												// key.
												respIntent.putExtra("mDataList",
														(Serializable) mDataList);
												startActivity(respIntent);
											} else if ("0".equals(status)) {
												UIHelper.showToast(context,
														statusDesc);
											} else if ("2".equals(status)) {
												UIHelper.showToast(context,
														statusDesc);
											} else if ("3".equals(status)
													|| "4".equals(status)
													|| "5".equals(status)) {
												new AlertDialog.Builder(ShowCustomeActivity.this)
														.setTitle("提示框")
														.setItems(
																new String[] { "非常抱歉，您未获得客服节大礼包。谢谢如有问题，请致电公司客服专线400 000 0000 !" },
																null)
														.setNegativeButton("确定",
																null).show();
											}
											// Reached for every status, so the loading dialog
											// closes after the navigation, toast or alert has been
											// started.
											disMisLoad();
										}
									}
									// A failed request closes the loading dialog and shows a
									// not-eligible dialog much like the one for statuses 3 to 5.
									@Override
									public void onFailure(int statusCode,
											Throwable error, String content) {
										// 关闭加载对话框
										disMisLoad();
										new AlertDialog.Builder(
												ShowCustomeActivity.this)
												.setTitle("提示框")
												.setItems(
														new String[] { "非常抱歉，您未获得客服节大礼包。谢谢如有问题，请致电公司客服专线400 000 0000。!!" },
														null)
												.setNegativeButton("确定", null)
												.show();
									}
								});
				}else{
					// When profile data is missing, a toast is shown and the profile screen is
					// opened. This activity is not finished, so the user can return to it.
					ViewHelper.showToast(ShowCustomeActivity.this, "请先完善个人信息,然后在继续操作!");
					//跳转到个人资料完善界面
					Intent intent = new Intent();
					intent.setClass(ShowCustomeActivity.this, ShowPersonalDataActivity.class);
					startActivity(intent);
				}
			}
		});
	}
	@Override
	public void initIntent() {
	}
}
