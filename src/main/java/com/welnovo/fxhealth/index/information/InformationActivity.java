/*
 * Shows a screen with two entries, each an image plus a text label, and each opens a web page.
 * initListener registers the activity as click listener on all four views, so it relies on the
 * fields already being bound. onClick reads the login flag and user name from XmlDB, fills a
 * Collection that describes the page, and passes it to ViewHelper.showWebView. The image and the
 * label of one entry share a case, so clicking either opens the same page.
 */
package com.welnovo.fxhealth.index.information;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class InformationActivity extends BaseTempleActivity implements
        View.OnClickListener {

    @InjectView(R.id.information_union_image)
    ImageView mInformationUnionImage;
    @InjectView(R.id.information_business)
    TextView mInformationBusiness;
    @InjectView(R.id.information_union)
    TextView mInformationUnion;
    @InjectView(R.id.information_business_image)
    ImageView mInformationBusinessImage;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_information);

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mInformationUnionImage.setOnClickListener(this);
        mInformationUnion.setOnClickListener(this);
        mInformationBusinessImage.setOnClickListener(this);
        mInformationBusiness.setOnClickListener(this);

    }

    @Override
    public void initIntent() {

    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Both values are read on every click rather than cached, so a login or logout since the
        // activity opened is picked up. When nothing is stored they default to false and null.
        boolean isLogin = XmlDB.getInstance(InformationActivity.this)
                .getKeyBooleanValue("loign", false);
        String userName = XmlDB.getInstance(InformationActivity.this)
                .getKeyString("userName", null);

        Collection coll = new Collection();
        coll.setUserName(userName);

        switch (v.getId()) {
            // 联盟
            case R.id.information_union_image:
            case R.id.information_union:

                // Collection type 2 and action type 0 are the same in both cases. Only the icon,
                // URL and title differ between the two entries.
                coll.setCollType(2);
                coll.setActType(0);
                coll.setIcon("information_union");
                coll.setUrl("http://mall.example/online/wechat/pfu/index.jsp?fromApp=1");
                coll.setTitle("示例大联盟");

                ViewHelper.showWebView(InformationActivity.this, isLogin, coll);
                break;

            case R.id.information_business_image:
            case R.id.information_business:
                coll.setCollType(2);
                coll.setActType(0);
                coll.setIcon("information_business");
                coll.setUrl("http://mall.example/online/wechat/pfu/look.jsp");
                coll.setTitle("示例宝");

                ViewHelper.showWebView(this, isLogin, coll);
                break;
            // Any other view id opens nothing. Only the four registered views send clicks here.
            default:
                break;
        }
    }
}
