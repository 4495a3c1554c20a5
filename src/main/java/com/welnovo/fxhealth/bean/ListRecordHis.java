/*
 * Groups a list of history entries under one subject name.
 */
package com.welnovo.fxhealth.bean;

import java.io.Serializable;
import java.util.List;

public class ListRecordHis implements Serializable{

    public String SubjectName ;
    public List<ItemRecordHis> data;
}
