/*
 * Shows a fixed authorization letter and lets the user grant or revoke consent to health
 * intervention, keeping the current state in the XmlDB key userState. initView reads that key and
 * sets the authorized flag and both labels. The confirm button sends the opposite of the current
 * state through ApiUtil.submitMell, and the Handler built in initData applies the server's answer.
 * The flag, the radio's checked state and the two labels are shared between the click listener and
 * that Handler, so initData must have created mHandle before a click sends a request.
 */
package com.welnovo.fxhealth.health.document;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSONObject;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseFragmentV4;
import com.welnovo.fxhealth.bean.ReturnResult;
import com.welnovo.fxhealth.utils.ApiUtil;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.google.gson.Gson;
import com.jasonchen.base.utils.StringUtils;
import com.jasonchen.base.view.ExamRadioButton;

public class HealthAuthorizeFrag extends BaseFragmentV4 implements View.OnClickListener {

    @InjectView(R.id.ryes) ExamRadioButton radio;
    @InjectView(R.id.tv_zhuangtai) TextView tvState;
    @InjectView(R.id.author_text) TextView mAuthorText;
    @InjectView(R.id.btn_confirm2) Button mConfirm;
    @InjectView(R.id.no_agree) TextView no_agree;

    private int selectIndex;

    private String state;

    Handler mHandle;
    private String userName;
    private String userPhone;

    /**
     * Last known consent state on this screen. It decides whether a confirm revokes or grants, and
     * it flips only after a successful response.
     */
    boolean authorized = false;



    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_health_authorize, container, false);
    }

    @Override
    public void initView(View currentView) {
        state = XmlDB.getInstance(getActivity()).getKeyStringValue("userState", "");
        mAuthorText.setText("尊敬的客户：\n　　您好！\n　　根据您在示例公司（以下称“我公司”）有效保单的保费累计标准，恭喜您获得了我公司提供的健康管家尊享服务，您将获得我们的健康顾问给到的专业、贴心的管家式医疗保健服务。\n　　因健康档案可能涉及个人的健康隐私情况，故我们将在您同意并授权的情况下进行健康信息的收集与分析。我们收集您的健康资料的方式主要来源于您在投保时所提供的相关健康资料，当然如您愿意，也可以将您的健康资料（如就医记录、体检报告等）主动给到我们，我们都将为您细心分类、整理，并在您方便的时候提供健康干预与追踪服务。\n健康干预与追踪服务的内容主要包括：电话沟通健康资料评估结果、定期通过电话/邮件等方式进行健康注意事项提醒（我公司可能会对健康干预与追踪服务的方式或频率进行调整，此服务的最终解释权归示例公司所有）。\n　　如您认可并希望享受我们的健康管家服务，请进行健康授权，谢谢！\n　　守护您和家人的健康将是我们不变的追求……\n示例公司\n健康管家服务授权确认书\n　　本人授权示例公司收集和分析我的健康信息（包括但不限于就医记录、体检报告等），并愿意接受贵司提供的健康干预与追踪服务。");
        mAuthorText.setMovementMethod(ScrollingMovementMethod.getInstance());


        // Only the exact stored value 是 counts as authorized. Any other value, including the empty
        // default when the key was never saved, shows the not-authorized labels.
        if (state.equals("是")) {
            authorized = true;
            no_agree.setText("取消授权");
            tvState.setText("健康干预授权（已授权）：");
        } else {
            authorized = false;
            tvState.setText("健康干预授权（未授权）：");
            no_agree.setText("授权");
        }


    }

    @Override
    public void initData() {
        // DATA_OK carries the raw response string in obj, and DATA_ERR means the request failed.
        mHandle = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case ApiUtil.DATA_OK:
                        String msgString = (String) msg.obj;   //  转换String
                        // The fastjson parse and toString round trip produces the text that Gson
                        // maps to ReturnResult, so the response string must be parseable JSON
                        // here.
                        String json = JSONObject.parse(msgString).toString();
                        if (!StringUtils.isEmpty(json)) {
                            ReturnResult result = new Gson().fromJson(json, ReturnResult.class);
                            Log.e("userType", "###" + msg.obj.toString());
                            // Only result "1" counts as success. The branch is chosen by the flag
                            // as it stood when the request was sent. For example, authorized true
                            // with the radio checked saves 否, clears the flag and switches both
                            // labels to the not-authorized text.
                            if ("1".equals(result.result)) {
                                if (authorized && radio.isChecked()) {
                                    ViewHelper.showToast(getActivity(), "取消干预授权成功！");
                                    XmlDB.getInstance(getActivity()).saveKey("userState", "否");
                                    authorized = false;
                                    no_agree.setText("授权");
                                    tvState.setText("健康干预授权（未授权）：");
                                } else if (!authorized && radio.isChecked()) {
                                    ViewHelper.showToast(getActivity(), "干预授权成功！");
                                    XmlDB.getInstance(getActivity()).saveKey("userState", "是");
                                    authorized = true;
                                    no_agree.setText("取消授权");
                                    tvState.setText("健康干预授权（已授权）：");
                                }
                                // Unchecking the radio means a second confirm sends nothing until
                                // the user ticks it again.
                                radio.setChecked(false);
                            }else{
                                ViewHelper.showToast(getActivity(),"干预授权失败！");
                            }
                        }
                        break;
                    case ApiUtil.DATA_ERR:
                        ViewHelper.showToast(getActivity(),"干预授权失败！");
                        break;
                }
            };
        };
    }

    @Override
    public void initListener() {
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number sent with the request is read from the key userName.
                userPhone = XmlDB.getInstance(getActivity()).getKeyStringValue("userName", "");
                Log.e("$$$ userPhone :",userPhone);
                // selectIndex 0 revokes and 1 grants. With the radio unchecked nothing is sent.
                if (!radio.isChecked()) {
                    return;
                }
                // The early return guarantees the radio is checked, so exactly one branch runs and
                // selectIndex always comes from the current flag.
                if (authorized && radio.isChecked()){
                    selectIndex = 0;
                }else if (!authorized && radio.isChecked()){
                    selectIndex = 1;
                }
                // Both branches send the chosen index as the string "1" or "0", and the reply
                // arrives on mHandle.
                if (selectIndex == 1){
                    ApiUtil.submitMell(getActivity(), userPhone, selectIndex + "", mHandle);
                }else{
                    ApiUtil.submitMell(getActivity(), userPhone, 0 + "", mHandle);
                }
            }
        });
    }

    /**
     * Left empty because the confirm button uses its own anonymous listener.
     */
    @Override
    public void onClick(View v) {

    }
}
