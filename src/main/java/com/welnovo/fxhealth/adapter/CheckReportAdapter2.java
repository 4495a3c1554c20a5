/*
 * Fills one row per check type from CheckSubject items. The name is SubjectNo looked up through
 * DetailNo2Str, and the value is Summary. This adapter never touches the divider.
 */
package com.welnovo.fxhealth.adapter;

import android.content.Context;

import com.welnovo.fxhealth.bean.CheckSubject;
import com.welnovo.fxhealth.constant.CheckupDataTrans;

/**
 * 其他检查的报告列表: 每个检查类型一行 (类型名称, 小结)
 */
public class CheckReportAdapter2 extends CheckReportBaseAdapter<CheckSubject> {

    public CheckReportAdapter2(Context context) {
        super(context);
    }

    @Override
    void bindView(ItemViewHolder holder, CheckSubject item) {
        holder.name.setText(CheckupDataTrans.DetailNo2Str(item.SubjectNo));
        holder.value.setText(item.Summary == null ? "" : item.Summary);
    }
}
