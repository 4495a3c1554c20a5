/*
 * Adapter over a caller-supplied list of CheckTypeItem entries, each a name with a drawable icon,
 * bound through an ItemViewHolder cached in the row tag. Tapping a row opens one of nine check
 * activities chosen purely by row position. The list passed to setList therefore has to keep the
 * order that the switch in the click listener expects.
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
import com.welnovo.fxhealth.health.check.BloodNormalActivity;
import com.welnovo.fxhealth.health.check.CheckBloodActivity;
import com.welnovo.fxhealth.health.check.CheckKidneyActivity;
import com.welnovo.fxhealth.health.check.CheckLiverActivity;
import com.welnovo.fxhealth.health.check.CheckNormalActivity;
import com.welnovo.fxhealth.health.check.CheckOtherActivity;
import com.welnovo.fxhealth.health.check.CheckTumorActivity;
import com.welnovo.fxhealth.health.check.CheckUltrasonicActivity;
import com.welnovo.fxhealth.health.check.UrineNormalActivity;
import com.jasonchen.base.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

public class CheckTypeAdapter extends BaseAdapter {

    /**
     * Null until setList is called; while null, getCount reports zero, getItem returns null and
     * getView returns null.
     */
    private List<CheckTypeItem> mList = null;
    private LayoutInflater mInflater;
    private Context mContext;

    static class ItemViewHolder {
        public TextView name;
        public ImageView icon;
    }

    public CheckTypeAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Keeps the reference without notifying observers; a caller that swaps the list on an attached
     * adapter must call notifyDataSetChanged itself.
     */
    public void setList(List<CheckTypeItem> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CheckTypeItem getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (mList != null) {
            ItemViewHolder holder;
            // Rows are inflated from item_check_type without a parent and their name and icon
            // views are cached in the tag for reuse when recycled.
            if (convertView == null) {
                holder = new ItemViewHolder();

                convertView = mInflater.inflate(R.layout.item_check_type, null);
                holder.name = (TextView) convertView.findViewById(R.id.check_type_name);
                holder.icon = (ImageView) convertView.findViewById(R.id.check_type_icon);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            CheckTypeItem item = getItem(position);
            // Name and icon are written only for a non-empty name; otherwise the row keeps its
            // previous content.
            if (!StringUtils.StringIsEmpty(item.getName())) {
                holder.name.setText(item.getName());
                holder.icon.setImageResource(item.getIcon());
            }

            // A fresh listener is set on every bind, so a recycled row always captures its current
            // position.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    Intent intent = new Intent();
                    // Positions 0 to 8 each map to one activity class; for example, position 4,
                    // the fifth row, opens CheckKidneyActivity. No extras are added, so the
                    // started screen receives only its class.
                    switch (position) {
                        case 0:
                            intent.setClass(mContext, CheckNormalActivity.class);
                            break;
                        case 1:
                            intent.setClass(mContext, UrineNormalActivity.class);
                            break;
                        case 2:
                            intent.setClass(mContext, BloodNormalActivity.class);
                            break;
                        case 3:
                            intent.setClass(mContext, CheckBloodActivity.class);
                            break;
                        case 4:
                            intent.setClass(mContext, CheckKidneyActivity.class);
                            break;
                        case 5:
                            intent.setClass(mContext, CheckLiverActivity.class);
                            break;
                        case 6:
                            intent.setClass(mContext, CheckUltrasonicActivity.class);
                            break;
                        case 7:
                            intent.setClass(mContext, CheckTumorActivity.class);
                            break;
                        case 8:
                            intent.setClass(mContext, CheckOtherActivity.class);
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
    public static class CheckTypeItem {
        /**
         * Name shown as the row text, and the drawable resource id given to setImageResource.
         */
        private String name;
        private int icon;

        public CheckTypeItem(String name, int icon) {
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
