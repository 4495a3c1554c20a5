/*
 * Fills check report rows from CheckRecordDetail items. The name comes from
 * CheckupDataTrans.DetailNo2Str, and the value is Value followed by the unit for that DetailNo.
 */
package com.welnovo.fxhealth.adapter;

import android.content.Context;
import android.view.View;

import com.welnovo.fxhealth.bean.CheckRecordDetail;
import com.welnovo.fxhealth.constant.CheckupDataTrans;

/**
 * 体检报告列表: 检查类型标题行 (DetailNo 为类型编号, Value 为空) 后跟各指标行 (名称, 数值+单位)
 */
public class CheckReportAdapter extends CheckReportBaseAdapter<CheckRecordDetail> {

    public CheckReportAdapter(Context context) {
        super(context);
    }

    @Override
    void bindView(ItemViewHolder holder, CheckRecordDetail item) {
        holder.name.setText(CheckupDataTrans.DetailNo2Str(item.DetailNo));
        // 标题行 (检查类型编号以 B 开头) 上方显示分隔线, 不显示数值
        boolean title = item.DetailNo != null && item.DetailNo.startsWith("B");
        holder.divider.setVisibility(title ? View.VISIBLE : View.GONE);
        // The + binds before ?:, so header rows get an empty string and other rows get value plus
        // unit. A null Value shows the unit alone.
        holder.value.setText(title ? "" : (item.Value == null ? "" : item.Value)
                + CheckupDataTrans.DetailNo2Unit(item.DetailNo));
    }
}
