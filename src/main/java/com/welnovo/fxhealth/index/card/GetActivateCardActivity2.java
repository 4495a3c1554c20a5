/*
 * Shows a successful card activation from the extras GetActivateCardActivity puts in its intent: a
 * greeting with the account and service title, the one-year service term, the holder's name, a
 * masked id number and the address. All the work happens in initData, and a missing name or
 * address shows ---.
 */
package com.welnovo.fxhealth.index.card;

import android.content.Intent;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;

public class GetActivateCardActivity2 extends BaseTempleActivity{

	@InjectView(R.id.card_tv1)
	TextView mCardTv1;
	@InjectView(R.id.card_tv2)
	TextView mCardTv2;
	@InjectView(R.id.card_tv4)
	TextView mCardTv4;
	@InjectView(R.id.card_tv3)
	TextView mCardTv3;
	@InjectView(R.id.card_tv5)
	TextView mCardTv5;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_get_activate_card2);
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		String userAccount = intent.getStringExtra("userAccount");
		String customerName = intent.getStringExtra("customerName");
		String address = intent.getStringExtra("address");
		String idNo = intent.getStringExtra("idNo");
		String activationTime = intent.getStringExtra("activationTime");
		String title = intent.getStringExtra("title");
		// activationTime must start with a yyyy-MM-dd style date, with the year at 0-4, month at
		// 5-7 and day at 8-10; a shorter or null value throws.
		String year = activationTime.substring(0, 4);
		String month = activationTime.substring(5, 7);
		String day = activationTime.substring(8, 10);
		int nextyear =Integer.parseInt(year);
		mCardTv1.setText("	 	 	恭喜 " + userAccount + "，成功获得" + title + "，您可以随时随地拿起手中的电话拨打示例保险客服专线 400 000 0000，使用健康咨询服务。");
		// The end of the term keeps the month and day and adds one to the year.
		mCardTv2.setText("服务期限：" + year + "-" + month + "-" + day + " 至 " + (nextyear + 1) + "-" + month + "-" + day);
		mCardTv3.setText("使用人姓名：" + (customerName == null ? "---" : customerName));
		// idNo must be at least 18 characters long. The first 3 and indexes 14 to 17 stay visible,
		// and the middle is starred.
		String head = idNo.substring(0, 3);
		String tail = idNo.substring(14, 18);
		mCardTv4.setText("身份证号码：" + head + "***********" + tail + "	");
		mCardTv5.setText("查询地址：    " + (address == null ? "---" : address));
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void initIntent() {
		
	}
}
