/*
 * Screen for entering a liver-function check: three measured values in U/L plus a free-text
 * summary, saved to the server. initView binds three CheckViewHolder rows and the summary, save
 * and upload views. initData depends on those rows: it fills their labels and reference texts and
 * builds one PopupWindow shared by all rows. initListener wires saving and uploading. A save
 * passes the login and phone checks and validateEditVal, builds a CheckSaveSend, and hands it to
 * ApiUtil.submitCheckData with _Handler, whose callback dismisses the loading dialog and reports
 * the outcome.
 */
package com.welnovo.fxhealth.health.check;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.bean.CheckData;
import com.welnovo.fxhealth.bean.CheckSaveSend;
import com.welnovo.fxhealth.bean.ReturnResult;
import com.welnovo.fxhealth.health.document.UploadActivity;
import com.welnovo.fxhealth.utils.ApiUtil;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.welnovo.fxhealth.constant.Constant;
import com.google.gson.Gson;
import com.jasonchen.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 肝功能
 *
 */
public class CheckLiverActivity extends BaseTempleActivity implements
        OnClickListener {

    /**
     * Rows for the three liver items, matching entries 0, 1 and 2 of R.array.check_liver_projects;
     * the save payload adds them in the same order.
     */
    private CheckViewHolder mSGPT;
    private CheckViewHolder mSGOT;
    private CheckViewHolder mLING;
    private EditText mSummaryEdit;
    private Button mSaveBtn;

    /**
     * Single popup reused by every reference row; its bubble text is overwritten before each show,
     * so only one range is visible at a time.
     */
    private PopupWindow pop;
    private RelativeLayout popupRoot;
    private String[] texts;

    /**
     * Logged-in user's phone, assigned only in setContentView; saving requires it to pass the
     * StringUtils.StringIsEmpty check.
     */
    private String phone;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_check_liver);
        // Read from the "userName" preference with null as default, before initView runs, and not
        // reassigned anywhere else in this class.
        phone = XmlDB.getInstance(this).getKeyString("userName", null);
    }

    @Override
    public void initView() {
        mSGPT = new CheckViewHolder(this, R.id.layout_SGPT);
        mSGOT = new CheckViewHolder(this, R.id.layout_SGOT);
        mLING = new CheckViewHolder(this, R.id.layout_LING);

        mSummaryEdit = (EditText) findViewById(R.id.edit_summary);
        mSaveBtn = (Button) findViewById(R.id.btn_save);
        upload = (LinearLayout) findViewById(R.id.upload);
    }

    @Override
    public void initData() {
        // The array must hold at least three strings, otherwise texts[2] throws
        // ArrayIndexOutOfBoundsException. Each row gets a label, unit U/L, an empty initial value,
        // a reference text and numeric-only input.
        texts = getResources().getStringArray(R.array.check_liver_projects);
        mSGPT.InitView(texts[0], "U/L", "", "0-40U/L", InputType.TYPE_CLASS_NUMBER);
        mSGOT.InitView(texts[1], "U/L", "", "0-40U/L", InputType.TYPE_CLASS_NUMBER);
        mLING.InitView(texts[2], "U/L", "", "53-128U/L", InputType.TYPE_CLASS_NUMBER);
        final LayoutInflater inflater = LayoutInflater.from(this);
        final View popView = inflater
                .inflate(R.layout.overlay_pop, null);
        final TextView bubble_text = (TextView) popView
                .findViewById(R.id.bubble_text);
        popupRoot = (RelativeLayout) popView.findViewById(R.id.dd);
        popupRoot.setOnClickListener(this);
        // Created non-focusable and then switched to focusable; with a background drawable set and
        // outside touch enabled, a tap outside the bubble dismisses it.
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // Each reference row toggles the shared bubble: a tap while any bubble is showing
        // dismisses it instead of switching text, otherwise the row's range is set and shown below
        // the tapped view.
        mSGPT.referenceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing())
                    pop.dismiss();
                else {
                    bubble_text.setText("0-40U/L");
                    pop.showAsDropDown(v);
                }
            }
        });
        mSGOT.referenceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing())
                    pop.dismiss();
                else {
                    bubble_text.setText("0-40U/L");
                    pop.showAsDropDown(v);
                }
            }
        });
        mLING.referenceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing())
                    pop.dismiss();
                else {
                    bubble_text.setText("53-128U/L");
                    pop.showAsDropDown(v);
                }
            }
        });
    }

    @Override
    public void initListener() {
        // Only the SGPT row receives an InitListener call, with the same 0 and 40 bounds as its
        // reference text.
        mSGPT.InitListener(this, 0, 40);
        mSaveBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs a passing login check and a non-empty phone; if either fails,
                // nothing is sent.
                if (checkLoginStatus() && !StringUtils.StringIsEmpty(phone))
                    if (!validateEditVal()) {
                        // All three items are added even when a field is blank, each pairing its
                        // Constant code with the raw text of that row's edit box.
                        List<CheckData> checkDatas = new ArrayList<CheckData>();
                        checkDatas.add(new CheckData(Constant.NO_SGPT,
                                mSGPT.resultEdit.getText().toString()));
                        checkDatas.add(new CheckData(Constant.NO_SGOT,
                                mSGOT.resultEdit.getText().toString()));
                        checkDatas.add(new CheckData(Constant.NO_LING,
                                mLING.resultEdit.getText().toString()));
                        // The payload carries the phone, the liver subject code, the date string
                        // from StringUtils.date2String, the summary text and the item list.
                        CheckSaveSend checkSend = new CheckSaveSend(phone,
                                Constant.NO_CHECK_LIVER, StringUtils.date2String(),
                                mSummaryEdit.getText().toString(), checkDatas);

                        showLoad("正在保存...");
                        // The loading dialog stays up until _Handler receives DATA_ERR or DATA_OK.
                        ApiUtil.submitCheckData(context, checkSend, _Handler);
                    }
            }
        });
        // Opens UploadActivity with "SubjectNo" set to the liver subject code, the same code used
        // in the save payload.
        upload.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                Intent it = new Intent();
                it.putExtra("SubjectNo", Constant.NO_CHECK_LIVER);
                it.setClass(CheckLiverActivity.this, UploadActivity.class);
                startActivity(it);
            }
        });
    }

    @Override
    public void initIntent() {
    }

    /**
     * Returns true, after showing an alert, only when all three rows' validateEditVal calls return
     * false. The && chain short-circuits: if mSGPT returns true, the SGOT and LING checks are not
     * called and the method returns false.
     */
    private boolean validateEditVal() {
        if (!mSGPT.validateEditVal(this) && !mSGOT.validateEditVal(this)
                && !mLING.validateEditVal(this)) {
            new AlertDialog.Builder(this).setMessage("请至少填写一个项目!")
                    .setPositiveButton("确定", null).show();
            return true;
        } else
            return false;
    }

    /**
     * Empties every row and the summary; called from _Handler after a successful save.
     */
    private void clearEdit() {
        mSGPT.clearEditVal(this);
        mSGOT.clearEditVal(this);
        mLING.clearEditVal(this);
        mSummaryEdit.setText("");
    }

    private boolean checkLoginStatus() {
        return ViewHelper.checkLoginStatus(this);

    }

    /**
     * Built in a field initializer, so it is bound to the looper of the thread constructing the
     * activity; it is the handler passed to submitCheckData.
     */
    private Handler _Handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Skips all handling once the activity is finishing, which also leaves the loading
            // dialog untouched.
            if (!isFinishing()) {
                // DATA_ERR means the request failed, and DATA_OK carries the response body in obj. Any other
                // code is ignored and leaves the loading dialog showing.
                switch (msg.what) {
                    case ApiUtil.DATA_ERR:
                        disMisLoad();
                        ViewHelper.showToast(CheckLiverActivity.this, "保存失败");
                        break;
                    case ApiUtil.DATA_OK:
                        disMisLoad();
                        String resp = (String) msg.obj;
                        // An empty body only closes the dialog, with no toast. A non-empty one is
                        // parsed as JSON into ReturnResult, where a result of "1" means success
                        // and any other value, including null, shows the failure toast.
                        if (!StringUtils.isEmpty(resp)) {
                            Gson g = new Gson();
                            ReturnResult returnResult = g.fromJson(resp,
                                    ReturnResult.class);
                            if ("1".equals(returnResult.result)) {
                                ViewHelper.showToast(CheckLiverActivity.this, "保存成功");
                                finish();
                                clearEdit();
                            } else
                                ViewHelper.showToast(CheckLiverActivity.this, "保存失败");
                        }
                        break;
                }
            }
            // Returning true marks the message as handled by this callback.
            return true;
        }
    });
    /**
     * Upload entry view, bound in initView and given its click listener in initListener.
     */
    private LinearLayout upload;

    @Override
    public void onClick(View v) {
        // Only the popup's root view (R.id.dd), registered in initData, is handled here, so a tap
        // inside the bubble closes it.
        switch (v.getId()) {
            case R.id.dd:
                pop.dismiss();
                break;
        }
    }
}
