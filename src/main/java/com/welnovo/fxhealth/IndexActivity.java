/*
 * Hosts the main screen, where a bottom TabWidget switches among five fragments inside
 * R.id.content. Only the first fragment is added when the views are set up. Each of the others is
 * added the first time its tab is chosen. After that, tabs are swapped by hide and show, so each
 * fragment keeps its state. currentTabIndex must always name the fragment that is currently shown.
 */
package com.welnovo.fxhealth;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.welnovo.fxhealth.base.BaseFragmentV4;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.health.HealthFragment;
import com.welnovo.fxhealth.index.IndexFragment;
import com.welnovo.fxhealth.manager.ManagerFragment;
import com.welnovo.fxhealth.person.PersonFragment;
import com.welnovo.fxhealth.share.ShareFragment;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.view.TabWidget;

/**
 * 主界面: 底部五个TAB (首页, 健康, 工具, 管家, 我的)
 */
public class IndexActivity extends BaseTempleActivity implements TabWidget.OnTabSelectedListener {

	private TabWidget mTabWidget;
	private BaseFragmentV4[] fragments;
	private FragmentManager fragmentManager;
	private int currentTabIndex;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_index);
	}

	@Override
	public void initIntent() {

	}

	@Override
	public void initView() {
		mTabWidget = (TabWidget) findViewById(R.id.tab_widget);
		// 顺序与TabWidget的图标一致
		fragments = new BaseFragmentV4[] {new IndexFragment(), new HealthFragment(), new ShareFragment(),
				new ManagerFragment(), new PersonFragment()};
		fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction().add(R.id.content, fragments[0]).commit();
		currentTabIndex = 0;
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {
		mTabWidget.setOnTabSelectedListener(this);
	}

	@Override
	public void onTabSelected(int index) {
		// Reselecting the current tab does nothing, so no empty transaction is committed.
		if (currentTabIndex != index) {
			FragmentTransaction trx = fragmentManager.beginTransaction();
			trx.hide(fragments[currentTabIndex]);
			if (!fragments[index].isAdded()) {
				trx.add(R.id.content, fragments[index]);
			}
			trx.show(fragments[index]).commit();
			currentTabIndex = index;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and passed to ViewHelper.exitApp instead of letting the activity
		// finish by default.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ViewHelper.exitApp(this, this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
