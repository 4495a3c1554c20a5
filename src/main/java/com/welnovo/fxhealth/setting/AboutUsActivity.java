/*
 * Shows the about screen as four tappable rows, each bound to a SetViewHolder that gets its label
 * and icon from parallel resource arrays. initView must run before initData and initListener,
 * since both use the holders it creates. Tapping a row either opens a native screen or hands a
 * Collection describing a web page to ViewHelper.showWebView, together with the stored login flag.
 */
package com.welnovo.fxhealth.setting;

import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseTempleActivity implements View.OnClickListener{

	private SetViewHolder mContactView, mFeatureView, 
	mDynamicView, mServSiteView;

	private String[] texts;
	private TypedArray iconTypeArray;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_about_us);
	}

	@Override
	public void initView() {
		mContactView = new SetViewHolder(this, R.id.layout_contact);
		mFeatureView = new SetViewHolder(this, R.id.layout_feature);
		mDynamicView = new SetViewHolder(this, R.id.layout_dynamic);
		mServSiteView = new SetViewHolder(this, R.id.layout_service_site);
	}

	@Override
	public void initData() {
		texts = getResources().getStringArray(R.array.aboutus_strings);
		iconTypeArray = getResources().obtainTypedArray(R.array.aboutus_icons);
		// Labels and icons are picked by the same index, so both arrays must keep matching order;
		// the service-site row reads entry 4 of each. getResourceId returns -1 when an entry is
		// not a resource.
		mContactView.InitRes(texts[0], iconTypeArray.getResourceId(0, -1));
		mFeatureView.InitRes(texts[1], iconTypeArray.getResourceId(1, -1));
		mDynamicView.InitRes(texts[2], iconTypeArray.getResourceId(2, -1));
		mServSiteView.InitRes(texts[4], iconTypeArray.getResourceId(4, -1));
		// The typed array is recycled once all ids are read and must not be used after this.
		iconTypeArray.recycle();
	}

	@Override
	public void initListener() {
		mContactView.layout.setOnClickListener(this);
		mFeatureView.layout.setOnClickListener(this);
		mDynamicView.layout.setOnClickListener(this);
		mServSiteView.layout.setOnClickListener(this);
	}
	
	@Override
	public void initIntent() {
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// Login flag and user name come from the stored preferences on each click; the feature and
		// dynamic rows pass them on through showWebView.
		boolean isLogin = XmlDB.getInstance(AboutUsActivity.this).getKeyBooleanValue("loign", false);
		String userName = XmlDB.getInstance(AboutUsActivity.this).getKeyString("userName", null);
		Collection coll = new Collection();
		coll.setUserName(userName);
		coll.setCollType(2); //动态功能收藏类型，2即动态功能，0动态功能下级功能，1首页，12，健康记录 
		switch (v.getId()) {
		case R.id.layout_contact:
			Intent intent = new Intent(this, CallUsActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_feature:
			coll.setActType(0);
			coll.setUrl("http://portal.example/HealthMgr/AppCommon/aboutProducts");
			coll.setTitle("特色产品");
			coll.setIcon("about_feature");
			ViewHelper.showWebView(AboutUsActivity.this, isLogin, coll);
			break;
		case R.id.layout_dynamic:
			coll.setActType(0);
			coll.setUrl("http://portal.example/HealthMgr/AppCommon/about");
			coll.setTitle("公司动态");
			coll.setIcon("about_dynamic");
			ViewHelper.showWebView(AboutUsActivity.this, isLogin, coll);
			break;
		case R.id.layout_service_site:
			Intent siteIntent = new Intent();
			siteIntent.setClass(this, ServiceOutletsActivity.class);
			startActivity(siteIntent);
			break;
		default:
			break;
		}
	}
}
