/*
 * Runs the sign-in screen as a chain of server calls. The login button validates the form,
 * encrypts the name and password, and posts them as a form; a success response stores the token
 * and credentials and calls getUserInfo. That call sends the token as a bearer header, saves the
 * profile and sets a push alias, then either finishes or, when a referrer was typed, continues to
 * getMPeople to post the profile back with it. Each step starts only inside the previous success
 * callback, and every failure path dismisses the loading dialog shown at the start.
 */
package com.welnovo.fxhealth;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.bean.LoginRecv;
import com.welnovo.fxhealth.bean.UserInfo;
import com.welnovo.fxhealth.constant.IntentCode;
import com.welnovo.fxhealth.constant.HealthApi;
import com.welnovo.fxhealth.index.IndexFragment;
import com.welnovo.fxhealth.model.LoginResponseBean;
import com.welnovo.fxhealth.model.ResponseBean;
import com.welnovo.fxhealth.model.UserInfoBean;
import com.welnovo.fxhealth.model.UserInfoRequestBean;
import com.welnovo.fxhealth.utils.JPushUtil;
import com.welnovo.fxhealth.utils.String2HealthModel;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.jasonchen.base.utils.BaseAsyncHttpResponseHandler;
import com.jasonchen.base.utils.RestClient;
import com.jasonchen.base.utils.StringUtils;
import com.jasonchen.base.view.UIHelper;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 登录界面
 */

public class LoginActivity extends BaseTempleActivity {

    // 用户名为空
    private static final String USERNAME_EMPTY = "username_empty";
    private static final String USERNAME_IDEA = "username_no_idea";

    // 密码为空
    private static final String PASSWORD_EMPTY = "password_empty";

    // 验证填写合法
    private static final String CONFIRM_OK = "confirm_ok";

    /**
     * Optional referrer or agent code. initView picks its hint, and a non-empty value makes
     * getUserInfo continue to getMPeople.
     */
    @InjectView(R.id.login_people)
    EditText mLoginPeople;

    /**
     * Despite the field name, this is a Button, and it opens RegisterActivity.
     */
    @InjectView(R.id.register_button)
    Button mLoginRegisterTextView;

    /**
     * 登录按钮
     */
    @InjectView(R.id.login_button)
    Button mLoginButton;
    /**
     * 用户名
     */
    @InjectView(R.id.login_username)
    EditText mLoginUsername;
    /**
     * 返回按钮
     */
    @InjectView(R.id.back_text_view)
    TextView mBack;
    /**
     * 密码
     */
    @InjectView(R.id.login_password)
    EditText mLoginPassword;
    /**
     * 忘记密码
     */
    @InjectView(R.id.login_forget_text_view)
    TextView mLoginForgetTextView;

    /**
     * Token from the login response; getUserInfo puts it in the authorization header, so it must
     * be set before that call.
     */
    private String mLoginAccess;
    // 用户名
    private String mUserName;
    // 密码
    private String mPwd;

    /**
     * Read on each login tap; when it is empty the referrer update in getMPeople is skipped.
     */
    private String mPeople;

    private String wxCode;   //微信code
    /**
     * Stays 0 when the launching intent has no login_model extra.
     */
    private int loginModel;
    /**
     * Created in initListener and passed to JPushUtil.setAlias, which reports a failed alias
     * through it.
     */
    private Handler mJpushhandler;
    /**
     * Profile parsed in getUserInfo; getMPeople copies its fields, so it must be non-null before
     * getMPeople runs.
     */
    private UserInfo user;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initView() {
        // Only the hint changes with IndexFragment.checktime; the field's value is used the same
        // way in both cases.
        if (1 == IndexFragment.checktime) {
            mLoginPeople.setHint("代理人代码(选填)");
        } else {
            mLoginPeople.setHint("推荐人(选填)");
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        //返回
        mBack.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                finish();
            }
        });

        // Only MSG_SET_FAIL is handled; any other message code is ignored.
        mJpushhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case JPushUtil.MSG_SET_FAIL:
                        ViewHelper.showToast(context, "没有网络连接!消息推送设置失败");
                        break;
                }
            }
        };

        //登录
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // The dialog shown here must be closed on every exit path, including the
                // validation failures below.
                showLoad("正在登录...");
                mUserName = mLoginUsername.getText().toString();
                mPwd = mLoginPassword.getText().toString();
                mPeople = mLoginPeople.getText().toString();
                /*第一步：验证表单填写合法*/
                final String validResult = validateLoginForm(mUserName, mPwd);

                // Only CONFIRM_OK goes to the network. Every other result, including the
                // phone-number messages that validateLoginForm returns as text, falls to the else
                // branch.
                if (CONFIRM_OK.equals(validResult)) {
                    // The header is added to the shared RestClient.client rather than to this one
                    // request.
                    RestClient.client.addHeader("Content-Type", "application/x-www-form-urlencoded");
                    RequestParams params = new RequestParams();
                    String username = null;
                    String password = null;
                    // If encryption throws, username and password stay null and are still added to
                    // the params.
                    try {
                        username = EncryptAsDoNet(mUserName, "12345678");
                        password = EncryptAsDoNet(mPwd, "12345678");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e("HTTP", "username===============" + username);
                    params.add("username", username);
                    params.add("password", password);
                    // The fields follow the OAuth 2.0 password grant: username, password and
                    // grant_type=password.
                    params.add("grant_type", "password");
                    RestClient.post(context, HealthApi.getLoginURL(), params, new BaseAsyncHttpResponseHandler() {

                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(int i, String s) {
                            Log.e("HTTP", "onSuccess===============" + i);
                            LoginRecv loginResponse = (LoginRecv) new LoginRecv().fromJsonStr(s);
                            // Success needs both a parsed body and a para equal to the success
                            // text; any other body counts as a failed login.
                            if (loginResponse != null && "成功".equals(loginResponse.para)) {
                                mLoginAccess = loginResponse.access_token;
                                // The token, a logged-in flag, the user name and the password are
                                // stored before the profile call, so they stay saved even if
                                // getUserInfo then fails.
                                XmlDB.getInstance(LoginActivity.this).saveKey("access_token", mLoginAccess);
                                XmlDB.getInstance(LoginActivity.this).saveKey("loign", true);
                                XmlDB.getInstance(LoginActivity.this).saveKey("userName", mUserName);
                                XmlDB.getInstance(LoginActivity.this).savePassword(mPwd);

                                // The dialog is not dismissed here; the later callbacks either
                                // dismiss it or finish the activity.
                                getUserInfo();
                            } else {
                                disMisLoad();
                                UIHelper.showToast(LoginActivity.this, "登录失败");
                            }
                        }

                        @Override
                        public void onFailure(int i, Throwable throwable, String s) {
                            // A non-empty body is read as an error description; a null or empty
                            // body is reported as a network problem.
                            if (s != null && !s.equals("")) {
                                Log.e("HTTP", "--s===============" + s);
                                LoginResponseBean responseBean = String2HealthModel.string2LoginResponseBean(s);
                                String errorDescriprion = responseBean.error_description;
                                Log.e("HTTP", "error_description===============" + errorDescriprion);
                                // A missing description, or the text null, dismisses and returns
                                // early. The two known messages are shown as they are, and any
                                // other gets the generic toast.
                                if (errorDescriprion == null || errorDescriprion.equals("null")) {
                                    disMisLoad();
                                    UIHelper.showToast(LoginActivity.this, "登录失败");
                                    return;
                                } else if (errorDescriprion.equals("密码错误") || errorDescriprion.equals("用户不存在")) {
                                    UIHelper.showToast(LoginActivity.this, errorDescriprion);
                                } else {
                                    UIHelper.showToast(LoginActivity.this, "登录失败");
                                }
                            } else {
                                UIHelper.showToast(LoginActivity.this, "网络异常!请检查网络!");
                            }
                            // Reached by every path except the early return, which dismisses on
                            // its own.
                            disMisLoad();
                        }
                    });
                } else {
                    // Validation failed. The constants matched below set the error on a field. The
                    // phone-number messages match none of them, because validateLoginForm has
                    // already set that error itself.
                    disMisLoad();
                    //表单填写有错误
                    if (USERNAME_EMPTY.equals(validResult)) {
                        mLoginUsername.setError("用户名不能为空！");
                        mLoginUsername.requestFocus();
                    } else if (USERNAME_IDEA.equals(validResult)) {
                        mLoginUsername.setError("请输入合法的手机号！");
                        mLoginUsername.requestFocus();
                    } else if (PASSWORD_EMPTY.equals(validResult)) {
                        mLoginPassword.setError("密码不能为空！");
                        mLoginPassword.requestFocus();
                    }
                }
            }
        });

        // 注册
        mLoginRegisterTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, RegisterActivity.class);
                // The request code tells this result apart from the forgot-password screen's.
                startActivityForResult(intent, IntentCode.request4Login2Register);
            }
        });

        //找回密码
        mLoginForgetTextView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                Intent intent = new Intent();
                intent.putExtra("title", "找回密码");
                intent.setClass(LoginActivity.this, ForgetPasswordActivity.class);
                startActivityForResult(intent, IntentCode.request4Login2ForgetPassword);
            }
        });
    }

    @Override
    public void initIntent() {
        // wx_code is read only in mode 1, so wxCode stays null in any other mode.
        loginModel = getIntent().getIntExtra("login_model", 0);
        if (loginModel == 1) {
            wxCode = getIntent().getStringExtra("wx_code");
        }
    }

    /**
     * 表单验证填写
     */
    public String validateLoginForm(String mLoginUserName, String mLoginPwd) {
        //表单填写正确合法
        String validResult = CONFIRM_OK;
        // The rules run in this order. An empty name fails. An 11-character name beginning 13, 14,
        // 15, 17 or 18 is treated as a phone number and then needs a password. Any other name
        // passes only if it contains @. For example, 13800000000 with an empty password gives
        // PASSWORD_EMPTY, 12345678901 gives the invalid-phone text, and abc gives the 11-digit
        // prompt.
        if (StringUtils.StringIsEmpty(mLoginUserName)) {
            validResult = USERNAME_EMPTY;
        }
        else {
            if (mLoginUserName.length() == 11) {
                if (mLoginUserName.substring(0, 2).equals("13") || mLoginUserName.substring(0, 2).equals("15")
                        || mLoginUserName.substring(0, 2).equals("18") || mLoginUserName.substring(0, 2).equals("14")
                        ||mLoginUserName.substring(0, 2).equals("17")) {
                    if (StringUtils.StringIsEmpty(mLoginPwd)) {
                        validResult = PASSWORD_EMPTY;
                    }
                } else {
                    if (!mLoginUserName.contains("@")) {
                        // The message text itself is returned, not a constant, so the field error
                        // is set here; the caller's else branch has no case for it.
                        validResult = "手机号码不合法";
                        mLoginUsername.setError("手机号码不合法");
                        mLoginUsername.requestFocus();
                    }

                }
            } else {
                if (!mLoginUserName.contains("@")) {
                    validResult = "请输入11位手机号码！";
                    mLoginUsername.setError(validResult);
                    mLoginUsername.requestFocus();
                }
            }

        }

        // The result is either CONFIRM_OK, one of the constants, or one of the two message strings
        // set above.
        return validResult;
    }

    private void getUserInfo() {
        // The token saved from the login response is attached to the shared client as a bearer
        // header.
        RestClient.client.addHeader("authorization", "Bearer " + mLoginAccess);
        RestClient.get(HealthApi.getUserInfoURL(), new BaseAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, String s) {
                Log.e("TAG", "获取基本信息成功：s===============" + i);
                // The parsed profile is kept in user so that getMPeople can build its request from
                // it.
                user = (UserInfo) new UserInfo().fromJsonStr(s);
                if (user != null) {
                    // A failed alias comes back through mJpushhandler, which shows a toast.
                    JPushUtil.setAlias(context, mUserName, mJpushhandler);
                    user.formatData();
                    ViewHelper.saveUserInfo(LoginActivity.this, user);
                    // With no referrer, login ends here with result code 2015. Otherwise
                    // getMPeople sends the referrer and finishes on its own success.
                    if (mPeople.equals("") || mPeople == null) {
                        UIHelper.showToast(LoginActivity.this, "登录成功！！！");
                        setResult(2015);
                        finish();
                    } else {
                        getMPeople();
                    }
                }

            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                Log.e("TAG", "onFailure：s===============" + s);
                disMisLoad();
                UIHelper.showToast(LoginActivity.this, "网络不稳定，响应失败，请再次请求！");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Copies the fetched profile into a modify request with referrer set from the form and posts
     * it as JSON. Status 1 caches the profile fields and finishes with result code 2015. Status 4
     * shows the server's description and leaves the screen open.
     */
    public void getMPeople() {
        UserInfoRequestBean userInfoRequestBean = new UserInfoRequestBean();
        final UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.useraccount = user.HandPhone;
        userInfoBean.fullname = user.Name;
        userInfoBean.idtype = user.IdType;
        userInfoBean.idnumber = user.IdNo;
        userInfoBean.gender = user.Sex;
        userInfoBean.birthdate = user.Birthday;
        // Adding an empty string turns a null address into the text null rather than passing null.
        userInfoBean.address = user.Address + "";
        userInfoBean.province = user.Province;
        userInfoBean.city = user.City;
        userInfoBean.area = user.Area;
        userInfoBean.zipno = user.ZipNo;
        userInfoBean.referrer = mPeople;

        userInfoRequestBean.modifyUserJson = userInfoBean;
        String jsonString = String2HealthModel.String2UserInfoRequestBean(userInfoRequestBean);
        Log.e("TAG", "jsonString-=====" + jsonString);
        // Switches the content type on the shared client to JSON for this body.
        RestClient.client.addHeader("Content-Type", "application/json");

        RestClient.postJson(context, HealthApi.changeUserInfoURL(), jsonString, new BaseAsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int i, String s) {

                ResponseBean responseBean = String2HealthModel.string2ResponseBean(s);
                Log.e("TAG", "s-=====" + s);
                String status = responseBean.responseInfo.status;
                String statusDesc = responseBean.responseInfo.statusDesc;

                // Dismissed before the status is checked, so every response closes the dialog.
                disMisLoad();
                if ("1".equals(status)) {
                    // The values cached here come from the request that was sent, not from the
                    // response body.
                    XmlDB.getInstance(LoginActivity.this).saveKey("fillName", userInfoBean.fullname);
                    XmlDB.getInstance(LoginActivity.this).saveKey("gender", userInfoBean.gender);
                    XmlDB.getInstance(LoginActivity.this).saveKey("idType", userInfoBean.idtype);
                    XmlDB.getInstance(LoginActivity.this).saveKey("idNumber", userInfoBean.idnumber);
                    XmlDB.getInstance(LoginActivity.this).saveKey("birthDate", userInfoBean.birthdate);
                    XmlDB.getInstance(LoginActivity.this).saveKey("address", userInfoBean.address);
                    XmlDB.getInstance(LoginActivity.this).saveKey("province", userInfoBean.province);
                    XmlDB.getInstance(LoginActivity.this).saveKey("city", userInfoBean.city);
                    XmlDB.getInstance(LoginActivity.this).saveKey("area", userInfoBean.area);
                    XmlDB.getInstance(LoginActivity.this).saveKey("zipCode", userInfoBean.zipno);
                    XmlDB.getInstance(LoginActivity.this).saveKey("referrer", mPeople);
                    UIHelper.showToast(LoginActivity.this, "登录成功！！！");
                    setResult(2015);
                    finish();
                } else if ("4".equals(status)) {
                    UIHelper.showToast(context, statusDesc);
                }

            }

            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                disMisLoad();
                UIHelper.showToast(context, "网络不稳定，请求失败，请再次请求！");
            }
        });
    }

    /**
     * Encrypts with DES in CBC mode with PKCS5 padding, using the key text's UTF-8 bytes as both
     * the key and the IV, and returns Base64 text. DESKeySpec needs at least 8 bytes and the CBC
     * IV must be exactly 8, so strKey must be 8 UTF-8 bytes. Base64.DEFAULT wraps lines and adds a
     * trailing newline.
     */
    public static String EncryptAsDoNet(String strMing, String strKey)
            throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

        DESKeySpec desKeySpec = new DESKeySpec(strKey.getBytes("UTF-8"));

        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
        IvParameterSpec iv = new IvParameterSpec(strKey.getBytes("UTF-8"));
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        // The plaintext uses the platform default charset while the key uses UTF-8 explicitly; on
        // Android the default is UTF-8.
        byte[] bytes = strMing.getBytes();

        byte[] encryptStrBytes = cipher.doFinal(bytes);
        return new String(Base64.encode(encryptStrBytes, Base64.DEFAULT));
    }

    /**
     * Reverses EncryptAsDoNet: it Base64-decodes, then decrypts with the same key-as-IV scheme. It
     * needs the same 8-byte key text, and a wrong key or damaged input makes doFinal throw.
     */
    public static String DecryptDoNet(String strMi, String strKey) throws Exception {
        byte[] bytesrc = Base64.decode(strMi.getBytes(), Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKeySpec = new DESKeySpec(strKey.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
        IvParameterSpec iv = new IvParameterSpec(strKey.getBytes("UTF-8"));
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        byte[] retByte = cipher.doFinal(bytesrc);
        return new String(retByte);
    }


}
