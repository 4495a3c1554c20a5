/*
 * Shows the logged-in user's profile from locally stored values and lets the user move on to
 * editing it. initView picks the label of the referrer row from IndexFragment.checktime. initData
 * fills every text field from XmlDB keys and starts a user-info request whose parsed reply is
 * handed to ViewHelper.saveUserInfo, without touching the views. The edit button opens
 * AlterPersonalDataActivity and finishes this screen.
 */
package com.welnovo.fxhealth.person;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.bean.UserInfo;
import com.welnovo.fxhealth.constant.HealthApi;
import com.welnovo.fxhealth.index.IndexFragment;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.jasonchen.base.utils.BaseAsyncHttpResponseHandler;
import com.jasonchen.base.utils.RestClient;
import com.jasonchen.base.view.UIHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class ShowPersonalDataActivity extends BaseTempleActivity {

    @InjectView(R.id.person_my_account)
    TextView mMyAccount;
    @InjectView(R.id.person_my_name)
    TextView mMyName;
    @InjectView(R.id.person_IdNo)
    TextView mMyIdNo;
    @InjectView(R.id.person_my_IdType)
    TextView mMyIdType;
    @InjectView(R.id.person_my_sex)
    TextView mMySex;
    @InjectView(R.id.person_my_birthday)
    TextView mBirthday;
    @InjectView(R.id.personal_data_button)
    Button mDataButton;
    @InjectView(R.id.person_my_referees)
    TextView mReferees;
    @InjectView(R.id.person_my_referees_zhi)
    TextView mRefereesZhi;
    @InjectView(R.id.person_address)
    TextView mMyAddress;
    @InjectView(R.id.person_zipCode)
    TextView mMyZipCode;
    /**
     * Bearer token read from "access_token" in getUserInfo. It is an empty string when no token is
     * stored.
     */
    private String mLoginAccess;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_personal_data_show);
    }

    @Override
    public void initView() {
        // A checktime of 1 labels the row as agent code. Any other value labels it as referrer.
        if (1 == IndexFragment.checktime) {
            mRefereesZhi.setText("代理人代码");
        } else {
            mRefereesZhi.setText("推荐人");
        }
    }

    @Override
    public void initData() {
        // If the flag is unset, no field is filled and only an error toast is shown.
        if (XmlDB.getInstance(this).getKeyBooleanValue("loign", false)) {
            // The request is asynchronous, so the reads below use whatever was stored before it
            // returns.
            getUserInfo();
            final String userName = XmlDB.getInstance(this).getKeyString("userName", "");
            final String fillName = XmlDB.getInstance(this).getKeyString("fillName", "");
            String gender = XmlDB.getInstance(this).getKeyString("gender", "");
            final String idType = XmlDB.getInstance(this).getKeyString("idType", "");
            final String idNumber = XmlDB.getInstance(this).getKeyString("idNumber", "");
            String birthDate = XmlDB.getInstance(this).getKeyString("birthDate", "");
            String address = XmlDB.getInstance(this).getKeyString("address", "");
            String zipCode = XmlDB.getInstance(this).getKeyString("zipCode", "");
            String province = XmlDB.getInstance(this).getKeyString("province", "");
            String city = XmlDB.getInstance(this).getKeyString("city", "");
            String area = XmlDB.getInstance(this).getKeyString("area", "");
            String referees = XmlDB.getInstance(this).getKeyString("referrer", "");
            mMyAccount.setText(userName);
            mMyName.setText(fillName);
            mMyIdNo.setText(idNumber);
            mMyIdType.setText(idType);
            mMySex.setText(gender);
            mBirthday.setText(birthDate);
            mReferees.setText(referees);
            // Municipalities have no separate city level, so the city is skipped. Province 北京市,
            // area 朝阳区 and address X give 北京市朝阳区X. Other provinces join province, city, area and
            // address in that order.
            if (province.equals("北京市") || province.equals("上海市") || province.equals("天津市") || province.equals("重庆市")) {
                mMyAddress.setText(province + area + address);
            } else {
                mMyAddress.setText(province + city + area + address);
            }
            mMyZipCode.setText(zipCode);
        } else {
            UIHelper.showToast(context,"登录状态出错,请重新登陆!");
        }
    }

    @Override
    public void initListener() {
        mDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                Intent intent = new Intent(ShowPersonalDataActivity.this, AlterPersonalDataActivity.class);
                startActivity(intent);
                // Finishing means that leaving the edit screen does not return to this one.
                finish();
            }
        });
    }

    @Override
    public void initIntent() {

    }

    /**
     * 获取基本信息
     */
    private void getUserInfo() {
        mLoginAccess = XmlDB.getInstance(this).getKeyString("access_token", "");
        // The token goes into an authorization header on the shared RestClient.client before the
        // GET is sent.
        RestClient.client.addHeader("authorization", "Bearer " + mLoginAccess);
        RestClient.get(HealthApi.getUserInfoURL(), new BaseAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e("TAG", "获取基本信息成功：s===============" + content);
                UserInfo user = (UserInfo) new UserInfo().fromJsonStr(content);
                // A null parse result saves nothing. Otherwise formatData runs on the user,
                // ViewHelper stores it, and the "loign" flag is written as true again.
                if (user != null) {
                    user.formatData();
                    ViewHelper.saveUserInfo(ShowPersonalDataActivity.this, user);
                    XmlDB.getInstance(ShowPersonalDataActivity.this).saveKey("loign", true);
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, String content) {
                // Failure is only logged, and the fields keep the values already shown.
                Log.e("HTTP", "ssss===============" + content);
            }
        });
    }

}
