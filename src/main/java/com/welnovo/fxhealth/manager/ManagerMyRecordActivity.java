/*
 * Lists the user's service records as an expandable list. initData wraps a ManagerMyRecordBean
 * holding the stored user name in a RequestBean, serializes it to JSON and posts it to
 * HealthApi.MANAGER_RECORD. onSuccess parses the reply into mMyRecordBeans and only then sets a
 * MyRecordListAdapter, which reads that shared list for every row. Each record becomes one group
 * with exactly one child: the group shows date, type and status, and the child shows date, type
 * and content. On failure no adapter is set, so the list stays empty.
 */
package com.welnovo.fxhealth.manager;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.model.ManagerMyRecordBean;
import com.welnovo.fxhealth.model.RequestBean;
import com.welnovo.fxhealth.utils.String2HealthModel;
import com.welnovo.fxhealth.utils.XmlDB;
import com.welnovo.fxhealth.constant.HealthApi;
import com.jasonchen.base.utils.BaseAsyncHttpResponseHandler;
import com.jasonchen.base.utils.RestClient;

import java.util.ArrayList;

/**
 * 管家服务
 */
public class ManagerMyRecordActivity extends BaseTempleActivity {

    @InjectView(R.id.manager_my_record)
    ExpandableListView mMyRecord;

    /**
     * Null until a request succeeds. The adapter is created only after this list is assigned, so
     * it never reads a null list.
     */
    private ArrayList<ManagerMyRecordBean> mMyRecordBeans;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_manager_my_record);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        RequestBean requestBean = new RequestBean();
        ManagerMyRecordBean recordBean = new ManagerMyRecordBean();
        // Falls back to an empty default when no user name is stored, and the request is still
        // sent.
        recordBean.useraccount = XmlDB.getInstance(context).getKeyString("userName", "");
        requestBean.selReseJson = recordBean;

        String jsonString = String2HealthModel.String2RequestBean(requestBean);
        Log.i("TAG", "jsonString-=====" + jsonString);
        // The header is set on the static RestClient.client, not on this single request.
        RestClient.client.addHeader("Content-Type", "application/json");
        RestClient.postJson(context, HealthApi.MANAGER_RECORD, jsonString, new BaseAsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }


            @Override
            public void onSuccess(int statusCode, String content) {
                Log.i("TAG", "record===============" + content);

                // A null body and the literal text null both give an empty list, so the adapter
                // shows no groups.
                if (content != null && !content.equals("null")) {
                    mMyRecordBeans = String2HealthModel.string2ManagerMyRecordBeans(content);
                    System.out.println(mMyRecordBeans.toString() + "------------------");
                } else {
                    mMyRecordBeans = new ArrayList<ManagerMyRecordBean>();
                }


                // Each success sets a new adapter, replacing whatever the list showed before.
                mMyRecord.setAdapter(new MyRecordListAdapter());

            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {

                Log.i("TAG", "record2===============" + content);
            }

        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initIntent() {

    }

    class MyRecordListAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mMyRecordBeans.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every record has exactly one child, its detail row, so each group expands to a
            // single item.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mMyRecordBeans.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // The child is the same record as its group. childPosition is ignored because
            // getChildrenCount only allows 0.
            return mMyRecordBeans.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            Holder holder;

            // The text views are looked up once and cached in a Holder only for a fresh row. A
            // recycled convertView reuses the Holder stored in its tag.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_manager_expenable, null);
                holder.mTime = (TextView) convertView.findViewById(R.id.manager_time);
                holder.mTitle = (TextView) convertView.findViewById(R.id.manager_title);
                holder.mStatus = (TextView) convertView.findViewById(R.id.manager_status);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Only the first ten characters of OrderTime are shown, so OrderTime must be non-null
            // and at least ten characters long, or substring throws.
            holder.mTime.setText(mMyRecordBeans.get(groupPosition).OrderTime.substring(0, 10));
            holder.mTitle.setText(mMyRecordBeans.get(groupPosition).Type);
            holder.mStatus.setText(mMyRecordBeans.get(groupPosition).DisposeStatus);

            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition,
                                 final int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {

            // Child rows use their own layout and fill mContent, where group rows fill mStatus.
            Holder holder;

            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_manager_expenable_child, null);
                holder.mTime = (TextView) convertView.findViewById(R.id.manager_child_time);
                holder.mTitle = (TextView) convertView.findViewById(R.id.manager_child_title);
                holder.mContent = (TextView) convertView.findViewById(R.id.manager_child_context);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // Same ten-character OrderTime rule as the group row.
            holder.mTime.setText(mMyRecordBeans.get(groupPosition).OrderTime.substring(0, 10));
            holder.mTitle.setText(mMyRecordBeans.get(groupPosition).Type);
            holder.mContent.setText(mMyRecordBeans.get(groupPosition).Content);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Shared by group and child rows. Groups leave mContent unset and children leave mStatus
         * unset.
         */
        class Holder {
            private TextView mTime;
            private TextView mTitle;
            private TextView mStatus;
            private TextView mContent;
        }

    }
}
