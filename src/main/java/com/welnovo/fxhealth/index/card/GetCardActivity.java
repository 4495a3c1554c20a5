/*
 * Lets a user request a card with a phone number, an SMS verification code and a name. The code
 * button checks the number, posts an SMS request and starts a 60-second countdown that locks the
 * button. The claim button checks the form and calls getCard, which posts the claim and branches
 * on the returned status. For statuses "1" and "2" it posts a second lookup for the same number
 * and, if the lookup succeeds, offers to open CardInfoActivity. The listeners use the dialogs
 * built in initView and the timer built in initData, so both methods must run before any click.
 */
package com.welnovo.fxhealth.index.card;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.constant.HealthApi;
import com.welnovo.fxhealth.model.CardBean;
import com.welnovo.fxhealth.model.CardInfoRequestBean;
import com.welnovo.fxhealth.model.CardInfoResponseBean;
import com.welnovo.fxhealth.model.CardRequestBean;
import com.welnovo.fxhealth.model.ResponseBean;
import com.welnovo.fxhealth.model.SMSBean;
import com.welnovo.fxhealth.model.SMSRequestBean;
import com.welnovo.fxhealth.utils.String2HealthModel;
import com.welnovo.fxhealth.utils.XmlDB;
import com.jasonchen.base.utils.BaseAsyncHttpResponseHandler;
import com.jasonchen.base.utils.RestClient;
import com.jasonchen.base.utils.StringUtils;
import com.jasonchen.base.view.UIHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Description:
 * 领取卡
 */

public class GetCardActivity extends BaseTempleActivity{
    /**
     * Bound by GetCardActivity$$ViewInjector by resource id. The button is cast to TextView, so
     * the layout view must be a TextView or a subclass of it.
     */
    @InjectView(R.id.get_card_code_textview)
    TextView mGetCardCodeTextView;
    @InjectView(R.id.get_card_num)
    EditText mGetCardNum;
    @InjectView(R.id.get_card_code_edittext)
    EditText mGetCardCodeEditText;
    @InjectView(R.id.get_card_button)
    TextView mGetCardButton;
    @InjectView(R.id.get_card__username_edit_text)
    EditText mGetCardUserName;

    /**
     * Covers only the claim request. It is shown in onStart and dismissed in both callbacks of
     * getCard's handler.
     */
    private ProgressDialog progressDialog;
    private ProgressDialog smsProgressDialog;
    /**
     * One timer is built in initData and restarted by every SMS request.
     */
    private RequestCode requestCode;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_get_card);
    }

    @Override
    public void initView() {
        progressDialog=new ProgressDialog(context);
        progressDialog.setMessage("正在领取中，请稍后！");
        smsProgressDialog = new ProgressDialog(this);
        smsProgressDialog.setMessage("正在发送验证码...");
    }

    @Override
    public void initData() {
        // Runs for 60000 ms and ticks every 1000 ms, so the code button stays locked for about a
        // minute.
        requestCode = new RequestCode(60000, 1000);
    }

    @Override
    public void initListener() {
        //验证码

        mGetCardCodeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                String mobileString = mGetCardNum.getText().toString();// 手机号码

                String errString = validateMobile(mobileString);

                // validateMobile signals success only by returning this exact literal, so both
                // strings must stay identical. Any other result means an error is already shown on
                // the number field, and nothing is sent.
                if ("参数验证通过！".equals(errString)){
                    SMSRequestBean smsRequestBean = new SMSRequestBean();
                    SMSBean smsBean = new SMSBean();

                    smsBean.mobilephone = mobileString;
                    smsRequestBean.getMessageJson = smsBean;

                    String jsonString = String2HealthModel.String2SMSRequestBean(smsRequestBean);
                    Log.i("TAG", "jsonString-=====" + jsonString);

                    // The header is set on the shared static client before each post, so it also
                    // applies to requests sent elsewhere through that client.
                    RestClient.client.addHeader("Content-Type", "application/json");
                    RestClient.postJson(context, HealthApi.getSMSURL(),jsonString,new BaseAsyncHttpResponseHandler(){

                        @Override
                        public void onStart() {
                            super.onStart();
                            // The countdown starts when the request starts, not when it succeeds.
                            // A failed send therefore still locks the button for the full minute.
                            requestCode.start();
                            smsProgressDialog.show();
                        }

                        @Override
                        public void onSuccess(int statusCode, String s) {
                            Log.i("TAG", "s===============" + s);
                            ResponseBean responseBean = String2HealthModel.string2ResponseBean(s);
                            String status = responseBean.messResponse.status;
                            String statusDesc = responseBean.messResponse.statusDesc;
                            // Only "1" counts as sent. Every other status shows the failure toast.
                            if ("1".equals(status)){
                                UIHelper.showToast(context, "验证码已经发到手机，请注意查收...");
                            }else {
                                UIHelper.showToast(GetCardActivity.this,"短信发送失败");
                            }
                            smsProgressDialog.dismiss();
                        }

                        @Override
                        public void onFailure(int statusCode, Throwable error, String content) {
                            // A transport failure only closes the dialog. No toast is shown, and
                            // the countdown keeps running.
                            smsProgressDialog.dismiss();
                        }
                    });

                }

            }
        });

        mGetCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                String userAccount = mGetCardNum.getText().toString();// 手机号码
                String verfyCode = mGetCardCodeEditText.getText().toString();// 验证码
                String realName = mGetCardUserName.getText().toString();
                // This checks less than validateMobile: the number must be non-empty and 11
                // characters long, and the code must be non-empty. The name is passed in but never
                // tested, and the prefix check is not repeated.
                String errString = validateLoginForm(userAccount, verfyCode,realName);
                if("参数验证通过！".equals(errString)) {
                    getCard(userAccount, verfyCode, realName);
                }

            }
        });

    }


    /**
     * Wraps the number, name and code in a CardBean under addProtectCardJson and posts the JSON to
     * the card URL. The reply is read from responseAddCardJson. Status "1" or "2" starts a card
     * lookup, status "0" or "3" shows the server's statusDesc, and any other status does nothing
     * visible. The progress dialog is closed on every success path and on failure.
     */
    public void getCard(final String userAccount ,String verfyCode,String realName){
        CardRequestBean cardRequestBean = new CardRequestBean();

        CardBean cardBean = new CardBean();

        cardBean.mobilephone = userAccount;
        cardBean.username = realName;
        cardBean.checkcode = verfyCode;
        cardRequestBean.addProtectCardJson = cardBean;

        String jsonString = String2HealthModel.String2CardRequestBean(cardRequestBean);

        RestClient.client.addHeader("Content-Type", "application/json");
        RestClient.postJson(context, HealthApi.getCardURL(),jsonString,new BaseAsyncHttpResponseHandler(){

            @Override
            public void onStart() {
                super.onStart();
                progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, String s) {
                Log.i("TAG", "s===============" + s);
                ResponseBean responseBean = String2HealthModel.string2ResponseBean(s);
                String status = responseBean.responseAddCardJson.status;
                String statusDesc = responseBean.responseAddCardJson.statusDesc;

                if ("1".equals(status)){
                    Log.i("TAG","statusDesc===============" + statusDesc);

                    // Status "1" posts a second request to the card-info URL, wrapped under
                    // checkProCardJson. This nested call runs on its own after the outer callback
                    // returns.
                    CardInfoRequestBean cardInfoRequestBean = new CardInfoRequestBean();

                    CardBean cardBean = new CardBean();
                    // The lookup uses the number the claim was sent for.
                    cardBean.mobilephone = userAccount;
                    cardInfoRequestBean.checkProCardJson = cardBean;


                    String jsonString = String2HealthModel.String2CardInfoRequestBean(cardInfoRequestBean);
                    Log.i("TAG", "jsonString-=====" + jsonString);

                    RestClient.client.addHeader("Content-Type", "application/json");
                    // This handler has no onStart, and the outer dialog is dismissed right after
                    // the post. The lookup therefore runs with no progress dialog.
                    RestClient.postJson(context, HealthApi.getCardInfoURL(),jsonString,new BaseAsyncHttpResponseHandler(){

                        @Override
                        public void onSuccess(int statusCode, String s) {
                            Log.i("TAG", "s===============" + s);

                            // A null body is skipped silently, and the user sees nothing.
                            if (s!= null){

                                final CardInfoResponseBean cardInfoResponseBean = String2HealthModel.string2CardInfoResponseBean(s);
                                // Lookup status "0" opens a new GetCardActivity on top of this
                                // one. Status "1" saves the card and asks the user whether to use
                                // it. Any other status does nothing.
                                if (cardInfoResponseBean.responseCheckProCard.status.equals("0")){
                                    Intent intent = new Intent();
                                    intent.setClass(context, GetCardActivity.class);
                                    startActivity(intent);
                                }else if(cardInfoResponseBean.responseCheckProCard.status.equals("1")){

                                    // Stores the server's card number and full name in XmlDB under
                                    // the keys "cardNo" and "fullName", so other screens can read
                                    // them.
                                    XmlDB.getInstance(GetCardActivity.this).saveKey("cardNo",cardInfoResponseBean.responseCheckProCard.cardNo);
                                    XmlDB.getInstance(GetCardActivity.this).saveKey("fullName",cardInfoResponseBean.responseCheckProCard.fullName);

                                    // "是" closes this screen and opens CardInfoActivity with the
                                    // lookup's phone, userId and fullName as extras. "否" only
                                    // closes the dialog and leaves the user on this form.
                                    new AlertDialog.Builder(GetCardActivity.this).setMessage("恭喜您领取成功，是否使用守护卡？").setTitle("温馨提醒！").setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // finish() comes first, so Back from CardInfoActivity
                                            // skips this form. The later startActivity still runs
                                            // in the same click.
                                            finish();
                                            Intent intent = new Intent(context, CardInfoActivity.class);
                                            intent.putExtra("userAccount",cardInfoResponseBean.responseCheckProCard.mobilePhone);
                                            intent.putExtra("userId", cardInfoResponseBean.responseCheckProCard.userId);
                                            intent.putExtra("fullName", cardInfoResponseBean.responseCheckProCard.fullName);
                                            startActivity(intent);
                                        }
                                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Throwable error, String content) {
                            UIHelper.showToast(context, "数据异常");
                        }
                    });
                }else if("2".equals(status)) {

                    // Status "2" sends the same lookup as the new-claim branch, again keyed by the
                    // number the claim was sent for.
                    CardInfoRequestBean cardInfoRequestBean = new CardInfoRequestBean();

                    CardBean cardBean = new CardBean();
                    cardBean.mobilephone = userAccount;
                    cardInfoRequestBean.checkProCardJson = cardBean;


                    String jsonString = String2HealthModel.String2CardInfoRequestBean(cardInfoRequestBean);
                    Log.i("TAG", "jsonString-=====" + jsonString);

                    RestClient.client.addHeader("Content-Type", "application/json");
                    RestClient.postJson(context, HealthApi.getCardInfoURL(), jsonString, new BaseAsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, String s) {
                            Log.i("TAG", "s===============" + s);

                            if (s != null) {

                                final CardInfoResponseBean cardInfoResponseBean = String2HealthModel.string2CardInfoResponseBean(s);
                                // Only lookup status "1" is handled here. Unlike the new-claim
                                // branch, status "0" does nothing.
                                if (cardInfoResponseBean.responseCheckProCard.status.equals("1")) {

                                    // In the already-claimed case, a single space is stored for
                                    // both keys instead of server values. CardInfoActivity gets the
                                    // card's owner as extras, as after a new claim.
                                    XmlDB.getInstance(GetCardActivity.this).saveKey("cardNo", " ");
                                    XmlDB.getInstance(GetCardActivity.this).saveKey("fullName", " ");

                                    // Same choice as after a new claim, with a message saying the
                                    // card was already claimed.
                                    new AlertDialog.Builder(GetCardActivity.this).setMessage("您已经领取过了，是否使用守护卡？").setTitle("温馨提醒！").setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            finish();
                                            Intent intent = new Intent(context, CardInfoActivity.class);
                                            intent.putExtra("userAccount",cardInfoResponseBean.responseCheckProCard.mobilePhone);
                                            intent.putExtra("userId", cardInfoResponseBean.responseCheckProCard.userId);
                                            intent.putExtra("fullName", cardInfoResponseBean.responseCheckProCard.fullName);
                                            startActivity(intent);
                                        }
                                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Throwable error, String content) {
                            UIHelper.showToast(context, "数据异常");
                        }
                    });

                }else if("0".equals(status)){
                    // Status "0" shows the server's own description.
                    UIHelper.showToast(context,statusDesc);
                }else if("3".equals(status)){
                    // Status "3" is handled the same way as "0".
                    UIHelper.showToast(context,statusDesc);
                }

                // Runs after whichever branch was taken. For "1" and "2" the lookup may still be
                // in flight at this point.
                progressDialog.dismiss();

            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // On failure the claim dialog is closed too, so it never stays on screen after an
                // error.
                UIHelper.showToast(context, "数据异常");
                progressDialog.dismiss();
            }
        });

    }

    /**
     * A countdown that keeps the code button locked until it finishes. onTick relabels and greys
     * the button each second, and onFinish restores the label, the click state and the action-bar
     * colour.
     */
    class RequestCode extends CountDownTimer {

        public RequestCode(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mGetCardCodeTextView.setText("获取验证码");
            mGetCardCodeTextView.setClickable(true);
            mGetCardCodeTextView.setBackgroundColor(getResources().getColor(R.color.action_bar_bg));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The text always shows a fixed 60, followed by the remaining whole seconds. For
            // example, 59400 ms left gives 59400 / 1000 = 59 under integer division.
            mGetCardCodeTextView.setText("请等待" + 60 + "秒" + "(" + millisUntilFinished
                    / 1000 + ")");
            // Reapplied on every tick. Only onFinish makes the button clickable again.
            mGetCardCodeTextView.setClickable(false);
            mGetCardCodeTextView.setBackgroundColor(getResources().getColor(R.color.grey));
        }

    }

    /**
     * 验证手机号
     */
    public String validateMobile(String username) {
        // Stops at the first failed check, sets the error on the number field and moves focus
        // there. The checks run in order: empty, length not 11, prefix not in 13, 14, 15, 17 or
        // 18. For example, "12345678901" passes the length check and then fails on the prefix
        // "12".
        String resultString = "参数验证通过！";
        if (StringUtils.StringIsEmpty(username)) {
            resultString = "帐号不能为空！";
            mGetCardNum.setError(resultString);
            mGetCardNum.requestFocus();

        } else if (username.length() != 11) {
            resultString = "请输入11位手机号码！";
            mGetCardNum.setError(resultString);
            mGetCardNum.requestFocus();

        } else if (!(username.substring(0, 2).equals("13") || username.substring(0, 2).equals("15") || username.substring(0, 2).equals("18") || username.substring(0, 2).equals("14")||username.substring(0,2).equals("17"))) {
            resultString = "手机号码不合法";
            mGetCardNum.setError(resultString);
            mGetCardNum.requestFocus();
        }
        return resultString;
    }

    /**
     * 参数验证
     */

    public String validateLoginForm(String username, String verfyCode,String realname) {
        // Returns the same literal as validateMobile on success, so callers can use one test for
        // both.
        String resultString = "参数验证通过！";
        if (StringUtils.StringIsEmpty(username)) {
            resultString = "帐号不能为空！";
            mGetCardNum.setError(resultString);
            mGetCardNum.requestFocus();

        }
        else if (username.length() != 11) {
            resultString = "请输入11位手机号码！";
            mGetCardNum.setError(resultString);
            mGetCardNum.requestFocus();
        }

        else if (StringUtils.StringIsEmpty(verfyCode)) {
            resultString = "验证码不能为空";
            mGetCardCodeEditText.setError(resultString);
            mGetCardCodeEditText.requestFocus();
        }


        return resultString;
    }

    /**
     * The screen reads no extras from its intent.
     */
    @Override
    public void initIntent() {

    }
}
