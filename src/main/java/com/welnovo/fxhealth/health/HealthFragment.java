/*
 * Shows the health tab layout and turns its four tiles into navigation. Two tiles open activities
 * directly. One passes a Collection page description to ViewHelper.showWebView. The health record
 * tile checks login, then the stored profile, then a stored sign password before it opens
 * HealthDocActivity. initListener dereferences the @InjectView fields, so it must run after view
 * injection has filled them. onResume and onPause pair page start and end events for MobclickAgent
 * analytics.
 */
package com.welnovo.fxhealth.health;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.WebList.HealtheStateAvtivity;
import com.welnovo.fxhealth.base.BaseFragmentV4;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.health.ProSupport.ProSupportActivity;
import com.welnovo.fxhealth.health.document.HealthDocActivity;
import com.welnovo.fxhealth.person.ShowPersonalDataActivity;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.jasonchen.base.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

public class HealthFragment extends BaseFragmentV4{
	@InjectView(R.id.health_vip_service_rl)
	RelativeLayout mHealthVipService;
	@InjectView(R.id.health_high_medical_rl)
	RelativeLayout mHealthHighMedical;
	@InjectView(R.id.health_record_rl)
	RelativeLayout mHealthRecord;
	@InjectView(R.id.health_community_rl)
	RelativeLayout mHealthCommunity;

	@Override
	public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_health, container, false);
	}

	@Override
	public void initView(View currentView) {
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initListener() {
		mHealthVipService.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				NBSEventTrace.onClickEvent(view);
				Intent intent = new Intent();
				intent.setClass(getActivity(), ProSupportActivity.class);
				startActivity(intent);
			}
		});
		mHealthHighMedical.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				NBSEventTrace.onClickEvent(view);
				// The login flag and user name are read from XmlDB on each click, so a login made
				// after the fragment was shown is picked up.
				boolean isLogin = XmlDB.getInstance(getActivity()).getKeyBooleanValue("loign", false);
				String userName = XmlDB.getInstance(getActivity()).getKeyString("userName", null);
				// Describes the page for showWebView: a local html page name, a title, an icon
				// name and the type codes 2 and 1.
				Collection coll = new Collection();
	    		coll.setUserName(userName);
	    		coll.setCollType(2);
	    		coll.setActType(1);
	    		coll.setIcon("manage_vip");
	    		coll.setUrl("healhighmed.html");
	    		coll.setTitle("高端医疗服务");
				ViewHelper.showWebView(getActivity(), isLogin, coll);
			}
		});
		mHealthRecord.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				NBSEventTrace.onClickEvent(view);
				// The profile values default to null, so the check below treats a missing key the
				// same as a blank stored value.
				String name = XmlDB.getInstance(getActivity()).getKeyString("fillName",null);
				String sex = XmlDB.getInstance(getActivity()).getKeyString("gender",null);
				String birthday = XmlDB.getInstance(getActivity()).getKeyString("birthDate",null);
				String idtype = XmlDB.getInstance(getActivity()).getKeyString("idType",null);
				String idno = XmlDB.getInstance(getActivity()).getKeyString("idNumber",null);
				// When checkLoginStatus returns false, this click does nothing further here.
				if (ViewHelper.checkLoginStatus(getActivity())) {
					// All five values must be non-null and non-empty. For example, a blank
					// idNumber shows a toast and opens ShowPersonalDataActivity instead of the
					// record page.
					if (name != null && !name.equals("") && sex != null && !sex.equals("") && birthday != null && !birthday.equals("") && idtype != null && !idtype.equals("") && idno != null && !idno.equals("")) {
						// An empty or missing signpwd opens the health record page directly. A
						// non-empty one goes through ViewHelper.showSignPwd with argument 1
						// instead.
						String passWord = XmlDB.getInstance(getActivity()).getKeyString("signpwd", "");
						if (StringUtils.StringIsEmpty(passWord)) {
							Intent intent = new Intent();
							intent.putExtra("url", "healthestate.html");
							intent.putExtra("title", "健康档案管理");
							intent.setClass(getActivity(), HealthDocActivity.class);
							startActivity(intent);
						}else {
							ViewHelper.showSignPwd(getActivity(), 1);
						}
					}else{
						ViewHelper.showToast(getActivity(), "请先完善个人信息,然后在继续操作!");
						Intent intent = new Intent();
						intent.setClass(getActivity(), ShowPersonalDataActivity.class);
						startActivity(intent);
					}
				}
			}
		});
		mHealthCommunity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				NBSEventTrace.onClickEvent(view);
				Intent intent = new Intent();
				intent.setClass(getActivity(), HealtheStateAvtivity.class);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Matched by onPageEnd in onPause, so the time spent on this fragment is reported under
		// the name HealthFragment.
		MobclickAgent.onPageStart("HealthFragment");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HealthFragment");
	};
}
