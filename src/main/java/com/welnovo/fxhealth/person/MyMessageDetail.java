/*
 * Shows one message. setContentView sets the layout and takes the MyMessageBean passed under the
 * "msg" extra. initView copies its title, time and content into the text views and leaves them
 * untouched when no bean was passed.
 */
package com.welnovo.fxhealth.person;

import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.model.MyMessageBean;

/**
 * @Desc 我的消息详情
 */
public class MyMessageDetail extends BaseTempleActivity{


    @InjectView(R.id.title_name) TextView tvTitle;
    @InjectView(R.id.tv_content) TextView tvContent;
    @InjectView(R.id.tv_time) TextView tvTime;

    private MyMessageBean msgBean;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_mymessage_detail);

        msgBean = (MyMessageBean) getIntent().getSerializableExtra("msg");
    }

    @Override
    public void initView() {
        if (msgBean == null){
            return;
        }
        tvTitle.setText(msgBean.MessageTitle);
        // Turns the date into month-day hour:minute, e.g. "2015-01-01T12:30:45" becomes
        // "2015-01-01 12:30:45" and then "01-01 12:30". The date needs at least 16 characters, or
        // substring throws.
        tvTime.setText(msgBean.MsInsertDate.replace("T", " ").substring(5, 16));
        tvContent.setText("\t\t\t"+msgBean.MessageContent);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initIntent() {

    }

}
