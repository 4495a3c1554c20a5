package com.welnovo.fxhealth.bean;

import java.io.Serializable;

/**
 * Every field, click count and time included, is held as a String.
 */
public class SpecialService implements Serializable{


    private static final long serialVersionUID = 1L;
    public String Id;//编码 ,
    public String ReleaseTime;//时间 ,
    public String CCType;//项目类型 实为类型
    public String Title;//标题 ,
    public String Link;//链接 ,
    public String SmallPic;//图片 ,
    public String NumClick;//点击量 ,
    public String num;
}
