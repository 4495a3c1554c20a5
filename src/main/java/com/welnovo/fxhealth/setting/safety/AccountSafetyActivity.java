/*
 * Shows the account-safety screen: the logged-in user name, plus rows that open password change,
 * open gesture-password setup, or clear the saved gesture password. State comes from XmlDB under
 * the keys "loign", "userName" and "signpwd". initView reads "signpwd" to decide whether the clear
 * row is visible, and initData fills the texts from the login flag. Clearing runs cleanDialogPwd,
 * then checkPwd when the user confirms, then saveSignPwd with an empty string, then initView
 * again.
 */
package com.welnovo.fxhealth.setting.safety;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.welnovo.fxhealth.view.CustomDialog;
import com.jasonchen.base.utils.StringUtils;
import com.jasonchen.base.view.UIHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 账号安全界面
 */
public class AccountSafetyActivity extends BaseTempleActivity implements View.OnClickListener {

    @InjectView(R.id.val_user_name)
    TextView mUserNameTxt;

    @InjectView(R.id.layout_user_name)
    LinearLayout mUserNameLayout;

    @InjectView(R.id.val_pwd)
    TextView mPwdTxt;

    @InjectView(R.id.layout_pwd)
    LinearLayout mPwdLayout;

    @InjectView(R.id.layout_pwd2)
    LinearLayout mSignPwdLayout;

    @InjectView(R.id.layout_cleanpwd)
    LinearLayout mCleanPwd;



    @Override
    public void setContentView() {
        setContentView(R.layout.activity_account_safety);
    }

    @Override
    public void initView() {
        // An empty or absent "signpwd" means no gesture password is saved, so the clear row is
        // hidden; any non-empty value shows it. checkPwd calls this method again after clearing so
        // the row updates at once.
        String signpwd = XmlDB.getInstance(context).getKeyString("signpwd","");
        if(signpwd.equals(""))
            mCleanPwd.setVisibility(View.GONE);
        else
            mCleanPwd.setVisibility(View.VISIBLE);

    }

    @Override
    public void initData() {
        // The "loign" flag chooses the text. When the user is logged out, or when no "userName" is
        // stored, the name text ends up empty. The password text is set to an empty string on both
        // paths.
        boolean loginStatus = XmlDB.getInstance(this).getKeyBooleanValue("loign",false);
        if ( loginStatus ) {
            String loginUserName = XmlDB.getInstance( this ).getKeyString("userName", "");
            String phone = XmlDB.getInstance(this).getKeyString("phone","");
            mUserNameTxt.setText( loginUserName);
            mPwdTxt.setText("");
        } else {
            mUserNameTxt.setText( "" );
            mPwdTxt.setText("" );
        }
    }

    @Override
    public void initListener() {
        // Only the three rows get listeners; mUserNameLayout gets none, so tapping the name row
        // does nothing on this screen.
        mPwdLayout.setOnClickListener(this);
        mSignPwdLayout.setOnClickListener(this);
        mCleanPwd.setOnClickListener(this);

    }

    @Override
    public void initIntent() {

    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.layout_pwd:
                ViewHelper.showPwdModify( AccountSafetyActivity.this );
                break;
            case R.id.layout_pwd2:
                // Gesture-password setup requires a login: checkLoginStatus shows a toast and
                // blocks the action otherwise. Password change and clearing go ahead without that
                // check.
                if  (checkLoginStatus()){
                    ViewHelper.showSignPwd( AccountSafetyActivity.this , 0);
                }
             break;
             case R.id.layout_cleanpwd:
                 cleanDialogPwd();
             break;

            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK skips both the switch and the call to
        // super.onActivityResult.
        if ( resultCode == RESULT_OK ) {
            switch ( requestCode ) {
                case ViewHelper.CODE_BIND_PHONE:
                    String phone = XmlDB.getInstance( AccountSafetyActivity.this ).getKeyString( "phone", "" );
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reads the same "loign" flag as initData. It returns false and shows a not-logged-in toast
     * when the flag is false or missing.
     */
    private boolean checkLoginStatus() {
        boolean loginStatus = XmlDB.getInstance( AccountSafetyActivity.this ).getKeyBooleanValue( "loign", false);
        if ( !loginStatus ) {
            ViewHelper.showToast( AccountSafetyActivity.this, "用户尚未登录" );
        }
        return loginStatus;
    }

    private void cleanDialogPwd(){
        final EditText inputServer = new EditText(this);
        InputFilter[] filters = {new InputFilter.LengthFilter(15)}; //限制长度是15个
        inputServer.setFilters(filters);
        inputServer.setSingleLine();
        inputServer.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("请输入登录密码");
        builder.setMessage("");
        // Confirm passes the text held by builder.getStr() to checkPwd and then dismisses the
        // dialog; cancel only dismisses.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                checkPwd(builder.getStr());
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }


    private void checkPwd(String edit){
        // Empty input only shows a prompt toast. Otherwise XmlDB.checkPassword compares the input
        // with the login password, and the gesture password is cleared only on a match; a mismatch
        // leaves it unchanged.
        if (StringUtils.isEmpty(edit)) {
            UIHelper.showToast(AccountSafetyActivity.this, "请输入登录密码");

        } else {
            //获取登录密码
            if (XmlDB.getInstance(AccountSafetyActivity.this).checkPassword(edit)) {
                //清除保存的手势密码
                saveSignPwd("");
                UIHelper.showToast(AccountSafetyActivity.this, "手势密码清除成功");
                // Re-running initView rereads "signpwd", which is now empty, so the clear row
                // hides immediately.
                initView();
            } else {
                UIHelper.showToast(AccountSafetyActivity.this, "登录密码输入错误");
            }
        }
    }

    //保存用户的手势密码
    private void saveSignPwd(String pwd){
        // Writes to the same "signpwd" key that initView reads; an empty string is how this screen
        // represents having no gesture password.
        XmlDB.getInstance(context).saveKey("signpwd",pwd);
    }






    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
