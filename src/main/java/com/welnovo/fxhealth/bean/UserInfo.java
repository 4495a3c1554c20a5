/*
 * Holds a user's profile as public strings; formatData then rewrites each field that
 * StringUtils.StringIsEmpty reports empty to an empty string and leaves the rest as they are.
 */
package com.welnovo.fxhealth.bean;

import com.welnovo.fxhealth.base.BaseEntity;
import com.jasonchen.base.utils.StringUtils;

import org.codehaus.jackson.annotate.JsonProperty;

public class UserInfo extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    public String Userid1;
    @JsonProperty
    public String Userid2;
    @JsonProperty
    public String Name;
    @JsonProperty
    public String Sex;
    @JsonProperty
    public String Birthday;
    @JsonProperty
    public String IdType;
    //证件号码
    @JsonProperty
    public String IdNo;
    //联系地址
    @JsonProperty
    public String Address;
    //用户电话
    public String HandPhone;
    public String Tel;
    @JsonProperty
    public String ZipNo;
    //省
    public String Province;
    //市
    @JsonProperty
    public String City;
    //县区
    public String Area;

    //状态
    public String AuthState;

    //序列
    public String Id;

    //推荐人
    public String Referrer;

    /**
     * Rewrites each profile field in place through formatEmptyVal and stores the result back into
     * the same field; fields assigned after this call are not normalised.
     */
    public void formatData() {
        Userid1 = formatEmptyVal(Userid1);
        Userid2 = formatEmptyVal(Userid2);
        Id = formatEmptyVal(Id);
        Name = formatEmptyVal(Name);
        Sex = formatEmptyVal(Sex);
        Birthday = formatEmptyVal(Birthday);
        IdType = formatEmptyVal(IdType);
        IdNo = formatEmptyVal(IdNo);
        HandPhone = formatEmptyVal(HandPhone);
        Tel = formatEmptyVal(Tel);
        Address = formatEmptyVal(Address);
        ZipNo = formatEmptyVal(ZipNo);
        Province = formatEmptyVal(Province);
        City = formatEmptyVal(City);
        Area = formatEmptyVal(Area);
        AuthState = formatEmptyVal(AuthState);
        Sex = formatEmptyVal(Sex);
        IdType = formatEmptyVal(IdType);
        Referrer = formatEmptyVal(Referrer);
    }

    /**
     * Returns "" when StringUtils.StringIsEmpty reports value empty and returns value itself
     * otherwise, so a non-empty "abc" passes through unchanged.
     */
    private String formatEmptyVal(String value) {
        if (StringUtils.StringIsEmpty(value)) {
            return "";
        } else {
            return value;
        }
    }
}
