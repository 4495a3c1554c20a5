/*
 * Shows a grid of special services loaded from the server. initView shows a loading view and
 * requests the FEATURE link list, with the count argument 10, and the reply arrives on _Handler.
 * On DATA_OK the handler unwraps and parses the reply into a ListSpecial and passes it to
 * processData. processData copies the services into mDataList, sets a new inline adapter on the
 * grid and wires cell taps, which open the tapped service's Link through ViewHelper.
 */
package com.welnovo.fxhealth.WebList;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.bean.ListSpecial;
import com.welnovo.fxhealth.bean.SpecialService;
import com.welnovo.fxhealth.constant.Constant;
import com.welnovo.fxhealth.utils.ApiUtil;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.google.gson.Gson;
import com.jasonchen.base.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import com.welnovo.fxhealth.utils.String2HealthModel;

public class SpecialServiceAvtivity extends BaseTempleActivity {

    @InjectView(R.id.grid_check_type)
    GridView mTypeGrid;
    /**
     * Backing list for the grid adapter; processData appends to it and never clears it, so each
     * successful reply adds its services after those already held.
     */
    private List<SpecialService> mDataList = new ArrayList<>();
    BaseAdapter adapter;
    private LayoutInflater mInflater;
    /**
     * Image loader created in initData; getView uses it to load each service's SmallPic into the
     * row icon.
     */
    private FinalBitmap fb;

    static class ItemViewHolder {
        public TextView name;
        public ImageView icon;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_special_service);
    }

    @Override
    public void initView() {
        showLoad("正在加载..");
        // The reply comes back on _Handler. Both DATA_OK and DATA_ERR dismiss the loading view shown
        // on the line above, so it never stays up after a result or failure.
        ApiUtil.getCommonLink(getApplicationContext(), Constant.CommonLink.FEATURE, 10, _Handler);
    }

    @Override
    public void initData() {
        fb = FinalBitmap.create(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initIntent() {

    }

    /**
     * On this handler, msg.what tells success from error, and on success msg.obj holds the raw
     * reply string.
     */
    private Handler _Handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (this != null || !isFinishing()) {
                switch (msg.what) {
                    case ApiUtil.DATA_OK:
                        disMisLoad();
                        // The raw reply is unwrapped first, and only a non-empty result is parsed;
                        // an empty one leaves the grid unchanged.
                        String result = (String) msg.obj;
                        String json = String2HealthModel.unwrap(result);
                        if (!StringUtils.isEmpty(json)) {
                            Gson gson = new Gson();

                            // Exceptions from parsing or from inside processData are printed and
                            // swallowed, so the grid keeps what it showed before.
                            try {
                                processData(NBSGsonInstrumentation
                                        .fromJson(gson, json, ListSpecial.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case ApiUtil.DATA_ERR:
                        disMisLoad();
                        break;
                    default:
                        break;
                }
            }
            return true;
        }
    });

    /**
     * Appends list.data in order, then builds a fresh adapter over the whole mDataList that
     * replaces any earlier one on the grid.
     */
    private void processData(ListSpecial list) {
        for (SpecialService item : list.data) {
            mDataList.add(item);
        }
        adapter = new BaseAdapter() {
            @SuppressLint("InflateParams")
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (mDataList != null) {
                    ItemViewHolder holder;
                    if (convertView == null) {
                        holder = new ItemViewHolder();
                        // A new row is inflated without a parent and its views are cached in the
                        // tag; a recycled row reuses the cached ItemViewHolder.
                        mInflater = LayoutInflater.from(context);
                        convertView = mInflater.inflate(R.layout.item_special_type, null);
                        holder.name = (TextView) convertView.findViewById(R.id.check_type_name);
                        holder.icon = (ImageView) convertView.findViewById(R.id.check_type_icon);
                        convertView.setTag(holder);
                    } else {
                        holder = (ItemViewHolder) convertView.getTag();
                    }
                    SpecialService item = mDataList.get(position);
                    // Title and icon are written only when Title is non-empty; otherwise the row's
                    // views are left as they were.
                    if (!StringUtils.StringIsEmpty(item.Title)) {
                        holder.name.setText(item.Title);
                        fb.display(holder.icon, item.SmallPic);
                    }
                    return convertView;
                }
                return null;
            }

            @Override
            public long getItemId(int position) {
                // Every row reports id 0; the click listener uses position, not id, to find the
                // service.
                return 0;
            }

            @Override
            public Object getItem(int position) {

                return mDataList == null ? null : mDataList.get(position);
            }

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }
        };

        mTypeGrid.setAdapter(adapter);
        mTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The login flag (key loign, default false) and userName (default null) are read
                // afresh on every tap.
                boolean isLogin = XmlDB.getInstance(SpecialServiceAvtivity.this).getKeyBooleanValue("loign", false);
                String userName = XmlDB.getInstance(SpecialServiceAvtivity.this).getKeyString("userName", null);
                // The Collection carries the tapped service's Link as URL and its Title as second
                // title, with collection type 2, action type 0 and icon name about_feature. It
                // goes to showWebView_sc_fx together with the login flag.
                Collection coll = new Collection();
                coll.setUserName(userName);
                coll.setCollType(2);
                coll.setActType(0);
                coll.setUrl(mDataList.get(position).Link);
                coll.setTitle("特色产品");
                coll.setTitle2(mDataList.get(position).Title); //添加title
                coll.setIcon("about_feature");
                ViewHelper.showWebView_sc_fx(SpecialServiceAvtivity.this, isLogin, coll);
            }
        });
    }
}
