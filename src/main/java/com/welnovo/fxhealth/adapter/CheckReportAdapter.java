package com.welnovo.fxhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.bean.CheckRecordDetail;
import com.welnovo.fxhealth.constant.CheckupDataTrans;

import java.util.List;

/**
 * 体检报告列表: 检查类型标题行 (DetailNo 为类型编号, Value 为空) 后跟各指标行 (名称, 数值+单位)
 */
public class CheckReportAdapter extends BaseAdapter {

    private List<CheckRecordDetail> mList = null;
    private LayoutInflater mInflater;

    static class ItemViewHolder {
        public View divider;
        public TextView name;
        public TextView value;
    }

    public CheckReportAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setList(List<CheckRecordDetail> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CheckRecordDetail getItem(int position) {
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
            holder.divider = convertView.findViewById(R.id.divider);
            holder.name = (TextView) convertView.findViewById(R.id.text_name);
            holder.value = (TextView) convertView.findViewById(R.id.text_value);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        CheckRecordDetail item = getItem(position);
        holder.name.setText(CheckupDataTrans.DetailNo2Str(item.DetailNo));
        // 标题行 (检查类型编号以 B 开头) 上方显示分隔线, 不显示数值
        boolean title = item.DetailNo != null && item.DetailNo.startsWith("B");
        holder.divider.setVisibility(title ? View.VISIBLE : View.GONE);
        holder.value.setText(title ? "" : (item.Value == null ? "" : item.Value)
                + CheckupDataTrans.DetailNo2Unit(item.DetailNo));
        return convertView;
    }
}
