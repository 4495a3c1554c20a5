/*
 * One serializable history entry with check time, id, subject name and submit date, all kept as
 * strings.
 */
package com.welnovo.fxhealth.bean;

import java.io.Serializable;

public class ItemRecordHis implements Serializable {
    private static final long serialVersionUID = 1L;
    public String CheckTime;//检测时间
    public String Id;//方案id
    public String SubjectName;
    public String SubmitDate;//上报时间
}
