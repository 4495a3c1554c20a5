/*
 * Builds the personal tab. It shows either login and register buttons or a welcome line with the
 * stored user name, and sends each menu row to its screen. Login state is never cached: each check
 * reads the XmlDB boolean "loign" (missing means logged out), and the name comes from "userName".
 * Rows that need a session send a guest to LoginActivity with request code 2015. onActivityResult
 * for that code switches the header to its welcome form, and initView redraws it from the stored
 * flag on every onResume. The service row first posts a card query to the server and chooses the
 * MyEnjoyService mode from the reply's status.
 */
package com.welnovo.fxhealth.person;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.LoginActivity;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.RegisterActivity;
import com.welnovo.fxhealth.base.BaseFragmentV4;
import com.welnovo.fxhealth.constant.HealthApi;
import com.welnovo.fxhealth.model.CardBean;
import com.welnovo.fxhealth.model.CardInfoRequestBean;
import com.welnovo.fxhealth.model.CardInfoResponseBean;
import com.welnovo.fxhealth.utils.String2HealthModel;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.jasonchen.base.utils.BaseAsyncHttpResponseHandler;
import com.jasonchen.base.utils.RestClient;
import com.jasonchen.base.utils.ViewUtils;
import com.jasonchen.base.view.UIHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

public class PersonFragment extends BaseFragmentV4 {
    /**
     * Copied from the "userName" preference by initView and onActivityResult. The collect row
     * forwards it as an extra, so it holds the name read at the last of those two calls.
     */
    private String userName;
    /**
     * Root view kept so onResume can hand it to initView. initView itself works only on the
     * injected fields.
     */
    private View view;
    @InjectView(R.id.person_relativelayout)
    RelativeLayout mPerson;
    @InjectView(R.id.service_relativelayout)
    RelativeLayout mService;
    @InjectView(R.id.collect_relativelayout)
    RelativeLayout mCollect;
    @InjectView(R.id.safety_relativelayout)
    RelativeLayout mSafety;
    @InjectView(R.id.exit_relativelayout)
    RelativeLayout mExit;

    @InjectView(R.id.login_button)
    Button mLoginButton;
    @InjectView(R.id.person_register_button)
    Button mRegisterButton;
    @InjectView(R.id.person_me_relativelayout)
    RelativeLayout mPersonMe;
    @InjectView(R.id.person_me_text)
    TextView mPersonMeText;
    @InjectView(R.id.person_me_text2)
    TextView mPersonMeText2;
    @InjectView(R.id.message_relativelayout)
    RelativeLayout mMessage;
    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        // The view is not attached here (false), because the fragment host adds the returned root
        // to container itself.
        view = inflater.inflate(R.layout.fragment_person, container, false);
        return view;
    }

    @Override
    public void initView(View currentView) {
        // Logged in: hide both buttons and show a two-line welcome. Logged out: show the buttons
        // and a single title, with the second line removed.
        if (XmlDB.getInstance(fatherActivity).getKeyBooleanValue("loign", false) ) {
            userName = XmlDB.getInstance(fatherActivity).getKeyString("userName", "");
            ViewUtils.setGone(mRegisterButton);
            ViewUtils.setGone(mLoginButton);
            mPersonMeText.setText("欢迎您");
            ViewUtils.setVisible(mPersonMeText2);
            // Example: a stored name "abc" gives "尊敬的会员：abc". An empty stored name leaves just the
            // prefix.
            mPersonMeText2.setText("尊敬的会员：" + userName);
        } else {
            ViewUtils.setVisible(mRegisterButton);
            ViewUtils.setVisible(mLoginButton);

            mPersonMeText.setText("我的");
            // GONE rather than INVISIBLE, so the logged-out header takes no space for the unused
            // second line.
            ViewUtils.setGone(mPersonMeText2);
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Profile row. A guest gets a toast and LoginActivity for result 2015. A logged-in user
        // opens ShowPersonalDataActivity as a plain start, with no result expected.
        mPersonMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                if (!XmlDB.getInstance(fatherActivity).getKeyBooleanValue("loign", false)) {
                    UIHelper.showToast(fatherActivity, "用户尚未登录，请先登录！");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    // 2015 is the only request code onActivityResult acts on, so every login
                    // launch in this class uses it to have the header refreshed on return.
                    startActivityForResult(intent, 2015);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ShowPersonalDataActivity.class);
                    startActivity(intent);
                }

            }
        });
        // Register also uses 2015, so returning from RegisterActivity switches the header to the
        // welcome form as well.
        mRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                Intent intent = new Intent();
                intent.setClass(getActivity(), RegisterActivity.class);
                startActivityForResult(intent, 2015);
            }
        });
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                    Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivityForResult(intent, 2015);
            }
        });
        // Same login gate as the profile row, leading to MyMessageActivity.
        mMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                if (!XmlDB.getInstance(fatherActivity).getKeyBooleanValue("loign", false)) {
                    //判断是否已经登录
                    UIHelper.showToast(fatherActivity, "用户尚未登录，请先登录");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 2015);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MyMessageActivity.class);
                    startActivity(intent);
                }

            }
        });
        mService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // The loader is shown before the login check, so both the guest branch and every
                // network outcome below must call disMisLoad themselves.
                showLoad("正在加载...");
                boolean isLogin = XmlDB.getInstance(getActivity()).getKeyBooleanValue("loign", false);
                if (isLogin) {
                    final String userAccount = XmlDB.getInstance(fatherActivity).getKeyString("userName", "");
                    // The body wraps a CardBean whose mobilephone is the stored user name.
                    // String2HealthModel then serializes it to the JSON string posted below.
                    CardInfoRequestBean cardInfoRequestBean = new CardInfoRequestBean();

                    CardBean cardBean = new CardBean();
                    cardBean.mobilephone = userAccount;
                    cardInfoRequestBean.checkProCardJson = cardBean;

                    String jsonString = String2HealthModel.String2CardInfoRequestBean(cardInfoRequestBean);
                    Log.i("TAG", "jsonString-=====" + jsonString);
                    RestClient.client.addHeader("Content-Type", "application/json");
                    RestClient.postJson(fatherActivity, HealthApi.getCardInfoURL(), jsonString, new BaseAsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, String content) {
                            // A null body only closes the loader, and no screen opens.
                            if (content == null) {
                                disMisLoad();
                            } else {
                                CardInfoResponseBean cardInfoResponseBean = String2HealthModel.string2CardInfoResponseBean(content);
                                Intent intent = new Intent();
                                // Status "0" opens MyEnjoyService with type "0" and no user
                                // details. Status "1" opens it with type "1" plus the reply's
                                // phone, user id and full name.
                                if (cardInfoResponseBean.responseCheckProCard.status.equals("0")) {
                                    disMisLoad();
                                    intent.putExtra("type", "0");
                                    intent.setClass(fatherActivity, MyEnjoyService.class);
                                    startActivity(intent);
                                } else if (cardInfoResponseBean.responseCheckProCard.status.equals("1")) {
                                    disMisLoad();
                                    intent.putExtra("type", "1");
                                    intent.putExtra("userAccount", cardInfoResponseBean.responseCheckProCard.mobilePhone);
                                    intent.putExtra("userId", cardInfoResponseBean.responseCheckProCard.userId);
                                    intent.putExtra("fullName", cardInfoResponseBean.responseCheckProCard.fullName);
                                    intent.setClass(fatherActivity, MyEnjoyService.class);
                                    startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int i, Throwable throwable, String content) {
                            // On a network failure the user gets a toast and the loader closes,
                            // and the user stays on this tab.
                            ViewHelper.showToast(getActivity(), "网络异常，请先检查网络!");
                            disMisLoad();
                        }
                    });
                } else {
                    // Closes the loader opened at the top of this click before redirecting the
                    // guest to login.
                    disMisLoad();
                    UIHelper.showToast(fatherActivity, "用户尚未登录，请先登录");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 2015);
                }
            }
        });
        // Collect row. A logged-in user reaches MyCollectActivity with the cached userName under
        // the extra key "userName".
        mCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                if (!XmlDB.getInstance(fatherActivity).getKeyBooleanValue("loign", false)) {
                    //判断是否已经登录
                    UIHelper.showToast(fatherActivity, "用户尚未登录，请先登录");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 2015);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("userName", userName);
                    intent.setClass(getActivity(), MyCollectActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Insurance row, gated the same way, leading to InsurantActivity.
        mPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                if (!XmlDB.getInstance(fatherActivity).getKeyBooleanValue("loign", false)) {
                    //判断是否已经登录
                    UIHelper.showToast(fatherActivity, "用户尚未登录，请先登录");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 2015);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), InsurantActivity.class);
                    startActivity(intent);
                }
            }
        });
        mSafety.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // checkLoginStatus handles the guest case itself (toast plus login redirect), so
                // only the logged-in path needs code here.
                if (checkLoginStatus()) {

                    ViewHelper.showAccount(getActivity());
                }
            }
        });

        //退出
        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Logout runs only with a session. A guest is sent to login instead.
                if (checkLoginStatus()) {
                    ViewHelper.userLogout(getActivity(), getActivity());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing on each resume makes a login or logout done on another screen show as soon as
        // this tab comes back.
        initView(view);
        //友盟统计
        MobclickAgent.onPageStart("PersonFragment");
    }

    //友盟
    @Override
    public void onPause() {
        super.onPause();
        // Closes the page span opened in onResume. Both calls use the same page name so the pair
        // matches.
        MobclickAgent.onPageEnd("PersonFragment");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return with code 2015 shows the welcome header from the stored name. initView in
        // onResume then re-reads the "loign" flag and redraws from it.
        switch (requestCode) {
            case 2015:
                userName = XmlDB.getInstance(fatherActivity).getKeyString("userName", "");
                ViewUtils.setGone(mRegisterButton);
                ViewUtils.setGone(mLoginButton);
                mPersonMeText.setText("欢迎您");
                ViewUtils.setVisible(mPersonMeText2);
                mPersonMeText2.setText("尊敬的会员：" + userName);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true when "loign" is set. Otherwise it shows a toast, starts LoginActivity with code
     * 2015 and returns false, so callers only code the logged-in action.
     */
    private boolean checkLoginStatus() {
        if (!XmlDB.getInstance(getActivity()).getKeyBooleanValue("loign", false)) {
            ViewHelper.showToast(getActivity(), "用户尚未登录，请先登录");
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            startActivityForResult(intent, 2015);
            return false;
        } else {
            return true;

        }
    }
}
