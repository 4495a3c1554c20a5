/*
 * Lists the messages for the user ID stored under "ID" and lets each one be opened or deleted.
 * initView shows a loading view, sends the request with _Handler as the reply target, binds the
 * views and sets up the swipe list. _Handler parses the reply into MyMessageBean rows appended to
 * list, then refreshes the adapter and the empty tip. initListener sends row taps to
 * MyMessageDetail and the adapter's delete callback to a server request plus a local delete.
 * initListener uses the adapter created in initView, so initView must run first.
 */
package com.welnovo.fxhealth.person;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.db.MyMsgOp;
import com.welnovo.fxhealth.model.MyMessageBean;
import com.welnovo.fxhealth.person.wheel.adapters.MyMessageAdapter;
import com.welnovo.fxhealth.utils.ApiUtil;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.jasonchen.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import com.welnovo.fxhealth.utils.String2HealthModel;

/**
 * @Desc 我的消息
 */
public class MyMessageActivity extends BaseTempleActivity{

    @InjectView(R.id.message_listView) SwipeListView mMessageListView;
    @InjectView(R.id.msg_tips) TextView mTips;

    /**
     * Holds the last parsed reply array and is only read inside the handler.
     */
    private JSONArray array;

    /**
     * Rows shared by the adapter, the click listeners and the delete callback; the positions these
     * receive index into this list.
     */
    private List<MyMessageBean> list = new ArrayList<MyMessageBean>();

    private MyMessageAdapter adapter;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_message);
    }

    @Override
    public void initView() {
        showLoad("加载中...");
        // Yields an empty string when no ID is stored, and the request is still sent with it.
        String id = XmlDB.getInstance(this).getKeyString("ID", "");
        ApiUtil.getMyMessage(this, id, _Handler);

        // Views are looked up in the layout set by setContentView, so this must follow it and come
        // before any use of mMessageListView or mTips.
        ButterKnife.inject(this);
        adapter = new MyMessageAdapter(this, list);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        // swipe mode 3, left swipe action 0
        mMessageListView.setSwipeMode(3);
        mMessageListView.setSwipeActionLeft(0);
        // The offset is the screen width less 60 dp, e.g. 1080 - 180 = 900 px at density 3.
        mMessageListView.setOffsetLeft(width-dipToPx(this, 60));
        mMessageListView.setAnimationTime(0);
        mMessageListView.setSwipeOpenOnLongPress(false);

        mMessageListView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mMessageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(MyMessageActivity.this, MyMessageDetail.class);
                // The "msg" key must match the one MyMessageDetail reads with
                // getSerializableExtra.
                intent.putExtra("msg", list.get(i));
                startActivity(intent);
            }
        });

        mMessageListView.setSwipeListViewListener(new BaseSwipeListViewListener() {
            @Override
            public void onClickFrontView(int position) {
                Intent intent = new Intent();
                intent.setClass(MyMessageActivity.this, MyMessageDetail.class);
                intent.putExtra("msg", list.get(position));
                startActivity(intent);
            }
        });

        adapter.setListener(new MyMessageAdapter.DelListener() {
            @Override
            public void onDelete(int position) {
                MyMsgOp msgOp = new MyMsgOp(MyMessageActivity.this);
                String id = list.get(position).Id;
                // The server delete is sent first, whatever the local result, and its reply goes
                // to a bare Handler that does nothing with it.
                ApiUtil.delMyMessage(MyMessageActivity.this, id, new Handler());
                // Only a successful local delete removes the row, updates the empty tip and closes
                // any swiped-open row.
                if (msgOp.delMsg(id)){
                    list.remove(position);
                    adapter.setList(list);
                    if (list.size() > 0){
                        mTips.setVisibility(View.GONE);
                    }else {
                        mTips.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    mMessageListView.closeOpenedItems();
                }
            }
        });
    }

    @Override
    public void initIntent() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Created in a field initialiser, so it is bound to the looper of the thread that constructs
     * the activity; returning true marks each message as handled.
     */
    private Handler _Handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if ((this == null) && MyMessageActivity.this.isFinishing())
                return true;
            // Codes other than DATA_OK and DATA_ERR are ignored, and the loading view stays up.
            switch (msg.what) {
                case ApiUtil.DATA_OK:
                    disMisLoad();
                    String result = (String) msg.obj;
                    if (StringUtils.isEmpty(result)){
                        mTips.setVisibility(View.VISIBLE);
                    }else {
                        // Parsing and re-serialising unwraps a reply that is a quoted JSON string.
                        // Array text comes back as array text, and a body that is not JSON as "".
                        result = String2HealthModel.unwrap(result);
                        // When unwrapping yields empty text, neither the list nor the tip changes.
                        if (!StringUtils.isEmpty(result)){
                            try {
                                array = new JSONArray(result);
                                for (int i = 0 ; i < array.length(); i ++){
                                    org.json.JSONObject object = array.getJSONObject(i);
                                    MyMessageBean bean = new MyMessageBean();
                                    // getString throws when a key is missing, and the catch then
                                    // ends the loop while keeping the beans already added.
                                    bean.Id = object.getString("Id");
                                    bean.MessageTitle = object.getString("MessageTitle");
                                    bean.MessageContent = object.getString("MessageContent");
                                    bean.MsInsertDate = object.getString("MsInsertDate");
                                    list.add(bean);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // Rows are appended rather than replaced, so a second DATA_OK reply
                            // would add to the existing ones.
                            adapter.notifyDataSetChanged();
                            if (list.size() > 0){
                                mTips.setVisibility(View.GONE);
                            }else {
                                mTips.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                case ApiUtil.DATA_ERR:
                    disMisLoad();
                    ViewHelper.showToast(MyMessageActivity.this, "获取数据失败");
                    break;
            }
            return true;
        }
    });

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 60 dp at density 1.5 gives
     * 90.5, then 90.
     */
    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
