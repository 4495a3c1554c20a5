/*
 * Shows a twelve-entry grid of service items plus a record link, and opens a sub-screen for
 * whichever item is tapped. initData fills indexToolsBeans with label and icon-name pairs, wraps
 * them in a ShareGridViewAdapter and attaches that adapter to mIndexGridView. initListener sends
 * taps on the record text to ManagerMyRecordActivity, and sends each grid position to
 * ManagerServiceSubActivity with a "title" extra. The grid position ties the two methods together:
 * case n in the click switch must match the n-th bean added in initData. Both views are fields
 * filled by ButterKnife injection, so they must be set before either method uses them.
 */
package com.welnovo.fxhealth.manager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.index.IndexToolsBean;
import com.welnovo.fxhealth.share.ShareGridViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public class ManagerServiceActivity extends BaseTempleActivity{

    /**
     * Created anew on each initData call, over the same shared list.
     */
    public ShareGridViewAdapter shareGridViewAdapter;
    /**
     * Backs the adapter, and its order sets the grid positions: position 0 is the first bean added
     * and position 11 is the last.
     */
    public ArrayList<IndexToolsBean> indexToolsBeans = new ArrayList<>();


    @Override
    public void setContentView() {
        // The layout must contain views with ids manager_my_record and index_grid_view, because
        // the injector requires both.
        setContentView(R.layout.activity_manager_service);
    }

    @Override
    public void initIntent() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Clearing first stops a repeated initData call from appending a second set of twelve
        // entries to the shared list.
        indexToolsBeans.clear();
        // Each block reuses one variable for a fresh bean. Every label holds exactly one \n,
        // placed either inside the text or at its end, so each label has two lines and the second
        // may be empty.
        IndexToolsBean indexToolsBean = new IndexToolsBean();
        indexToolsBean.ToolsName = "联系方式变更\n";
        indexToolsBean.IconName = "manager_1";
        indexToolsBeans.add(indexToolsBean);

        indexToolsBean = new IndexToolsBean();
        indexToolsBean.ToolsName = "银行账号变更\n";
        indexToolsBean.IconName = "manager_2";
        indexToolsBeans.add(indexToolsBean);

        indexToolsBean = new IndexToolsBean();
        indexToolsBean.ToolsName = "保费逾期未缴\n选择权变更";
        indexToolsBean.IconName = "manager_3";
        indexToolsBeans.add(indexToolsBean);

        indexToolsBean = new IndexToolsBean();
        indexToolsBean.IconName = "manager_4";
        indexToolsBean.ToolsName = "自动续保选择权\n变更";
        indexToolsBeans.add(indexToolsBean);

        indexToolsBean = new IndexToolsBean();
        indexToolsBean.IconName = "manager_5";
        indexToolsBean.ToolsName = "红利选择权\n变更";
        indexToolsBeans.add(indexToolsBean);

        indexToolsBean = new IndexToolsBean();
        indexToolsBean.IconName = "manager_6";
        indexToolsBean.ToolsName = "缴费频率变更\n";
        indexToolsBeans.add(indexToolsBean);

        indexToolsBean = new IndexToolsBean();
        indexToolsBean.IconName = "manager_7";
        indexToolsBean.ToolsName = "复缴\n";
        indexToolsBeans.add(indexToolsBean);

        indexToolsBean = new IndexToolsBean();
        indexToolsBean.IconName = "manager_8";
        indexToolsBean.ToolsName = "保单还款\n";
        indexToolsBeans.add(indexToolsBean);

        indexToolsBean = new IndexToolsBean();
        indexToolsBean.IconName = "manager_9";
        indexToolsBean.ToolsName = "红利领取\n";
        indexToolsBeans.add(indexToolsBean);

        indexToolsBean = new IndexToolsBean();
        indexToolsBean.IconName = "manager_10";
        indexToolsBean.ToolsName = "万能险种追加\n投资";
        indexToolsBeans.add(indexToolsBean);

        indexToolsBean = new IndexToolsBean();
        indexToolsBean.IconName = "manager_11";
        indexToolsBean.ToolsName = "万能险种部分\n领取";
        indexToolsBeans.add(indexToolsBean);

        indexToolsBean = new IndexToolsBean();
        indexToolsBean.IconName = "manager_12";
        indexToolsBean.ToolsName = "投资账户变更\n";
        indexToolsBeans.add(indexToolsBean);

        // mIndexGridView must already be injected here; otherwise setAdapter throws a
        // NullPointerException.
        shareGridViewAdapter = new ShareGridViewAdapter(this,indexToolsBeans);
        mIndexGridView.setAdapter(shareGridViewAdapter);

    }

    @Override
    public void initListener() {

        // On each click, the view is passed to NBSEventTrace.onClickEvent, and then
        // ManagerMyRecordActivity is started.
        mMyRecord.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                Intent intent = new Intent(context, ManagerMyRecordActivity.class);
                startActivity(intent);
            }
        });

        // Turns a tapped cell into an explicit start of ManagerServiceSubActivity, with its title
        // chosen by position.
        mIndexGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions follow the list order from initData, so position 4 is the fifth bean,
                // with icon manager_5, and sends the matching title. There is no default branch,
                // so a position outside 0 to 11 starts nothing.
                switch (position) {
                    case 0:
                        // Each case declares a differently named Intent because all case labels
                        // share the single switch-block scope, and a repeated name would not
                        // compile. Each title is written here separately from its grid label and
                        // without the line break, so editing one does not change the other.
                        Intent intentConnect = new Intent();
                        // The outer ManagerServiceActivity.this is needed because a bare this here
                        // would be the listener, which is not a Context.
                        intentConnect.setClass(ManagerServiceActivity.this,ManagerServiceSubActivity.class);
                        intentConnect.putExtra("title","联系方式变更");
                        startActivity(intentConnect);
                        break;
                    case 1:
                        Intent intentBank = new Intent();
                        intentBank.setClass(ManagerServiceActivity.this,ManagerServiceSubActivity.class);
                        intentBank.putExtra("title","银行卡账号变更");
                        startActivity(intentBank);
                        break;
                    case 2:
                        Intent intentForfeiture = new Intent();
                        intentForfeiture.setClass(ManagerServiceActivity.this,ManagerServiceSubActivity.class);
                        intentForfeiture.putExtra("title","保费逾期未缴选择权变更");
                        startActivity(intentForfeiture);
                        break;
                    case 3:
                        Intent intentSuccession = new Intent();
                        intentSuccession.setClass(ManagerServiceActivity.this,ManagerServiceSubActivity.class);
                        intentSuccession.putExtra("title","自动续保选择权变更");
                        startActivity(intentSuccession);
                        break;
                    case 4:
                        Intent intentBonus = new Intent();
                        intentBonus.setClass(ManagerServiceActivity.this,ManagerServiceSubActivity.class);
                        intentBonus.putExtra("title","红利选择权变更");
                        startActivity(intentBonus);
                        break;
                    case 5:
                        Intent intentPayment = new Intent();
                        intentPayment.setClass(ManagerServiceActivity.this,ManagerServiceSubActivity.class);
                        intentPayment.putExtra("title","缴费频率变更");
                        startActivity(intentPayment);
                        break;
                    case 6:
                        Intent intentRepayment = new Intent();
                        intentRepayment.setClass(ManagerServiceActivity.this,ManagerServiceSubActivity.class);
                        intentRepayment.putExtra("title","复缴");
                        startActivity(intentRepayment);
                        break;
                    case 7:
                        Intent intentPolicy = new Intent();
                        intentPolicy.setClass(ManagerServiceActivity.this,ManagerServiceSubActivity.class);
                        intentPolicy.putExtra("title","保单还款");
                        startActivity(intentPolicy);
                        break;
                    case 8:
                        Intent intentGet = new Intent();
                        intentGet.setClass(ManagerServiceActivity.this,ManagerServiceSubActivity.class);
                        intentGet.putExtra("title","红利领取");
                        startActivity(intentGet);
                        break;
                    // The plain name intent is free here because no earlier case in this switch
                    // declares it.
                    case 9:
                        Intent intent = new Intent();
                        intent.setClass(ManagerServiceActivity.this,ManagerServiceSubActivity.class);
                        intent.putExtra("title","万能险种追加投资");
                        startActivity(intent);
                        break;
                    case 10:
                        Intent intentPart = new Intent();
                        intentPart.setClass(ManagerServiceActivity.this,ManagerServiceSubActivity.class);
                        intentPart.putExtra("title","万能险种部分领取");
                        startActivity(intentPart);
                        break;
                    case 11:
                        // The last case, 11, pairs with the final bean added, whose icon is
                        // manager_12.
                        Intent intentAccount = new Intent();
                        intentAccount.setClass(ManagerServiceActivity.this,ManagerServiceSubActivity.class);
                        intentAccount.putExtra("title","投资账户变更");
                        startActivity(intentAccount);
                        break;

                }
            }
        });

    }

    /**
     * ButterKnife assigns these fields from ManagerServiceActivity$$ViewInjector.inject by direct
     * field access, so they must not be private.
     */
    @InjectView(R.id.manager_my_record)
    TextView mMyRecord;
    @InjectView(R.id.index_grid_view)
    GridView mIndexGridView;
}
