/*
 * Builds the manager tab out of four rows, each with its own click listener set in initListener,
 * which relies on the row fields already being bound. Every listener first calls
 * ViewHelper.checkLoginStatus and does nothing more when it returns false. Three rows read the
 * stored user ID, login flag and user name from XmlDB, describe a page in a Collection whose URL
 * carries the user ID, and open it with ViewHelper.showWebView. The service row starts
 * ManagerServiceActivity instead. onResume and onPause report the page's start and end to
 * MobclickAgent under one shared name.
 */
package com.welnovo.fxhealth.manager;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseFragmentV4;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.jasonchen.base.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

/**
 * 管家TAB
 */
public class ManagerFragment extends BaseFragmentV4 {
    @InjectView(R.id.manager_order_rl)
    RelativeLayout mManagerOrder;
    @InjectView(R.id.manager_warranty_service_rl)
    RelativeLayout mManagerWarrantyService;
    @InjectView(R.id.manager_warranty_service_rl2)
    RelativeLayout mManagerWarrantyBind;

    @InjectView(R.id.manager_warranty_rl)
    RelativeLayout mManagerWarranty;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manager, container, false);
        return view;
    }

    @Override
    public void initView(View currentView) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        //保单
        mManagerWarranty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                if (ViewHelper.checkLoginStatus(getActivity())) {
                    String passWord = XmlDB.getInstance(getActivity())
                            .getKeyString("signpwd", "");
                    // The stored signpwd value picks the branch. When it is empty, which is also
                    // the default when none is saved, the policy page opens directly. When it is
                    // set, the user is sent to ViewHelper.showSignPwd with the argument 2 instead.
                    if (StringUtils.StringIsEmpty(passWord)) {

                        String userID = XmlDB.getInstance(getActivity())
                                .getKeyString("userID", "");
                        Log.i("TAG", "userID=========" + userID);
                        boolean isLogin = XmlDB.getInstance(getActivity())
                                .getKeyBooleanValue("loign", false);
                        // The user name defaults to null rather than empty and is stored on the
                        // Collection as read.
                        String userName = XmlDB.getInstance(getActivity())
                                .getKeyString("userName", null);

                        Collection coll = new Collection();
                        coll.setUserName(userName);
                        // Collection type 2 and action type 0 are shared by all three web rows.
                        // Only the icon, URL and title change from row to row.
                        coll.setCollType(2);
                        coll.setActType(0);
                        coll.setIcon("manager_my_health_record");
                        // The user ID is appended to the query string as read, with no encoding
                        // step.
                        coll.setUrl("https://mall.example/online/persoalPassword/findPolicy.do?userID=" + userID);
                        coll.setTitle("我的保单");

                        ViewHelper.showWebView(getActivity(), isLogin, coll);

                    } else {
                        ViewHelper.showSignPwd(getActivity(), 2);
                    }
                }
            }
        });

        // 我的订单
        mManagerOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Unlike the policy row, orders have no sign password step. A user who passes the
                // login check goes straight to the web page.
                if (ViewHelper.checkLoginStatus(getActivity())) {
                    String userID = XmlDB.getInstance(getActivity())
                            .getKeyString("userID", "");
                    boolean isLogin = XmlDB.getInstance(getActivity())
                            .getKeyBooleanValue("loign", false);
                    String userName = XmlDB.getInstance(getActivity())
                            .getKeyString("userName", null);

                    Collection coll = new Collection();
                    coll.setUserName(userName);
                    coll.setCollType(2);
                    coll.setActType(0);
                    coll.setIcon("manager_my_order");
                    coll.setUrl("https://mall.example/online/persoalPassword/findOrder.do?userID=" + userID);
                    coll.setTitle("我的订单");
                    ViewHelper.showWebView(getActivity(), isLogin, coll);

                }
            }
        });

        //售后服务
        mManagerWarrantyService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                if (ViewHelper.checkLoginStatus(getActivity())) {
                    // This row uses fatherActivity as the Intent's context, while the web rows
                    // pass getActivity() to ViewHelper.
                    Intent intent = new Intent(fatherActivity, ManagerServiceActivity.class);
                    startActivity(intent);
                }
            }
        });
        //保单关联
        mManagerWarrantyBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Like the order row, this path has no sign password step. The stored user ID goes
                // into the URL the same way.
                if (ViewHelper.checkLoginStatus(getActivity())) {

                    String userID = XmlDB.getInstance(getActivity())
                            .getKeyString("userID", "");
                    boolean isLogin = XmlDB.getInstance(getActivity())
                            .getKeyBooleanValue("loign", false);
                    String userName = XmlDB.getInstance(getActivity())
                            .getKeyString("userName", null);

                    Collection coll = new Collection();
                    coll.setUserName(userName);
                    coll.setCollType(2);
                    coll.setActType(0);
                    coll.setIcon("person_collect");
                    coll.setUrl("https://mall.example/online/persoalPassword/bindPolicy.do?userID=" + userID);
                    coll.setTitle("保单关联");
                    ViewHelper.showWebView(getActivity(), isLogin, coll);
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause. Both calls use the same string, so the start and end
        // refer to one page.
        MobclickAgent.onPageStart("ManagerFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ManagerFragment");
    }

}
