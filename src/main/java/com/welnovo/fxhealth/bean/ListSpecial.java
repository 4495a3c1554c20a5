/*
 * Groups special service items under one subject name, together with a count kept as a string.
 */
package com.welnovo.fxhealth.bean;

import com.welnovo.fxhealth.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class ListSpecial extends BaseEntity implements Serializable{

    public String SubjectName;
    public String num;
    public List<SpecialService> data;
}
