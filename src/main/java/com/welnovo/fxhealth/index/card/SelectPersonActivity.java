/*
 * Reads servicetype and fullName from the starting intent, titles the screen from servicetype and
 * offers two checkable options. index is state shared by the option listeners and initData: a
 * click sets index, then initData redraws both check marks. Confirming passes servicetype, index
 * and fullName to GetActivateCardActivity.
 */
package com.welnovo.fxhealth.index.card;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Description:
 * 激活守护卡
 */

public class SelectPersonActivity extends BaseTempleActivity {
    @InjectView(R.id.back_button)
    Button mBackBttn;
    @InjectView(R.id.card_tv1)
    CheckedTextView mCardTv1;
    @InjectView(R.id.card_tv2)
    CheckedTextView mCardTv2;
    @InjectView(R.id.title)
    TextView title;


    @InjectView(R.id.sure_button)
    Button mSureBttn;
    private ProgressDialog progressDialog;


    private String servicetype;
    private String fullName;
    /**
     * 0 selects the first option and 1 the second. It starts at 0, so the first option is checked
     * when the screen opens.
     */
    private int index=0;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_select_person);
    }

    @Override
    public void initView() {
        progressDialog=new ProgressDialog(context);
        progressDialog.setMessage("加载中...");



        Intent intent = getIntent();
        // Both values are only forwarded on confirm. fullName is null if the caller sent no such
        // extra.
        servicetype = intent.getStringExtra("servicetype");
        fullName = intent.getStringExtra("fullName");



        // Only "1" gives the first title. Any other value, including a missing extra (null), gives
        // the second.
        if("1".equals(servicetype)) {
            title.setText("全球名医服务");
        }else{
            title.setText("全天候健康咨询服务");
        }

    }

    @Override
    public void initData() {
        // Only 0 and 1 are handled. Any other index would leave both check marks as they were.
        if (index==0){
            mCardTv1.setChecked(true);
            mCardTv2.setChecked(false);

        }else if (index==1){
            mCardTv1.setChecked(false);
            mCardTv2.setChecked(true);
        }


    }

    @Override
    public void initListener() {


        mCardTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                index=0;
                // Calling initData again redraws both check marks, so exactly one option stays
                // checked.
                initData();
            }
        });
        mCardTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                index=1;
                initData();
            }
        });



        mSureBttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);

                // This screen is not finished, so Back from the next screen returns here with the
                // choice kept.
                Intent intent = new Intent(context,GetActivateCardActivity.class);
                intent.putExtra("servicetype",servicetype);
                intent.putExtra("index",index);
                intent.putExtra("fullName",fullName);

                startActivity(intent);

            }
        });


        //返回按钮
        mBackBttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                // Back only closes this screen and passes nothing back.
                finish();
            }
        });
    }

    @Override
    public void initIntent() {


    }


}
