/*
 * Hosts the gesture lock: it loads the stored gesture from XmlDB under "signpwd" and builds a
 * ContentView with a Drawl callback in body_layout. A stored gesture puts the view in verify mode,
 * and a correct pattern leads to a destination chosen by the intent's "type". With none stored,
 * the user draws a new gesture twice and it is saved. Three failed checks, or the forget link,
 * open a login-password dialog whose correct entry erases the gesture and rebuilds the view in
 * create mode. A Handler processes delete results for mDataList, and showLoad and disMisLoad
 * manage a loading dialog.
 */
package com.welnovo.fxhealth.setting.signpwd;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.bean.ItemRecordHis;
import com.welnovo.fxhealth.bean.ReturnResult;
import com.welnovo.fxhealth.health.document.HealthDocActivity;
import com.welnovo.fxhealth.setting.safety.AccountSafetyActivity;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.google.gson.Gson;
import com.jasonchen.base.utils.StringUtils;
import com.jasonchen.base.view.UIHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class SignPwdActivity extends BaseTempleActivity {
	private FrameLayout body_layout;
	private ContentView content;
	/**
	 * Counts wrong patterns across attempts and is reset to 0 once it reaches 3.
	 */
	private int failCount;
	private TextView tvForget;
	Dialog dialog;// loadDialog
	private TextView title;
	/**
	 * Destination after a successful check, read from the intent extra "type" with default 0; see
	 * gotoOtherView.
	 */
	private int type;

	// 删除档案
	private String sid;
	private String mima;
	private String subjectno;
	private BaseAdapter adapter;
	private List<ItemRecordHis> mDataList = new ArrayList<ItemRecordHis>();;
	private boolean isDeleted = false;// 是否删除

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_set_signpwd);
		type = getIntent().getIntExtra("type", 0);
	}

	@Override
	public void initView() {
		body_layout = (FrameLayout) findViewById(R.id.body_layout);
		tvForget = (TextView) findViewById(R.id.tv_forget);
		title = (TextView) findViewById(R.id.title_name);
		tvForget.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				title.setText("重置手势密码");
				showDialogPwd();
			}
		});
	}

	@Override
	public void initData() {
		String passWord = XmlDB.getInstance(context).getKeyString("signpwd", "");
		// An empty default means no stored gesture, which starts the create flow.
		initSignPwd(passWord);

	}

	@Override
	public void initListener() {

	}

	@Override
	public void initIntent() {

	}

	private void saveSignPwd(String pwd) {
		XmlDB.getInstance(context).saveKey("signpwd", pwd);
	}

	/**
	 * 手势密码验证成功后按来源跳转
	 */
	private void gotoOtherView() {
		// Values 1 to 3 each finish this screen; any other value, including the default 0, leaves
		// the user on it after a correct gesture.
		switch (type) {
		case 1:
			Intent healthIntent = new Intent();
			healthIntent.putExtra("url", "healthestate.html");
			healthIntent.putExtra("title", "健康档案管理");
			healthIntent.setClass(SignPwdActivity.this, HealthDocActivity.class);
			startActivity(healthIntent);
			finish();
			break;
		case 2:
			// Reads the user ID, login flag and user name from XmlDB; the ID is appended as a
			// query parameter to the page opened through ViewHelper.showWebView.
			String userID = XmlDB.getInstance(SignPwdActivity.this).getKeyString("userID", "");
			boolean isLogin = XmlDB.getInstance(SignPwdActivity.this).getKeyBooleanValue("loign", false);
			String userName = XmlDB.getInstance(SignPwdActivity.this).getKeyString("userName", null);
			Collection collection = new Collection();
			collection.setUserName(userName);
			collection.setCollType(0);
			collection.setActType(0);
			collection.setIcon("manager_my_health_record");
			collection.setUrl("https://shop.example/online/persoalPassword/findPolicy.do?userID=" + userID);
			collection.setTitle("我的保单");
			ViewHelper.showWebView(SignPwdActivity.this, isLogin, collection);
			finish();
			break;
		case 3:
			// Returns result code 1001 to the activity that started this one for a result.
			setResult(1001);
			finish();
			break;
		}
	}

	private void showDialogPwd() {
		final EditText inputServer = new EditText(this);
		// Login password entry is capped at 15 characters and masked.
		InputFilter[] filters = { new InputFilter.LengthFilter(15) };
		inputServer.setFilters(filters);
		inputServer.setSingleLine();
		inputServer.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		AlertDialog.Builder builder = new AlertDialog.Builder(SignPwdActivity.this);
		builder.setTitle("请输入登录密码").setView(inputServer).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// 确定按钮事件
				checkPwd(inputServer.getText().toString());
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void checkPwd(String edit) {
		// 判断登录密码
		if (StringUtils.isEmpty(edit)) {
			UIHelper.showToast(SignPwdActivity.this, "请输入登录密码");
		} else {
			if (XmlDB.getInstance(SignPwdActivity.this).checkPassword(edit)) {
				// Saving an empty string erases the stored gesture, and initSignPwd("") replaces
				// the view with one in create mode, so the next drawing sets a new gesture.
				saveSignPwd("");
				initSignPwd("");
				UIHelper.showToast(SignPwdActivity.this, "登录密码输入正确，请重新绘制手势密码");
			} else {
				UIHelper.showToast(SignPwdActivity.this, "登录密码输入错误");
			}
		}

	}

	private void initSignPwd(String passWord) {
		// Each call creates a new ContentView with the given password; with an empty password the
		// callbacks below receive create-flow events.
		content = new ContentView(this, passWord, new Drawl.GestureCallBack() {
			@Override
			public void checkedSuccess() {
				// 验证手势密码成功
				gotoOtherView();
			}

			@Override
			public void checkedFail(int num) {
				// 验证手势密码失败
				if (num == 0) {
					ViewHelper.showToast(SignPwdActivity.this, "两次输入不一致，请重新输入");
				} else {
					// 校验错误次数+1
					failCount++;
					ViewHelper.showToast(SignPwdActivity.this, "校验失败" + failCount + "次");
					// On the third wrong pattern the toast shows "3", then the counter is reset
					// and the login-password dialog is offered.
					if (failCount >= 3) {
						failCount = 0;
						showDialogPwd();
					}
				}
			}

			@Override
			public void pwdShort() {
				// 密码太短
				ViewHelper.showToast(SignPwdActivity.this, "密码太短，最少3位");

			}

			@Override
			public void createSuccess(String pwd) {
				// 设置手势密码成功
				saveSignPwd(pwd);
				ViewHelper.showToast(SignPwdActivity.this, "设置成功");

				// An extra "index" of "1" sends the user on to AccountSafetyActivity; either way
				// this screen closes after saving.
				if ("1".equals(getIntent().getStringExtra("index"))) {
					Intent intent = new Intent(SignPwdActivity.this,
							AccountSafetyActivity.class);
					startActivity(intent);
					finish();
				}else {
					finish();
				}

			}

			@Override
			public void checkedAgain() {
				// 第一次成功 再次绘制
				ViewHelper.showToast(SignPwdActivity.this, "请再次绘制图案");
			}
		});
		content.setParentView(body_layout);

	}

	private Handler _Handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (SignPwdActivity.this != null) {
				// Message code 0 carries a JSON reply in obj and -1 signals a failed request; both
				// first close the loading dialog.
				switch (msg.what) {
				case 0:
					disMisLoad();
					String json = (String) msg.obj;
					if (!StringUtils.isEmpty(json)) {
						Gson gson = new Gson();
						ReturnResult returnResult = NBSGsonInstrumentation.fromJson(gson, json, ReturnResult.class);

						// A result of "1" removes the first item whose Id equals sid, and
						// refreshes the adapter only when a removal happened and an adapter is
						// set.
						if ("1".equals(returnResult.result)) {
							ViewHelper.showToast(context, "删除成功！");
							for (int i = 0; i < mDataList.size(); i++) {
								ItemRecordHis tmp = mDataList.get(i);
								if (tmp.Id.equals(sid)) {
									mDataList.remove(i);
									isDeleted = true;
									System.out.println("item.CheckTime=" + tmp.CheckTime);
									break;
								}
							}

							if (isDeleted && adapter != null) {
								adapter.notifyDataSetChanged();
							}
						} else {
							ViewHelper.showToast(context, "删除失败");
						}
					}

					break;

				case -1:
					disMisLoad();
					ViewHelper.showToast(context, "删除失败");
					break;
				}
			}
			return true;
		}
	});

	@Override
	public void showLoad(String title) {
		// 显示loading dialog
		dialog = new Dialog(context, R.style.MyDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.load);
		View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.load, null);
		TextView showLoadTitle = (TextView) view.findViewById(R.id.showLoadTitle);
		showLoadTitle.setText(title);

		dialog.setContentView(view);
		dialog.show();
	}

	@Override
	public void disMisLoad() {
		// Covers calls made before showLoad has created a dialog.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
