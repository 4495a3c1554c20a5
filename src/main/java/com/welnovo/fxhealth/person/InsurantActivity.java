/*
 * Lists the current user's insured family members and lets the user delete or edit them. initData
 * builds the handlers, shows a loader and requests the list through ApiUtil.getInsurant. mHandle
 * parses the reply into mDataList and binds it to the list view. Deleting goes through a handler
 * made for each request, which finds the row's current index, stores it in selectDel and passes
 * the message to delHandle to remove it. Adding and editing both finish this activity and open
 * another screen, which starts this list again afterwards.
 */
package com.welnovo.fxhealth.person;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.bean.ReturnResult;
import com.welnovo.fxhealth.model.InsurantBean;
import com.welnovo.fxhealth.person.wheel.adapters.InsurantAdapter;
import com.welnovo.fxhealth.utils.ApiUtil;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jasonchen.base.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import com.welnovo.fxhealth.utils.String2HealthModel;

public class InsurantActivity extends BaseTempleActivity {

    /**
     * Shared by the adapter, the click listeners and the delete handlers. setAdapter replaces it
     * with the parsed reply, so it always holds what is on screen.
     */
    private List<InsurantBean> mDataList = new ArrayList<InsurantBean>();
    private InsurantAdapter adapter;
    @InjectView(R.id.add_imgview)
    TextView mAddImageView;
    @InjectView(R.id.tips)
    TextView mTips;
    @InjectView(R.id.insurant_listView)
    ListView mInsurantListView;

    Handler mHandle;
    Handler delHandle;
    String userName,userPhone;
    /**
     * Written by each delete request's handler just before delHandle runs, so it holds the index
     * of the row whose reply is being handled.
     */
    private int selectDel = 0;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_insurant);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The stored account value under "userName" is used as the phone that keys both the list
        // and the delete requests.
        userPhone = XmlDB.getInstance(this).getKeyStringValue("userName", "");
        mDataList.clear();
        adapter = new InsurantAdapter(this,mDataList);

        mHandle = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                List<InsurantBean> gsList=null;
                String resultHttp = (String) msg.obj;
                String msgContent = String2HealthModel.unwrap(resultHttp);
                // An empty reply shows the tips view in place of the list.
                if(StringUtils.isEmpty(msgContent)){
                    disMisLoad();
                    mTips.setVisibility(View.VISIBLE);
                }else{

                    Gson gson = new Gson();
                    // The TypeToken keeps the generic element type so Gson builds InsurantBean
                    // objects rather than plain maps.
                    Type type = new TypeToken<ArrayList<InsurantBean>>() {}.getType();
                    try {
                        gsList = gson.fromJson(msgContent, type);
                        Log.e("get ", "" + gsList.size());
                        setAdapter(gsList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    disMisLoad();
                }
            }
        };

        delHandle = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // DATA_OK means a reply was received and its result decides the outcome; DATA_ERR
                // is reported as a data error.
                switch (msg.what){
                    case ApiUtil.DATA_OK://成功
                        String returnMsg = (String) msg.obj;
                        String msgContent = String2HealthModel.unwrap(returnMsg);
                        if (StringUtils.isEmpty(msgContent)) {
                            mTips.setVisibility(View.VISIBLE);
                        } else {
                            Gson gson = new Gson();
                            ReturnResult result = gson.fromJson(msgContent, ReturnResult.class);

								Log.e("msg ok ", "" + returnMsg);
								Log.e("msg ok result ", "" + result.result);
                            // Only result "1" removes the row locally. Any other result shows a
                            // failure toast and leaves the list as it was.
                            if ("1".equals(result.result)) {
                                mDataList.remove(selectDel);
                                adapter.setList(mDataList);
                                adapter.notifyDataSetChanged();
                                ViewHelper.showToast(InsurantActivity.this, "删除成功！");
                                if (mDataList.size() == 0) {
                                    // When the last row is deleted, the tips view is shown in
                                    // place of the empty list.
                                    mTips.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ViewHelper.showToast(InsurantActivity.this, "删除失败！");
                            }
                        }
                        break;
                    case ApiUtil.DATA_ERR:
                        ViewHelper.showToast(InsurantActivity.this, "DATA_ERR！");
                        break;
                    default:
                        break;
                }
            }
        };

        // The loader stays up until mHandle dismisses it.
        showLoad("加载中...");
        ApiUtil.getInsurant(context, userPhone, mHandle);
    }

    @Override
    public void initListener() {
        mAddImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes first, because AddInsurant reopens this activity once it is done and a
                // fresh load shows the new entry.
                finish();
                Intent intent = new Intent(InsurantActivity.this, AddInsurant.class);
                startActivity(intent);
            }
        });
        // The adapter was created in initData, so initData has to run before this method.
        adapter.setListener(new InsurantAdapter.DelListener() {
            @Override
            public void onDelete(int pos) {
                // Each reply finds its own row again, so a second delete before the first reply
                // drops the right rows.
                final InsurantBean bean = mDataList.get(pos);
                Log.e("del " ,mDataList.get(pos).getFamilyName());
                // The server finds the member to delete by account phone and family name, not by
                // id.
                ApiUtil.delInsurant(context , userPhone , mDataList.get(pos).getFamilyName(),new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        // The index is looked up when the reply arrives, not when the delete was
                        // tapped. For example, with rows A, B, C, deleting B and then C sends C's
                        // request with position 2. Once B is gone, indexOf returns 1 for C.
                        selectDel = mDataList.indexOf(bean);
                        delHandle.handleMessage(msg);
                    }
                });
            }
        });
    }

    @Override
    public void initIntent() {

    }

    private void setAdapter(List<InsurantBean> list){
            // An empty list leaves the current data, the adapter binding and the tips view
            // unchanged.
            if(list.size() >= 1){
                // The parsed list replaces the one given to the adapter's constructor, so setList
                // has to pass the new reference on.
                mDataList = list;
                adapter.setList(mDataList);
                mInsurantListView.setAdapter(adapter);
                mInsurantListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                        InsurantBean bean = mDataList.get(pos);
                        // As for AddInsurant: UpdInsurant starts the list again after an edit.
                        finish();
                        Intent intent = new Intent(InsurantActivity.this,UpdInsurant.class);
                        // These extras carry the row's values to UpdInsurant so it can prefill the
                        // edit form.
                        intent.putExtra("Telphone", bean.getTelphone());
                        intent.putExtra("FamilyName",bean.getFamilyName());
                        intent.putExtra("Relation",bean.getRelation());
                        intent.putExtra("id",bean.getId());
                        startActivity(intent);
                    }
                });
            }
    }
}
