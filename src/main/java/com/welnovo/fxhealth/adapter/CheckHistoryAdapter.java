/*
 * Adapter over a caller-supplied list of CheckHistoryItem entries, each showing a name and a
 * drawable icon. setList stores the list reference, and getView binds rows through an
 * ItemViewHolder kept in each row's tag. Every bound row gets a click listener that maps its
 * position to a subject number from Constant. It then opens HealthRecordFragActivity with that
 * number as the subjectno extra, so the list order has to match the nine cases of that switch.
 */
package com.welnovo.fxhealth.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.health.document.HealthRecordFragActivity;
import com.welnovo.fxhealth.constant.Constant;
import com.jasonchen.base.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

public class CheckHistoryAdapter extends BaseAdapter {

    /**
     * Null until setList is called; while null, getCount reports zero rows, getItem returns null
     * and getView returns null.
     */
    private List<CheckHistoryItem> mList = null;
    private LayoutInflater mInflater;
    /**
     * Used to build the click Intent and to start the record activity.
     */
    private Context mContext;

    static class ItemViewHolder {
        public TextView name;
        public ImageView icon;
    }

    public CheckHistoryAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Stores the reference as given without notifying observers, so a caller that replaces the
     * list after the adapter is attached also has to call notifyDataSetChanged for the view to
     * refresh.
     */
    public void setList(List<CheckHistoryItem> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CheckHistoryItem getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (mList != null) {
            ItemViewHolder holder;
            // A new row is inflated from item_check_type without a parent and its name and icon
            // views are cached in the tag; a recycled row takes them back from the tag.
            if (convertView == null) {
                holder = new ItemViewHolder();

                convertView = mInflater.inflate(R.layout.item_check_type, null);
                holder.name = (TextView) convertView.findViewById(R.id.check_type_name);
                holder.icon = (ImageView) convertView.findViewById(R.id.check_type_icon);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            CheckHistoryItem item = getItem(position);
            // Name and icon are set only when the name is non-empty; otherwise the row keeps what
            // it showed before.
            if (!StringUtils.StringIsEmpty(item.getName())) {
                holder.name.setText(item.getName());
                holder.icon.setImageResource(item.getIcon());
            }

            // A new listener is attached on every bind, replacing the one a recycled row carried,
            // so the final position captured here is the row now shown.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    Intent intent = new Intent();
                    // Each position from 0 to 8 puts a different Constant value under subjectno;
                    // for example, a tap on the third row, position 2, sends NO_BLOOD_NORMAL.
                    switch (position){

                        case 0:
                            intent.putExtra("subjectno", Constant.NO_CHECK_NORMAL);
                            intent.setClass(mContext, HealthRecordFragActivity.class);
                            break;
                        case 1:
                            intent.putExtra("subjectno", Constant.NO_URINE_NORMAL);
                            intent.setClass(mContext, HealthRecordFragActivity.class);
                            break;
                        case 2:
                            intent.putExtra("subjectno", Constant.NO_BLOOD_NORMAL);
                            intent.setClass(mContext, HealthRecordFragActivity.class);
                            break;
                        case 3:
                            intent.putExtra("subjectno", Constant.NO_CHECK_BLOOD);
                            intent.setClass(mContext, HealthRecordFragActivity.class);
                            break;
                        case 4:
                            intent.putExtra("subjectno", Constant.NO_CHECK_KIDNEY);
                            intent.setClass(mContext, HealthRecordFragActivity.class);
                            break;
                        case 5:
                            intent.putExtra("subjectno", Constant.NO_CHECK_LIVER);
                            intent.setClass(mContext, HealthRecordFragActivity.class);
                            break;
                        case 6:
                            intent.putExtra("subjectno", Constant.NO_CHECK_ULTRASONIC);
                            intent.setClass(mContext, HealthRecordFragActivity.class);
                            break;
                        case 7:
                            intent.putExtra("subjectno", Constant.NO_CHECK_TUMOR);
                            intent.setClass(mContext, HealthRecordFragActivity.class);
                            break;
                        case 8:
                            intent.putExtra("subjectno", Constant.NO_CHECK_OTHER);
                            intent.setClass(mContext, HealthRecordFragActivity.class);
                            break;
                    }
                    mContext.startActivity(intent);
                }
            });
            return convertView;
        }

        return null;
    }

    /**
     * 里面放的是固定的数据，主要是显示名字和相应图片以及点击效果
     * 包括跳转到相应的分类
     */
    public static class CheckHistoryItem {
        /**
         * Name shown as the row text, and the drawable resource id passed to setImageResource.
         */
        private String name;
        private int icon;

        public CheckHistoryItem(String name, int icon) {
            super();
            this.name = name;
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }
    }
}
