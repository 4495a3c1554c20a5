package com.welnovo.fxhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.bean.CheckSubject;
import com.welnovo.fxhealth.constant.CheckupDataTrans;

import java.util.List;

/**
 * 其他检查的报告列表: 每个检查类型一行 (类型名称, 小结)
 */
public class CheckReportAdapter2 extends BaseAdapter {

    private List<CheckSubject> mList = null;
    private LayoutInflater mInflater;

    static class ItemViewHolder {
        public TextView name;
        public TextView value;
    }

    public CheckReportAdapter2(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setList(List<CheckSubject> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CheckSubject getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = mInflater.inflate(R.layout.item_check_report, null);
            holder.name = (TextView) convertView.findViewById(R.id.text_name);
            holder.value = (TextView) convertView.findViewById(R.id.text_value);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        CheckSubject item = getItem(position);
        holder.name.setText(CheckupDataTrans.DetailNo2Str(item.SubjectNo));
        holder.value.setText(item.Summary == null ? "" : item.Summary);
        return convertView;
    }
}
