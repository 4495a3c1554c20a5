/*
 * Collects a card number, password and holder details, posts them as one JSON activation request,
 * and on success opens GetActivateCardActivity2 with the result. initView reads the intent extras
 * and seeds the date picker with today. initData sets the title and, for index 0, fills the form
 * from XmlDB. The button listener copies the values into fields and calls getCard. getCard reads
 * those shared fields, not the views, so the form data must be copied into them first. The
 * birthday picker writes both the field birthday and the text box through setDate.
 */
package com.welnovo.fxhealth.index.card;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.model.ActivateCardBean;
import com.welnovo.fxhealth.model.CardInfoResponseBean;
import com.welnovo.fxhealth.model.CardRequestBean;
import com.welnovo.fxhealth.utils.String2HealthModel;
import com.welnovo.fxhealth.utils.XmlDB;
import com.jasonchen.base.utils.BaseAsyncHttpResponseHandler;
import com.jasonchen.base.utils.RestClient;
import com.jasonchen.base.view.UIHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.SimpleDateFormat;
import java.util.Date;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.ApiUtil;

/**
 * Card activation form. With index 0 it is prefilled from the stored profile; otherwise the values
 * are taken from the form fields. serviceType "1" selects the global-physician card title, and
 * any other value selects the all-day health consultation title.
 */
public class GetActivateCardActivity extends BaseTempleActivity{

	@InjectView(R.id.get_card_name)
	EditText mGetName;
	@InjectView(R.id.get_card_address)
	EditText mGetAddress;
	@InjectView(R.id.get_card_zipcode)
	EditText mGetZipCode;
	@InjectView(R.id.get_card_idnum)
	EditText mGetIdNum;
	@InjectView(R.id.get_card_password)
	EditText mGetCardPassword;
	@InjectView(R.id.get_card_num)
	EditText mGetCardNum;
	@InjectView(R.id.get_card_button)
	TextView mGetCardButton;
	@InjectView(R.id.card_sex_spinner)
	Spinner mMySex;
	@InjectView(R.id.card_idtype_spinner)
	Spinner mMyIdType;
	@InjectView(R.id.get_other_brithred)
	EditText mGetCardBirthday;
	@InjectView(R.id.get_other_phone)
	EditText mGetCardPhone;
	@InjectView(R.id.jihuoTitle)
	TextView mActivateTitle;
	/**
	 * Logged-in account read from XmlDB key userName in initData; it is sent as customerno on
	 * every request and as activator for index 0.
	 */
	private String phone;
	/**
	 * Initial year, zero-based month and day for the date picker; set to today in initView and
	 * overwritten by each pick.
	 */
	private int mMinDay;
	private int mMinMonth;
	private int mMinYear;
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
	private String serviceType;//服务卡类型：1 为全球名医，其他为全天候健康咨询
	private String fullName;//姓名
	private String idNumber;//身份证号码
	private String address;//地址
	private String zipCode;//邮编号码
	private String idType;//证件类型
	private String sex;//性别
	private String birthday;//出生日期
	private String userPhone;
	private String cardnum;
	private String password;
	/**
	 * Mode from the intent extra index, defaulting to 0: 0 prefills the form from the stored
	 * profile, and 1 reads the edited form on click.
	 */
	private int index;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_get_activate_card);
	}

	@Override
	public void initView() {
		Intent intent = getIntent();
		serviceType = intent.getStringExtra("servicetype");
		fullName = intent.getStringExtra("fullName");
		index = intent.getIntExtra("index", 0);
		
		// Characters 0-4, 4-6 and 6-8 of the formatted time are year, month and day. The month is
		// lowered by one because DatePickerDialog counts months from 0, so month text 07 becomes
		// 6.
		mMinDay = Integer.parseInt(df.format(new Date()).substring(6, 8));
		mMinMonth = Integer.parseInt(df.format(new Date()).substring(4, 6)) - 1;
		mMinYear = Integer.parseInt(df.format(new Date()).substring(0, 4));
	}

	@Override
	public void initData() {
		// null when no userName is stored, and that null then reaches both the phone field and the
		// request.
		phone = XmlDB.getInstance(this).getKeyString("userName", null);
		if ("1".equals(serviceType)) {
			mActivateTitle.setText("全球名医服务卡激活");
		}else {
			mActivateTitle.setText("全天候健康咨询服务卡激活");
		}
		if (index == 0) {
			birthday = XmlDB.getInstance(this).getKeyString("birthDate", null);
			sex = XmlDB.getInstance(this).getKeyString("gender", null);
			idType = XmlDB.getInstance(this).getKeyString("idType", null);
			zipCode = XmlDB.getInstance(this).getKeyString("zipCode", null);
			idNumber = XmlDB.getInstance(this).getKeyString("idNumber", null);
			address = XmlDB.getInstance(this).getKeyString("address", null);
			mGetAddress.setText(address);
			mGetName.setText(fullName);
			mGetIdNum.setText(idNumber);
			mGetZipCode.setText(zipCode);
			// Spinner position 1 is chosen only for the stored gender 男; any other value, null
			// included, selects position 0.
			if ("男".equals(sex)) {
				mMySex.setSelection(1, true);
			}else {
				mMySex.setSelection(0, true);
			}
			// Stored id type 身份证 selects position 0; anything else, null included, selects
			// position 1.
			if ("身份证".equals(idType)) {
				mMyIdType.setSelection(0, true);
			}else {
				mMyIdType.setSelection(1, true);
			}
			mGetCardBirthday.setText(birthday);
			mGetCardPhone.setText(phone);
		}
	}

	@Override
	public void initListener() {
		mGetCardButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// The card number and password are read on each click; index 1 reads its form here too,
				// so the user's edits are sent. birthday stays null until the picker sets it.
				cardnum = mGetCardNum.getText().toString();
				password = mGetCardPassword.getText().toString();
				if (index == 1) {
					userPhone = mGetCardPhone.getText().toString();
					
					fullName = mGetName.getText().toString().trim();//姓名
					idNumber = mGetIdNum.getText().toString().trim();//身份证号码
					address = mGetAddress.getText().toString().trim();//地址
					zipCode = mGetZipCode.getText().toString().trim();//邮编号码
					// getSelectedItem returns the spinner's entry, so idType and sex carry the
					// displayed text, which initData compares against 身份证 and 男.
					idType = mMyIdType.getSelectedItem().toString().trim();//证件类型
					sex = mMySex.getSelectedItem().toString().trim();//性别
				}
				// customerno is always the stored login phone. Only the activator differs: the
				// stored phone for index 0, the phone field otherwise.
				if (index == 0) {
					getCard(phone, cardnum, password, serviceType,phone);
				}else {
					getCard(userPhone, cardnum, password, serviceType,phone);
				}
			}
		});
		
		// Not focusable, so tapping the box opens the picker instead of the keyboard, and the date
		// is entered only through setDate.
		mGetCardBirthday.setFocusable(false);
		mGetCardBirthday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// The picker opens at today or at the last picked date, because setDate writes
				// the choice back into mMin*.
				DatePickerDialog dpg = new DatePickerDialog(
						GetActivateCardActivity.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								setDate(year, monthOfYear, dayOfMonth);
							}
						}, mMinYear, mMinMonth, mMinDay);
				dpg.show();
			}
		});
	}
	
	// monthOfYear is zero-based; the displayed month is monthOfYear + 1, padded to two digits
	private void setDate(int year, int monthOfYear, int dayOfMonth) {
		mMinYear = year;
		mMinMonth = monthOfYear;
		mMinDay = dayOfMonth;
		// The four branches cover every mix of one- or two-digit month and day and pad each value
		// below 10 with a leading 0. For monthOfYear 2 and dayOfMonth 5 the third branch yields
		// year-03-05, and for 11 and 20 the first yields year-12-20.
		if (monthOfYear > 8 && dayOfMonth > 9) {
			mGetCardBirthday.setText(new StringBuilder()
					.append(year).append("-")
					.append(monthOfYear + 1).append("-").append(dayOfMonth));
			birthday = new StringBuilder()
			.append(year).append("-")
			.append(monthOfYear + 1).append("-").append(dayOfMonth).toString();
		} else if (monthOfYear > 8 && dayOfMonth < 10) {
			mGetCardBirthday.setText(new StringBuilder()
					.append(year).append("-")
					.append(monthOfYear + 1).append("-").append("0")
					.append(dayOfMonth));
			birthday = new StringBuilder()
			.append(year).append("-")
			.append(monthOfYear + 1).append("-").append("0")
			.append(dayOfMonth).toString();
		} else if (monthOfYear < 9 && dayOfMonth < 10) {
			mGetCardBirthday.setText(new StringBuilder()
					.append(year).append("-").append("0")
					.append(monthOfYear + 1).append("-").append("0")
					.append(dayOfMonth));
			birthday = new StringBuilder()
			.append(year).append("-").append("0")
			.append(monthOfYear + 1).append("-").append("0")
			.append(dayOfMonth).toString();
		} else if (monthOfYear < 9 && dayOfMonth > 9) {
			mGetCardBirthday.setText(new StringBuilder()
					.append(year).append("-").append("0")
					.append(monthOfYear + 1).append("-").append(dayOfMonth));
			birthday = new StringBuilder()
			.append(year).append("-").append("0")
			.append(monthOfYear + 1).append("-").append(dayOfMonth).toString();
		}
	}

	@Override
	public void initIntent() {
		
	}
	
	/**
	 * 激活卡
	 * @param userAccount
	 * @param cardnum
	 * @param password
	 * @param servicetype
	 * @param customerno
	 */
	public void getCard(final String userAccount,String cardnum,String password,String servicetype,String customerno){
		// userAccount is final because the success handler puts it into the result intent.
		String url = ApiUtil.GET_SERVICE_CARD;
		showLoad("正在加载..");
		final CardRequestBean cardRequestBean = new CardRequestBean();
		ActivateCardBean cardRequestAddBean = new ActivateCardBean();
		cardRequestAddBean.cardno = cardnum;
		cardRequestAddBean.cardpass = password;
		cardRequestAddBean.cardtype = servicetype;
		cardRequestAddBean.activator = userAccount;
		cardRequestAddBean.customerno = customerno;
		cardRequestAddBean.address = address;
		cardRequestAddBean.birthday = birthday;
		cardRequestAddBean.idno = idNumber;
		cardRequestAddBean.idtype = idType;
		cardRequestAddBean.sex = sex;
		cardRequestAddBean.zipno = zipCode;
		cardRequestAddBean.name = fullName;
		// The profile values come from the fields, not the parameters, so they are whatever
		// initData or the last click left there; birthday may still be null.
		cardRequestBean.addActivationJson = cardRequestAddBean;
		String jsonString = String2HealthModel.String2CardRequestBean(cardRequestBean);
		// The JSON content type is set on the shared client before the post.
		RestClient.client.addHeader("Content-Type", "application/json");
		RestClient.postJson(context,url,jsonString, new BaseAsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				CardInfoResponseBean cardInfoResponseBean = String2HealthModel.string2CardInfoResponseBean(content);
				// A body without the activation block closes the loading with a note.
				if (cardInfoResponseBean == null || cardInfoResponseBean.responseAddActivation == null) {
					disMisLoad();
					ViewHelper.showToast(context, "数据异常!");
					return;
				}
				String status = cardInfoResponseBean.responseAddActivation.status;
				String statusDesc = cardInfoResponseBean.responseAddActivation.statusDesc;
				String customerName = cardInfoResponseBean.responseAddActivation.customerName;
				String idNo = cardInfoResponseBean.responseAddActivation.idNo;
				String activationTime = cardInfoResponseBean.responseAddActivation.activationTime;
				// The loading indicator is dismissed before any status branch, so every reply with
				// an activation block closes it.
				disMisLoad();
				// Status 1 is success, 2 means the card was already activated and 3 means a wrong
				// card number; any other status shows the server's statusDesc.
				if ("1".equals(status)) {
					Intent intent = new Intent(context, GetActivateCardActivity2.class);
					intent.putExtra("userAccount", userAccount);
					intent.putExtra("customerName", customerName);
					intent.putExtra("idNo", idNo);
					// address is read from the field when the reply arrives.
					intent.putExtra("address", address);
					intent.putExtra("activationTime", activationTime);
					// The result title uses the field serviceType, not the servicetype parameter.
					if ("1".equals(serviceType)) {
						intent.putExtra("title", "全球名医服务");
					}else {
						intent.putExtra("title", "全天候健康咨询服务");
					}
					startActivity(intent);
					// Finishing removes the form from the back stack, so going back from the
					// result screen does not return to it.
					finish();
				}else if ("2".equals(status)) {
					UIHelper.showToast(context, "激活失败，该卡号已经被激活。");
				}else if ("3".equals(status)) {
					UIHelper.showToast(context, "激活失败，卡号错误。");
				}else {
					UIHelper.showToast(context, statusDesc);
				}
			}
			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				// Network or HTTP failures show a toast and close the loading indicator, and the
				// form stays open for another try.
				UIHelper.showToast(context, "数据请求网络失败!");
				disMisLoad();
			}
		});
	}
}
