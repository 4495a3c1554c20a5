/*
 * Holds one picture's content as a single public string.
 */
package com.welnovo.fxhealth.bean;

import com.welnovo.fxhealth.base.BaseEntity;

public class PicContent extends BaseEntity {

    private static final long serialVersionUID = 1L;
    public String picContent;

}
