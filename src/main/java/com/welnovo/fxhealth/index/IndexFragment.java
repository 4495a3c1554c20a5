/*
 * Shows the home screen: an auto-scrolling ad banner, a six-cell feature grid, a settings icon and
 * two fixed tiles that lead to the health-record and card screens. initView sets the second tile's
 * label from the cached checktime flag, then refreshes the flag from the server, and configures
 * the global image loader. initData fills the grid and requests the ad list; the reply arrives on
 * _Handler, and processData turns it into banner pages. The tile listeners check login and the
 * stored profile fields before opening other screens, and the second tile's path depends on
 * checktime, a static field shared across instances.
 */
package com.welnovo.fxhealth.index;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSONObject;
import com.welnovo.cyc.ui.ADInfo;
import com.welnovo.cyc.utils.ViewFactory;
import com.welnovo.cycleviewpager.lib.CycleViewPager;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.adapter.HomeGridAdapter;
import com.welnovo.fxhealth.base.BaseFragmentV4;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.bean.ListSpecial;
import com.welnovo.fxhealth.bean.SpecialService;
import com.welnovo.fxhealth.constant.Constant;
import com.welnovo.fxhealth.constant.HealthApi;
import com.welnovo.fxhealth.health.document.HealthDocActivity;
import com.welnovo.fxhealth.index.card.SendActivateCardActivity;
import com.welnovo.fxhealth.index.card.ServiceJieActivity;
import com.welnovo.fxhealth.model.CardBean;
import com.welnovo.fxhealth.model.CardInfoRequestBean;
import com.welnovo.fxhealth.model.CardInfoResponseBean;
import com.welnovo.fxhealth.person.ShowPersonalDataActivity;
import com.welnovo.fxhealth.setting.SettingActivity;
import com.welnovo.fxhealth.utils.ApiUtil;
import com.welnovo.fxhealth.utils.String2HealthModel;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.welnovo.fxhealth.view.NoScrollGridView;
import com.google.gson.Gson;
import com.jasonchen.base.utils.BaseAsyncHttpResponseHandler;
import com.jasonchen.base.utils.RestClient;
import com.jasonchen.base.utils.StringUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * setContentView, initView, initData and initListener override BaseFragmentV4 hooks; when they run
 * is decided by that base class.
 */
public class IndexFragment extends BaseFragmentV4 {
    /**
     * Looked up in initView through the activity's framework FragmentManager, not the support one;
     * processData gives it its pages and ads.
     */
    private CycleViewPager cycleViewPager;
    @InjectView(R.id.index_grid_view_item_rl)
    RelativeLayout mIndexGridViewItemRl;
    @InjectView(R.id.index_grid_view_item_text_view)
    TextView mIndexGridViewItemTextView;
    @InjectView(R.id.index_setting)
    ImageView mIndexSetting;
    /**
     * Banner pages; processData puts one extra copy at each end, so once filled it holds
     * infos.size() + 2 views.
     */
    private List<ImageView> views = new ArrayList<ImageView>();
    /**
     * Per-ad image URL, link and type in server order; entry i here matches view i + 1 in views.
     */
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    /**
     * Campaign flag. Value 1 selects the first label and the ServiceJieActivity path for the
     * second tile; any other value, including the default 0, selects the card lookup. Static, so
     * it outlives this fragment and is shared by all instances.
     */
    public static int checktime;
    /**
     * Backs MyFragmentPagerAdapter, which returns its entries by position.
     */
    private ArrayList<Fragment> fragList = new ArrayList<Fragment>();
    // 网格视图
    private NoScrollGridView mIndexGridView;
    /**
     * Raw ad records copied from the latest ListSpecial reply; cleared on each processData call.
     */
    private List<SpecialService> mPagerList = new ArrayList<SpecialService>();
    private HomeGridAdapter mGridAdapter;
    private String[] typeNames;
    private TypedArray typeIcons;
    /**
     * Grid cells built by initData from the two resource arrays; cleared first, so a repeated
     * initData does not duplicate cells.
     */
    private List<HomeGridAdapter.HomeGridItem> mDataList = new ArrayList<HomeGridAdapter.HomeGridItem>();
    @InjectView(R.id.index_grid_view_item_rl1)
    RelativeLayout mIndexGridViewItemRl1;
    @InjectView(R.id.index_grid_view_item_text_view1)
    TextView mGuardCardText;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment machinery attaches the returned
        // view.
        return inflater.inflate(R.layout.fragment_index, container, false);
    }

    @Override
    public void initView(View currentView) {
        // Starts from the last saved value (0 if none) so the label is set before the network
        // reply arrives.
        checktime = XmlDB.getInstance(getActivity()).getKeyIntValue("checktime",0);
        mIndexGridView = (NoScrollGridView) currentView.findViewById(R.id.index_grid_view1);
        // Found through getFragmentManager() of the activity, so the banner has to be a framework
        // fragment in the activity's layout.
        cycleViewPager = (CycleViewPager) getActivity().getFragmentManager().findFragmentById(
                R.id.fragment_cycle_viewpager_content);
        ScrollView recordScroll = (ScrollView) currentView.findViewById(R.id.home_scroll);
        // Scrolls to the top so the banner is what the user sees first.
        recordScroll.smoothScrollTo(0, 0);

        if (1==checktime){
            mGuardCardText.setText("客服节活动");
        }else {
            mGuardCardText.setText("送守护卡");
        }
        RestClient.client.addHeader("Content-Type", "application/json");
        RestClient.post(getActivity(), HealthApi.getCheckTime(), null, new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, String s) {
                Log.e("HTTP", "====s-=====" +s);
                if (s!=null){
                    try {
                        // Expects a body whose "result" field holds a number, e.g. {"result":"1"}
                        // gives checktime 1. A missing field or non-numeric value is caught below
                        // and leaves the cached value and the label unchanged.
                        checktime = Integer.parseInt(new org.json.JSONObject(s).getString("result"));
                        // Persisted so the next initView starts from this value.
                        XmlDB.getInstance(getActivity()).saveKey("checktime", checktime);
                        if (1==checktime){
                            mGuardCardText.setText("客服节活动");
                        }else {
                            mGuardCardText.setText("送守护卡");
                        }
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(int i, Throwable throwable, String s) {
                // Only logs; checktime and the label keep their cached values.
                Log.e("HTTP", "====onFailure=====" +s);
            }
        });

        // Images show a stub while loading, one image for an empty URI and another on failure, and
        // are cached in memory and on disc.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_stub)
                .showImageForEmptyUri(R.drawable.icon_empty).showImageOnFail(R.drawable.icon_error)
                .cacheInMemory(true).cacheOnDisc(true).build();
        // LIFO loads the most recently requested image first; MD5 of the URI names the disc cache
        // files; denyCacheImageMultipleSizesInMemory keeps one size per image in memory; worker
        // threads run two steps below normal priority.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity().getApplicationContext())
                .defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void initData() {
        // The loop reads indexes 0 to 5, so both arrays need at least six entries; a short name
        // array throws ArrayIndexOutOfBoundsException, while a missing icon yields resource id -1.
        typeNames = getResources().getStringArray(R.array.home_grid_names);
        typeIcons = getResources().obtainTypedArray(R.array.home_grid_icons);
        mDataList.clear();
        for (int i = 0; i < 6; ++i)
            mDataList.add(new HomeGridAdapter.HomeGridItem(typeNames[i], typeIcons.getResourceId(i, -1)));
        // Recycled once the loop is done; typeIcons must not be read after this.
        typeIcons.recycle();
        mGridAdapter = new HomeGridAdapter(getActivity());
        mGridAdapter.setList(mDataList);
        mIndexGridView.setAdapter(mGridAdapter);

        // The loading indicator is dismissed by processData on success, or by the handler's
        // DATA_ERR case.
        showLoad("正在加载...");
        // The reply comes back through _Handler: DATA_OK carries the response string and DATA_ERR
        // signals failure.
        ApiUtil.getCommonLink(fatherActivity, Constant.CommonLink.ADVERTISEMENT, 10, _Handler);
    }

    @Override
    public void initListener() {
        // Settings icon opens SettingActivity with no extras.
        mIndexSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
            }
        });
        mIndexGridViewItemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkLoginStatus returns false nothing else happens here; any prompt is
                // left to ViewHelper.
                if (ViewHelper.checkLoginStatus(getActivity())) {
                    String name = XmlDB.getInstance(getActivity()).getKeyString("fillName",
                            null);
                    String sex = XmlDB.getInstance(getActivity()).getKeyString("gender",
                            null);
                    String birthday = XmlDB.getInstance(getActivity()).getKeyString(
                            "birthDate", null);
                    String idtype = XmlDB.getInstance(getActivity()).getKeyString(
                            "idType", null);
                    String idno = XmlDB.getInstance(getActivity()).getKeyString(
                            "idNumber", null);

                    // All five profile values must be non-null and non-empty; e.g. a saved name
                    // and gender but no idNumber sends the user to the profile screen with a
                    // toast.
                    if (name == null || name.equals("") || sex == null
                            || sex.equals("") || birthday == null
                            || birthday.equals("") || idtype == null
                            || idtype.equals("") || idno == null
                            || idno.equals("")) {
                        ViewHelper.showToast(getActivity(), "请先完善个人信息,然后在继续操作!");
                        Intent intent = new Intent();
                        intent.setClass(getActivity(),
                                ShowPersonalDataActivity.class);
                        startActivity(intent);
                    } else {
                        // A missing sign password (default "") opens the record page directly; a
                        // saved one makes ViewHelper.showSignPwd ask for it first, passing 1.
                        String passWord = XmlDB.getInstance(getActivity()).getKeyString("signpwd",
                                "");
                        if (StringUtils.StringIsEmpty(passWord)) {
                            Intent intent = new Intent();
                            intent.putExtra("url", "healthestate.html");
                            intent.putExtra("title", "健康档案管理");
                            intent.setClass(getActivity(), HealthDocActivity.class);
                            startActivity(intent);
                        } else {
                            ViewHelper.showSignPwd(getActivity(), 1);
                        }
                    }
                }
            }
        });
        mIndexGridViewItemRl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewHelper.checkLoginStatus(getActivity())) {

                    final String name = XmlDB.getInstance(getActivity()).getKeyString("fillName",
                            null);
                    String sex = XmlDB.getInstance(getActivity()).getKeyString("gender",
                            null);
                    String birthday = XmlDB.getInstance(getActivity()).getKeyString(
                            "birthDate", null);
                    String idtype = XmlDB.getInstance(getActivity()).getKeyString(
                            "idType", null);
                    String idno = XmlDB.getInstance(getActivity()).getKeyString(
                            "idNumber", null);

                    // The cached flag picks the path: value 1 needs the same complete profile as
                    // the first tile and then opens ServiceJieActivity; any other value asks the
                    // server about cards for this account.
                    if (1==checktime){
                        if (name == null || name.equals("") || sex == null
                                || sex.equals("") || birthday == null
                                || birthday.equals("") || idtype == null
                                || idtype.equals("") || idno == null
                                || idno.equals("")) {
                            ViewHelper.showToast(getActivity(), "请先完善个人信息,然后在继续操作!");
                            Intent intent = new Intent();
                            intent.setClass(getActivity(),
                                    ShowPersonalDataActivity.class);
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), ServiceJieActivity.class);
                            startActivity(intent);
                        }
                    }else {
                        // Shown before the request; every branch of onSuccess and onFailure below
                        // calls disMisLoad.
                        showLoad("正在加载...");
                        // The stored login name is sent as the phone number, or "" when none is
                        // saved.
                        final String userAccount = XmlDB.getInstance(getActivity()).getKeyString("userName",
                                "");
                        CardInfoRequestBean cardInfoRequestBean = new CardInfoRequestBean();
                        CardBean cardBean = new CardBean();
                        cardBean.mobilephone = userAccount;
                        cardInfoRequestBean.checkProCardJson = cardBean;
                        // The body carries the account under checkProCardJson.mobilephone; the
                        // exact JSON layout comes from String2HealthModel.
                        String jsonString = String2HealthModel.String2CardInfoRequestBean(cardInfoRequestBean);
                        Log.i("TAG", "jsonString-=====" + jsonString);
                        RestClient.client.addHeader("Content-Type", "application/json");
                        RestClient.postJson(getActivity(), HealthApi.getCardInfoURL(), jsonString, new BaseAsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int i, String s) {
                                Log.e("HTTP", "s===============" + s);
                                // A null body is handled like a bad status: indicator closed and a
                                // toast shown.
                                if (s == null) {
                                    disMisLoad();
                                    ViewHelper.showToast(getActivity(), "数据异常!");
                                } else {
                                    CardInfoResponseBean cardInfoResponseBean = String2HealthModel.string2CardInfoResponseBean(s);
                                    Intent intent = new Intent();
                                    // Only statuses "0" and "1" start SendActivateCardActivity;
                                    // any other closes the loading with a note. Both branches
                                    // pass the same four extras, so the target always receives them.
                                    if (cardInfoResponseBean.responseCheckProCard.status.equals("0")) {

                                        disMisLoad();

                                        //没有信息
                                        intent.putExtra("type", "0");
                                        // Status "0" has no card holder data, so the three
                                        // identity extras are sent as empty strings.
                                        intent.putExtra("userAccount", "");
                                        intent.putExtra("userId", "");
                                        intent.putExtra("fullName", "");
                                        intent.setClass(getActivity(), SendActivateCardActivity.class);
                                        startActivity(intent);
                                    } else if (cardInfoResponseBean.responseCheckProCard.status.equals("1")) {

                                        disMisLoad();

                                        //有信息
                                        intent.putExtra("type", "1");
                                        // Status "1" forwards the phone, user id and full name the
                                        // server returned.
                                        intent.putExtra("userAccount", cardInfoResponseBean.responseCheckProCard.mobilePhone);
                                        intent.putExtra("userId", cardInfoResponseBean.responseCheckProCard.userId);
                                        intent.putExtra("fullName", cardInfoResponseBean.responseCheckProCard.fullName);
                                        intent.setClass(getActivity(), SendActivateCardActivity.class);
                                        startActivity(intent);
                                    } else {
                                        disMisLoad();
                                        ViewHelper.showToast(getActivity(), "数据异常!");
                                    }
                                }
                            }
                            @Override
                            public void onFailure(int i, Throwable throwable, String s) {
                                // A network or HTTP failure shows the same toast as a bad status.
                                ViewHelper.showToast(getActivity(), "数据异常!");
                                disMisLoad();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same page name so the analytics library can time the visit from
        // onResume to onPause.
        MobclickAgent.onPageStart("IndexFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("IndexFragment");
    }

    /**
     * Rebuilds the banner from a parsed ad list. With ads A, B, C, infos becomes [A, B, C] and
     * views becomes [C, A, B, C, A], one padding page at each end for the pager's wrap-around in
     * cycle mode. With an empty ads.data, infos.get(-1) throws before the pager is touched; the
     * handler's catch takes it, and the indicator is already closed.
     */
    private void processData(ListSpecial ads) {
        // Closes the loading indicator first, so it is gone even if building the banner throws
        // below.
        disMisLoad();
        // All three lists are cleared so a repeated reply replaces the banner instead of adding to
        // it.
        mPagerList.clear();
        infos.clear();
        views.clear();
        for (SpecialService d : ads.data)
            mPagerList.add(d);
        if (mPagerList != null) {
            for (int i = 0; i < mPagerList.size(); i++) {
                ADInfo info = new ADInfo();
                info.setUrl(mPagerList.get(i).SmallPic);
                info.setContent(mPagerList.get(i).Link);
                // CCType is kept so onImageClick can tell whether the link needs the user's phone.
                info.setType(mPagerList.get(i).CCType);
                infos.add(info);
            }
            // 将最后一个ImageView添加进来

            views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1).getUrl()));
            for (int i = 0; i < infos.size(); i++) {
                views.add(ViewFactory.getImageView(getActivity(), infos.get(i).getUrl()));
            }
            // 将第一个ImageView添加进来
            views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getUrl()));
            // 设置循环，在调用setData方法前调用
            cycleViewPager.setCycle(true);

            // Gets the padded views together with the unpadded infos; mAdCycleViewListener
            // receives the ADInfo of the tapped page.
            cycleViewPager.setData(views, infos, mAdCycleViewListener);
            // 设置轮播
            cycleViewPager.setWheel(true);

            // 设置轮播时间
            cycleViewPager.setTime(2000);
            // 设置圆点指示图标组居中显示
            cycleViewPager.setIndicatorCenter();
        }
    }

    /** 轮播控件的监听事件 */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        // Handles a tap only in cycle mode and opens the link in a web view. A null type or any
        // type but "1" uses the link as is; type "1" needs the "loign" flag and appends the user
        // name, e.g. link page.html and user u1 give page.html?phone=u1. Without login it shows a
        // toast and returns without opening anything.
        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            if (cycleViewPager.isCycle()) {
                // Shifts back by one to match the leading padding page processData puts in views.
                position = position - 1;

                // isLogin goes to showWebView; the same flag is read again below to gate type "1"
                // links.
                boolean isLogin = XmlDB.getInstance(fatherActivity).getKeyBooleanValue("loign", false);
                String userName = XmlDB.getInstance(fatherActivity).getKeyString("userName", null);

                Collection coll = new Collection();
                coll.setUserName(userName);
                coll.setActType(0);
                coll.setCollType(2);
                if(info.getType() == null){
                    coll.setUrl(info.getContent());
                }else if(info.getType().equals("1")){
                    boolean loign = XmlDB.getInstance(fatherActivity).getKeyBooleanValue("loign", false);
                    if(loign){
                        coll.setUrl(info.getContent() + "?phone="+userName);
                    }else{
                        ViewHelper.showToast(fatherActivity, "用户尚未登录,请先登录");
                        return;
                    }
                }else
                    coll.setUrl(info.getContent());

                // Title and icon are the same for every banner link.
                coll.setTitle("示例健康");
                coll.setIcon("about_dynamic");

                ViewHelper.showWebView(fatherActivity, isLogin, coll);

            }
        }

    };

    /**
     * 适配器
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns fragList entries by position; position has to be below getCount(), which is
         * fragList.size().
         */
        @Override
        public Fragment getItem(int position) {
            return fragList.get(position);
        }

        @Override
        public int getCount() {
            return fragList.size();
        }
    }

    /**
     * Receives the ad-list reply requested in initData. Each branch returns true, so every message
     * counts as handled.
     */
    private Handler _Handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (this == null && fatherActivity.isFinishing()) {
                disMisLoad();
                return true;
            }

            switch (msg.what) {
                case ApiUtil.DATA_OK:
                    // DATA_OK carries the body as a String; fastjson parses it and toString writes
                    // it back out before Gson reads it.
                    String response = (String) msg.obj;
                    response = JSONObject.parse(response).toString();
                    // If the text is empty or Gson throws, processData is not reached, and nothing
                    // in this branch closes the loading indicator.
                    if (!StringUtils.isEmpty(response)) {
                        Gson gson = new Gson();
                        try {
                            processData(gson.fromJson(response, ListSpecial.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                // Failure only closes the indicator; the banner keeps whatever it showed before.
                case ApiUtil.DATA_ERR:
                    disMisLoad();
                    break;
                default:
                    break;
            }

            return true;
        }
    });
}
