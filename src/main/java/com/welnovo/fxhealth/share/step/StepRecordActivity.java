/*
 * Shows saved step records from step.db in an expandable list and lets a long press delete one.
 * Each row becomes a group, and each group has a single child that shows the full details.
 * initView opens the writable database, and getData then queries it to rebuild two in-memory lists
 * and a fresh adapter. The context-menu handler deletes a row by _id and calls getData again, so
 * the adapter only ever reads lists that match the table. When the table is empty, a placeholder
 * layout replaces the list.
 */
package com.welnovo.fxhealth.share.step;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.model.StepRecordBean;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class StepRecordActivity extends BaseTempleActivity {

    /**
     * Holds one bean per table row, in query order; group position N in the list maps to index N
     * here.
     */
    private ArrayList<StepRecordBean> mMyRecordBeans;
    /**
     * Filled by getData with one entry per row, where every entry is the same mMyRecordBeans list;
     * only getGroup and getChild read it.
     */
    private ArrayList<List<StepRecordBean>> mMyRecordBeanList;
    private MyOpenHelper helper;
    /**
     * Opened once in initView and reused for every query and delete, so getData needs initView to
     * have run first.
     */
    private SQLiteDatabase database;
    private Cursor cursor;
    @InjectView(R.id.step_record)
    ExpandableListView mMyRecord;
    @InjectView(R.id.show_text_no)
    LinearLayout show_text_no;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_step_record);
    }

    @Override
    public void initView() {
        // 创建数据库操作类对象
        helper = new MyOpenHelper(this, "step.db", null, 2);
        // 通过数据库操作类获取可写数据库
        database = helper.getWritableDatabase();
    }

    @Override
    public void initIntent() {

    }

    @Override
    public void initData() {
        // 从数据库加载数据
        getData();
        Toast.makeText(getApplicationContext(), "长按就可以删除哦!亲..", Toast.LENGTH_LONG).show();
    }

    @Override
    public void initListener() {

        // The menu has a single item with id 0. It appears on long presses of both groups and
        // children, and onContextItemSelected acts on any item chosen from it.
        mMyRecord.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {
                // 长按时弹出菜单
                menu.add(0, 0, 0, "删除该记录");
            }
        });

    }

    // 菜单的响应事件(长按删除菜单)
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The packed position encodes whether a group or a child was pressed, along with the group
        // index.
        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item
                .getMenuInfo();
        int type = ExpandableListView.getPackedPositionType(info.packedPosition);
        boolean isDeleted = false;
        // [设置子item的长按]
        if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            // 每组只有一个子项, 对应的记录由分组位置决定
            int groupPosition = ExpandableListView
                    .getPackedPositionGroup(info.packedPosition);
            //从数据库中删除该id对应的那行
            String sql = "delete from step_record where _id = '" + mMyRecordBeans.get(groupPosition).stepId + "'";
            // The delete goes through NBSSQLiteInstrumentation because a non-null database is
            // always an SQLiteDatabase. For example, a long press on the child of group 2 deletes
            // the row whose _id equals mMyRecordBeans.get(2).stepId.
            if(!(database instanceof SQLiteDatabase))
                database.execSQL(sql);
            else
                NBSSQLiteInstrumentation.execSQL(database,sql);

            //删除后再刷新数据源
            getData();
            isDeleted = true;

            // [设置分组项的长按]
        } else if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
            // A press on a group deletes the same record as a press on its child, because both
            // resolve to the group index.
            int groupPosition = ExpandableListView
                    .getPackedPositionGroup(info.packedPosition);

            //从数据库中删除该id对应的那行
            String sql = "delete from step_record where _id = '" + mMyRecordBeans.get(groupPosition).stepId + "'";
            if(!(database instanceof SQLiteDatabase))
                database.execSQL(sql);
            else
                NBSSQLiteInstrumentation.execSQL(database,sql);
            //删除后再刷新数据源
            getData();
            isDeleted = true;

        }
        // Returns false when the press was on neither a group nor a child, which lets the menu
        // event pass on to other handlers.
        return isDeleted;
    }

    /**
     * 数据库查询数据
     **/
    public void getData() {

        // Both lists are replaced rather than cleared, so the new adapter reads fresh data; the
        // query reads every row with no ordering clause.
        mMyRecordBeans = new ArrayList<StepRecordBean>();
        mMyRecordBeanList = new ArrayList<List<StepRecordBean>>();

        if(!(database instanceof SQLiteDatabase))
            cursor = database.rawQuery("select * from step_record", null);
        else
            cursor=NBSSQLiteInstrumentation.rawQuery(database, "select * from step_record", null);

        // With zero rows, the placeholder is shown and the list is hidden; this also happens after
        // the last record is deleted.
        if(cursor.getCount()==0){
            show_text_no.setVisibility(View.VISIBLE);
            mMyRecord.setVisibility(View.GONE);
        }else{
            // 将数据取出到List集合
            while (cursor.moveToNext()) {
                // Each pass builds one bean, appends it to mMyRecordBeans, appends the same
                // mMyRecordBeans reference to mMyRecordBeanList, and sets a new adapter. With
                // three rows, the outer list therefore holds three references to one three-item
                // list, and the adapter set on the last row is the one that stays.
                StepRecordBean stepRecordBean=new StepRecordBean();
                // Columns are looked up by name on every row, and each value, _id included, is
                // read as a string.
                stepRecordBean.time = cursor.getString(cursor.getColumnIndex("time"));
                stepRecordBean.distance = cursor.getString(cursor.getColumnIndex("distance"));
                stepRecordBean.calories = cursor.getString(cursor.getColumnIndex("calories"));
                stepRecordBean.velocity = cursor.getString(cursor.getColumnIndex("velocity"));
                stepRecordBean.step = cursor.getString(cursor.getColumnIndex("step"));
                stepRecordBean.date = cursor.getString(cursor.getColumnIndex("date"));
                stepRecordBean.stepId = cursor.getString(cursor.getColumnIndex("_id"));
                // 将MyRecordBean添加到数组
                mMyRecordBeans.add(stepRecordBean);
                // 将MyRecordBeans添加到数组
                mMyRecordBeanList.add(mMyRecordBeans);
                //设置适配器
                mMyRecord.setAdapter(new MyRecordListAdapter());
            }
        }
        // The cursor is closed once reading ends; the adapter reads only the beans, never the
        // cursor.
        cursor.close();

    }


    /**
     * Each record is a group that shows its date and step count, with exactly one child that shows
     * all its fields; both kinds of view read mMyRecordBeans by group position.
     */
    class MyRecordListAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mMyRecordBeans.size();
        }

        /**
         * Always one child, so childPosition is always 0 and the child repeats its group's record.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            // 添加1个孩子
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mMyRecordBeanList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mMyRecordBeanList.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions and hasStableIds is false, so an id carries no meaning
            // across a reload after a delete.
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
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            Holder holder = null;
            // The row layout is inflated only when no recycled view is passed in; the holder kept
            // in the tag lets a reused view skip the findViewById lookups.
            if (convertView == null) {

                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_step_expenable, null);

                holder.mDate = (TextView) convertView.findViewById(R.id.step_date);
                holder.mStep = (TextView) convertView.findViewById(R.id.step_step);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.mDate.setText(mMyRecordBeans.get(groupPosition).date);
            // The step count is shown as the stored text with the unit 步 appended.
            holder.mStep.setText(mMyRecordBeans.get(groupPosition).step + " 步");

            return convertView;
        }

        /**
         * Shared by group and child rows: group rows fill only mDate and mStep, and mDelete is
         * never assigned in this adapter.
         */
        class Holder {
            private TextView mTime;
            private TextView mDistance;
            private TextView mCalories;
            private TextView mVelocity;
            private TextView mStep;
            private TextView mDate;
            private TextView mDelete;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {

            Holder holder = null;
            // Recycles views the same way as getGroupView, but with the child layout and six text
            // views.
            if (convertView == null) {

                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_step_expenable_child, null);

                holder.mTime = (TextView) convertView.findViewById(R.id.step_child_time);
                holder.mDistance = (TextView) convertView.findViewById(R.id.step_child_distance);
                holder.mCalories = (TextView) convertView.findViewById(R.id.step_child_calories);
                holder.mVelocity = (TextView) convertView.findViewById(R.id.step_child_velocity);
                holder.mStep = (TextView) convertView.findViewById(R.id.step_child_step);
                holder.mDate = (TextView) convertView.findViewById(R.id.step_child_date);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // 设置数据
            holder.mTime.setText(mMyRecordBeans.get(groupPosition).time);
            // Distance and calories get the units m and kcal appended, while velocity, time and
            // date are shown as stored.
            holder.mDistance.setText(mMyRecordBeans.get(groupPosition).distance + " m");
            holder.mCalories.setText(mMyRecordBeans.get(groupPosition).calories + " kcal");
            holder.mVelocity.setText(mMyRecordBeans.get(groupPosition).velocity);
            holder.mStep.setText(mMyRecordBeans.get(groupPosition).step + " 步");
            holder.mDate.setText(mMyRecordBeans.get(groupPosition).date);


            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

}
