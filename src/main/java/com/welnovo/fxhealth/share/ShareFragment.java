/*
 * Tools tab that lists nine health tools in a grid and opens the one tapped. initView rebuilds the
 * fixed list of name and icon entries and hands it to ShareGridViewAdapter. initListener maps each
 * grid position either to a native activity or to a web page opened through ViewHelper.showWebView
 * with a Collection describing the page. It also wires the three extra rows. The switch in the
 * item listener depends on the list order in initView, so the two must change together. onResume
 * and onPause bracket the page for Umeng analytics.
 */
package com.welnovo.fxhealth.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseFragmentV4;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.index.IndexToolsBean;
import com.welnovo.fxhealth.share.ask.AskDoctorActivity;
import com.welnovo.fxhealth.share.color.ColorTestActivity;
import com.welnovo.fxhealth.share.listening.ListeningTestActivity;
import com.welnovo.fxhealth.share.step.StepActivity;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ShareFragment extends BaseFragmentV4 {
    @InjectView(R.id.question_survey_rl)
    RelativeLayout mQuestionSurvey;
    //线下问诊
    @InjectView(R.id.offline_rl)
    RelativeLayout mOffline;
    @InjectView(R.id.index_grid_view)
    GridView mIndexGridView;
    @InjectView(R.id.ask_doctor_rl)
    RelativeLayout mAskDoctor;
    /**
     * Owned by this fragment and passed by reference to the adapter, so the grid shows whatever
     * this list holds.
     */
    public ArrayList<IndexToolsBean> indexToolsBeans = new ArrayList<IndexToolsBean>();
    public ShareGridViewAdapter shareGridViewAdapter;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share, container, false);
    }

    @Override
    public void initView(View currentView) {
        // Clearing first keeps the list at nine entries if initView runs again; without it a
        // second run would leave eighteen.
        indexToolsBeans.clear();
        IndexToolsBean indexToolsBean = new IndexToolsBean();
        indexToolsBean.ToolsName="计步器";
        // IconName is a drawable resource name that the adapter resolves to an id when it draws
        // the cell.
        indexToolsBean.IconName = "share_1";
        indexToolsBeans.add(indexToolsBean);

        indexToolsBean = new IndexToolsBean();
        indexToolsBean.ToolsName="BMI指数";
        indexToolsBean.IconName = "share_2";
        indexToolsBeans.add(indexToolsBean);

        indexToolsBean = new IndexToolsBean();
        indexToolsBean.IconName = "share_3";
        indexToolsBean.ToolsName="心理年龄";
        indexToolsBeans.add(indexToolsBean);

        indexToolsBean = new IndexToolsBean();
        indexToolsBean.IconName = "share_4";
        indexToolsBean.ToolsName="生活助手";
        indexToolsBeans.add(indexToolsBean);
        
        indexToolsBean = new IndexToolsBean();
        indexToolsBean.IconName = "share_5";
        indexToolsBean.ToolsName="亚健康测试";
        indexToolsBeans.add(indexToolsBean);

        indexToolsBean = new IndexToolsBean();
        indexToolsBean.IconName = "share_7";
        indexToolsBean.ToolsName="中医辨识";
        indexToolsBeans.add(indexToolsBean);
        
        indexToolsBean = new IndexToolsBean();
        indexToolsBean.IconName = "share_8";
        indexToolsBean.ToolsName="听力测试";
        indexToolsBeans.add(indexToolsBean);
        
        indexToolsBean = new IndexToolsBean();
        indexToolsBean.IconName = "share_9";
        indexToolsBean.ToolsName="色盲测试";
        indexToolsBeans.add(indexToolsBean);
        
        indexToolsBean = new IndexToolsBean();
        indexToolsBean.IconName = "share_10";
        indexToolsBean.ToolsName="在线询医";
        indexToolsBeans.add(indexToolsBean);

        // The adapter gets fatherActivity as its context for inflating cells and resolving icons.
        shareGridViewAdapter = new ShareGridViewAdapter(fatherActivity,indexToolsBeans);
        mIndexGridView.setAdapter(shareGridViewAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {


        mIndexGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Login state and user name are read fresh on every tap, so a login made after the
                // grid was built is seen. The user name is null when none is stored.
                boolean isLogin = XmlDB.getInstance(fatherActivity).getKeyBooleanValue("loign", false);
                String userName = XmlDB.getInstance(fatherActivity).getKeyString("userName", null);
                // A Collection is prepared on every tap, but only the web-page cases pass it on;
                // collType is always 0 here.
                Collection coll = new Collection();
                coll.setUserName(userName);
                coll.setCollType(0);
                // Positions follow the order of indexToolsBeans: 0 step counter, 1 BMI, 2 mental
                // age, 3 life assistant, 4 sub-health test, 5 TCM identification, 6 hearing test,
                // 7 color blindness test, 8 online doctor.
                switch (position) {
                    case 0: {
                        //计步器
                        Intent intent = new Intent();
                        intent.setClass(fatherActivity, StepActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case 1: {
                        // Local page cases set actType 1 with a bare file name as url, plus a
                        // title and icon matching the grid entry.
                        coll.setActType(1);
                        coll.setUrl("bmi.html");
                        coll.setTitle("BMI指数");
                        coll.setIcon("share_2");
                        ViewHelper.showWebView(fatherActivity,isLogin,coll);
                        break;
                    }
                    case 2: {
                        coll.setActType(1);
                        coll.setUrl("age.html");
                        coll.setTitle("心理年龄");
                        coll.setIcon("share_3");
                        ViewHelper.showWebView(fatherActivity,isLogin,coll);
                        break;
                    }
                    // Opens the meal manager through getActivity() rather than fatherActivity, and
                    // uses no Collection.
                    case 3: {
                        //生活助手(饮食管理)
                        ViewHelper.showMealMgr(getActivity());
                        break;
                    }
                    case 4: {
                        coll.setActType(1);
                        coll.setUrl("sub_health.html");
                        coll.setTitle("亚健康测试");
                        coll.setIcon("share_5");
                        ViewHelper.showWebView(fatherActivity,isLogin,coll);
                        break;
                    }
                    case 5: {
                        coll.setActType(1);
                        coll.setUrl("medicine.html");
                        coll.setTitle("中医辨识");
                        coll.setIcon("share_7");
                        ViewHelper.showWebView(fatherActivity,isLogin,coll);
                        break;
                    }
                    // The hearing and color tests are native activities started with an explicit
                    // intent; login state is not passed.
                    case 6: {
                    	 Intent intent = new Intent();
                         intent.setClass(fatherActivity, ListeningTestActivity.class);
                         startActivity(intent);
                        break;
                    }
                    case 7: {
                    	
                    	Intent intent = new Intent();
                        intent.setClass(fatherActivity, ColorTestActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case 8: {
                        // Unlike the other web cases, this one uses actType 0 and a full http
                        // address instead of a local page name.
                        coll.setActType(0);
                        coll.setUrl("http://m.health.example/ask/ask/ask.html#baoxian");
                        coll.setTitle("在线询医");
                        coll.setIcon("share_10");
                        ViewHelper.showWebView(fatherActivity,isLogin,coll);
                        break;
                    }

                }
            }
        });

        // The ask-doctor row opens AskDoctorActivity directly, separate from grid position 8,
        // which opens a web page.
        mAskDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click listener first reports the view to the NBS event tracer before
                // acting.
                NBSEventTrace.onClickEvent(v);
                Intent intent = new Intent(fatherActivity, AskDoctorActivity.class);
                startActivity(intent);
            }
        });
        // The offline and survey rows both only show a placeholder toast.
        mOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                ViewHelper.showToast(fatherActivity,"建设中。。。");
            }
        });
        mQuestionSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                ViewHelper.showToast(fatherActivity,"建设中。。。");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here must equal the one in onPause so the analytics can pair start
        // and end.
        MobclickAgent.onPageStart("ShareFragment");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShareFragment");
    }
}
