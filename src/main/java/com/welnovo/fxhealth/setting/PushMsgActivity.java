/*
 * Loads five push preferences from XmlDB into five toggle buttons, keeps them in boolean fields as
 * the user flips them, and writes all five back to XmlDB. The keys are "recvMell", "recvNews",
 * "recvPolicy", "pushSound" and "pushVibrate". initData needs the buttons that initView looks up,
 * and initListener replays each button's current state through checkListener so the labels start
 * in the right color. Every toggle goes through checkListener, which updates one field, recolors
 * its label and then saves every key. onFinishBack passes the sound and vibrate flags to
 * JPushUtil.setStyleBasic, saves again and closes the screen.
 */
package com.welnovo.fxhealth.setting;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.utils.JPushUtil;
import com.welnovo.fxhealth.utils.XmlDB;

/**
 * 推送消息设置Activity
 */
public class PushMsgActivity extends BaseTempleActivity {
	private TextView shake;
	private TextView soundId;
	private TextView guarantee;
	private TextView newId;
	private TextView intervene;
	private ToggleButton mBtnSound;
	private ToggleButton mBtnShock;
	private ToggleButton mBtnMell;
	private ToggleButton mBtnNews;
	private ToggleButton mBtnPolicy;

	/**
	 * Mirror the sound and vibrate toggles; onFinishBack hands these two to
	 * JPushUtil.setStyleBasic.
	 */
	boolean hasSound;
	boolean hasShock;
	
	boolean recvMell;
	boolean recvNews;
	boolean recvPolicy;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_set_push_msg);
	}

	@Override
	public void initView() {
		shake = (TextView) findViewById(R.id.shake);
		soundId = (TextView) findViewById(R.id.soundId);
		guarantee = (TextView) findViewById(R.id.guarantee);
		newId = (TextView) findViewById(R.id.newId);
		intervene = (TextView) findViewById(R.id.intervene);
		
		mBtnSound = (ToggleButton) findViewById(R.id.btn_sound);
		mBtnShock = (ToggleButton) findViewById(R.id.btn_shock);
		
		mBtnMell = (ToggleButton) findViewById(R.id.btn_mell);
		mBtnNews = (ToggleButton) findViewById(R.id.btn_news);
		mBtnPolicy = (ToggleButton) findViewById(R.id.btn_policy);
	}

	@Override
	public void initData() {
		// When a key has never been stored, the three message types and sound default to on and
		// vibrate defaults to off. The key strings must match the ones written in checkListener
		// and onFinishBack.
		recvMell = XmlDB.getInstance(this).getKeyBooleanValue("recvMell", true);
		recvNews = XmlDB.getInstance(this).getKeyBooleanValue("recvNews", true);
		recvPolicy = XmlDB.getInstance(this).getKeyBooleanValue("recvPolicy", true);
		
		hasSound = XmlDB.getInstance(this).getKeyBooleanValue("pushSound", true);
		hasShock = XmlDB.getInstance(this).getKeyBooleanValue("pushVibrate", false);
		
		mBtnMell.setChecked(recvMell);
		mBtnNews.setChecked(recvNews);
		mBtnPolicy.setChecked(recvPolicy);
		
		mBtnSound.setChecked(hasSound);
		mBtnShock.setChecked(hasShock);
	}

	
	@Override
	public void initIntent() {
		
	}

	@Override
	public void initListener() {
		mBtnMell.setOnCheckedChangeListener(checkListener);
		mBtnNews.setOnCheckedChangeListener(checkListener);
		mBtnPolicy.setOnCheckedChangeListener(checkListener);
		
		mBtnShock.setOnCheckedChangeListener(checkListener);
		mBtnSound.setOnCheckedChangeListener(checkListener);
		// 标签颜色按开关的初始状态设置
		for (ToggleButton b : new ToggleButton[] { mBtnMell, mBtnNews, mBtnPolicy, mBtnShock, mBtnSound }) {
			// Calling the listener directly with each button's own state sets the label colors. As
			// a side effect it also rewrites all five keys with their unchanged values.
			checkListener.onCheckedChanged(b, b.isChecked());
		}
	}
	
	/**  
	 * checkListener:Switch按钮切换监听器. <br>  
	 */
	private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			// Each toggle id selects its flag and label: btn_sound to soundId, btn_shock to shake,
			// btn_mell to intervene, btn_news to newId and btn_policy to guarantee. A label is
			// black when its toggle is on and grey (#949494) when it is off. An id outside these
			// five changes nothing, but the keys are still saved.
			switch (buttonView.getId()) {
			case R.id.btn_sound:
				if(isChecked){
					hasSound = true;
					soundId.setTextColor(Color.parseColor("#000000"));
				}else{
					hasSound = false;
					soundId.setTextColor(Color.parseColor("#949494"));
				}
				break;
			case R.id.btn_shock:
				if(isChecked){
					hasShock = true;
					shake.setTextColor(Color.parseColor("#000000"));
				}else{
					hasShock = false;
					shake.setTextColor(Color.parseColor("#949494"));
				}
				break;
			case R.id.btn_mell:
				if(isChecked){
					recvMell = true;
					intervene.setTextColor(Color.parseColor("#000000"));
				}else{
					recvMell = false;
					intervene.setTextColor(Color.parseColor("#949494"));
				}
				break;
			case R.id.btn_news:
				if(isChecked){
					recvNews = true;
					newId.setTextColor(Color.parseColor("#000000"));
				}else{
					recvNews = false;
					newId.setTextColor(Color.parseColor("#949494"));
				}
				break;
			case R.id.btn_policy:
				if(isChecked){
					recvPolicy = true;
					guarantee.setTextColor(Color.parseColor("#000000"));
				}else{
					recvPolicy = false;
					guarantee.setTextColor(Color.parseColor("#949494"));
				}
				break;
			}
			
			// All five keys are rewritten on every change, not only the one that moved, so storage
			// matches the fields even if the screen is left without onFinishBack.
			XmlDB.getInstance(context).saveKey("recvMell", recvMell);
			XmlDB.getInstance(context).saveKey("recvNews", recvNews);
			XmlDB.getInstance(context).saveKey("recvPolicy", recvPolicy);
			
			XmlDB.getInstance(context).saveKey("pushVibrate",hasShock);
			XmlDB.getInstance(context).saveKey("pushSound",hasSound);
		}
	};
	
	@Override
	public void onFinishBack(View v) {
		// The sound and vibrate flags go to the push style before the same five keys are saved
		// once more and the activity finishes.
		JPushUtil.setStyleBasic(context, hasSound, hasShock);
		
		XmlDB.getInstance(this).saveKey("recvMell", recvMell);
		XmlDB.getInstance(this).saveKey("recvNews", recvNews);
		XmlDB.getInstance(this).saveKey("recvPolicy", recvPolicy);
		XmlDB.getInstance(this).saveKey("pushVibrate",hasShock);
		XmlDB.getInstance(this).saveKey("pushSound",hasSound);
		finish();
	}

}
