/*
 * Shows one service card. Its picture and visible service rows depend on the int index passed in
 * the fragment arguments, and tapping a row opens that service's web page. onCreate reads index,
 * initView picks the image and hides rows for it, and initListener sends all eight rows to the one
 * onClick. onClick builds a Collection for the tapped row and hands it to ViewHelper.showWebView,
 * together with the stored login flag and user name.
 */
package com.welnovo.fxhealth.health.ProSupport;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseFragmentV4;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.health.document.FragmentCallBack;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class MyFragment extends BaseFragmentV4 implements View.OnClickListener{
	@InjectView(R.id.pro_rl_num1)
	RelativeLayout mProRlNum1;
	@InjectView(R.id.pro_rl_num2)
	RelativeLayout mProRlNum2;
	@InjectView(R.id.pro_rl_num3)
	RelativeLayout mProRlNum3;
	@InjectView(R.id.pro_rl_num4)
	RelativeLayout mProRlNum4;
	@InjectView(R.id.pro_rl_num5)
	RelativeLayout mProRlNum5;
	@InjectView(R.id.pro_rl_num6)
	RelativeLayout mProRlNum6;
	@InjectView(R.id.pro_rl_num7)
	RelativeLayout mProRlNum7;
	@InjectView(R.id.pro_rl_num8)
	RelativeLayout mProRlNum8;
	@InjectView(R.id.pro_card_image)
	ImageView mProCardImage;
	FragmentCallBack fragmentCallBack = null;
	private int index;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must be set before creation. With no arguments, bundle is null and the
		// next line throws. A missing key yields 0, which falls to the default case in initView.
		Bundle bundle = getArguments();//获取参数
		index = bundle.getInt("index");
		Log.e("HTTP", "index===="+index);
	}
	@Override
	public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_prosupport, container, false);
	}

	@Override
	public void initView(View currentView) {
		// Index 1 keeps only rows 1 to 3 and index 2 keeps rows 1 to 5. Index 3 hides only row 8
		// and index 4 hides only row 7. Any other value leaves the layout's own image and all
		// eight rows.
		switch (index) {
		case 1:
			mProCardImage.setImageResource(R.drawable.pro_yk);
			mProRlNum4.setVisibility(View.GONE);
			mProRlNum5.setVisibility(View.GONE);
			mProRlNum6.setVisibility(View.GONE);
			mProRlNum7.setVisibility(View.GONE);
			mProRlNum8.setVisibility(View.GONE);
			break;
		case 2:
			mProCardImage.setImageResource(R.drawable.pro_jk);
			mProRlNum6.setVisibility(View.GONE);
			mProRlNum7.setVisibility(View.GONE);
			mProRlNum8.setVisibility(View.GONE);
			break;
		case 3:
			mProCardImage.setImageResource(R.drawable.pro_bjk);
			mProRlNum8.setVisibility(View.GONE);
			break;
		case 4:
			mProCardImage.setImageResource(R.drawable.pro_zsk);
			mProRlNum7.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	@Override
	public void initData() {
		
	}

	/**
	 * Rows hidden with GONE in initView still get this listener, but they cannot be tapped while
	 * hidden.
	 */
	@Override
	public void initListener() {
		mProRlNum1.setOnClickListener(this);
		mProRlNum2.setOnClickListener(this);
		mProRlNum3.setOnClickListener(this);
		mProRlNum4.setOnClickListener(this);
		mProRlNum5.setOnClickListener(this);
		mProRlNum6.setOnClickListener(this);
		mProRlNum7.setOnClickListener(this);
		mProRlNum8.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		// Read on each click, so the page gets the current stored login state and user name.
		boolean isLogin = XmlDB.getInstance(getActivity()).getKeyBooleanValue("loign", false);
		String userName = XmlDB.getInstance(getActivity()).getKeyString("userName", null);
		Collection coll = new Collection();
		coll.setUserName(userName);
		// Every case sets type codes 2 and 1 and icon share_2. The cases differ only in the html
		// page name and title. Any other view id does nothing.
		switch (view.getId()) {
		case R.id.pro_rl_num1:
			coll.setCollType(2);
			coll.setActType(1);
			coll.setIcon("share_2");
			coll.setUrl("healenjoyjkglzx.html");
			coll.setTitle("健康管理中心");
			ViewHelper.showWebView(getActivity(), isLogin, coll);
			break;
		case R.id.pro_rl_num2:
			coll.setCollType(2);
			coll.setActType(1);
			coll.setIcon("share_2");
			coll.setUrl("healenjoyqtzx.html");
			coll.setTitle("全天候健康咨询");
			ViewHelper.showWebView(getActivity(), isLogin, coll);
			break;
		case R.id.pro_rl_num3:
			coll.setCollType(2);
			coll.setActType(1);
			coll.setIcon("share_2");
			coll.setUrl("healenjoyjyxzfw.html");
			coll.setTitle("紧急救援协助服务");
			ViewHelper.showWebView(getActivity(), isLogin, coll);
			break;
		case R.id.pro_rl_num4:
			coll.setCollType(2);
			coll.setActType(1);
			coll.setIcon("share_2");
			coll.setUrl("healenjoyzjzx.html");
			coll.setTitle("“全球名医”专家咨询");
			ViewHelper.showWebView(getActivity(), isLogin, coll);
			break;
		case R.id.pro_rl_num5:
			coll.setCollType(2);
			coll.setActType(1);
			coll.setIcon("share_2");
			coll.setUrl("healenjoyeczl.html");
			coll.setTitle("“全球名医”二次诊疗");
			ViewHelper.showWebView(getActivity(), isLogin, coll);
			break;
		case R.id.pro_rl_num6:
			coll.setCollType(2);
			coll.setActType(1);
			coll.setIcon("share_2");
			coll.setUrl("healenjoyyygh.html");
			coll.setTitle("预约挂号");
			ViewHelper.showWebView(getActivity(), isLogin, coll);
			break;
		case R.id.pro_rl_num7:
			coll.setCollType(2);
			coll.setActType(1);
			coll.setIcon("share_2");
			coll.setUrl("healenjoytstjfw.html");
			coll.setTitle("特色体检服务");
			ViewHelper.showWebView(getActivity(), isLogin, coll);
			break;
		case R.id.pro_rl_num8:
			coll.setCollType(2);
			coll.setActType(1);
			coll.setIcon("share_2");
			coll.setUrl("healenjoydjyltjfw.html");
			coll.setTitle("顶级医疗体检服务");
			ViewHelper.showWebView(getActivity(), isLogin, coll);
			break;

		default:
			break;
		}
	}
}
