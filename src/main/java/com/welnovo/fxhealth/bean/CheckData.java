/*
 * Holds one detail entry of a check, pairing a detail number with its value; the constructor sets
 * both public fields.
 */
package com.welnovo.fxhealth.bean;

import com.welnovo.fxhealth.base.BaseEntity;

public class CheckData extends BaseEntity {
    private static final long serialVersionUID = 1L;
    public String DetailNo;
    public String Value;
    public CheckData(String detailSerNo, String value){
        DetailNo =  detailSerNo;
        Value = value;
    }
}
