/*
 * Builds the body that saves one check: phone, subject number, check time, a summary and an
 * optional list of detail entries.
 */
package com.welnovo.fxhealth.bean;

import com.welnovo.fxhealth.base.BaseEntity;

import java.util.List;

public class CheckSaveSend extends BaseEntity {

    private static final long serialVersionUID = 1L;
    public String Phone;
    public String SubjectNo;
    public String CheckTime;
    /**
     * Only the no-argument constructor keeps this default text; both other constructors overwrite
     * it with the summary passed in, even when that is null.
     */
    public String Summary = "小结";
    public List<CheckData> detail;

    public CheckSaveSend(){
    }

    /**
     * Leaves detail null, so a body built this way carries no entries.
     */
    public CheckSaveSend(String phone, String subjectNo, String checkTime, String summary){
        Phone = phone;
        SubjectNo = subjectNo;
        CheckTime = checkTime;
        Summary = summary;
    }

    public CheckSaveSend(String phone, String subjectNo, String checkTime, String summary, List<CheckData> data){
        Phone = phone;
        SubjectNo = subjectNo;
        CheckTime = checkTime;
        Summary = summary;
        detail = data;
    }


}
