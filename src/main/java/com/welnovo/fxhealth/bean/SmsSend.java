/*
 * Builds a request for an SMS to a phone number, kept as mobilephone in a nested holder in the
 * public field getMessageJson.
 */
package com.welnovo.fxhealth.bean;

import com.welnovo.fxhealth.base.BaseEntity;

public class SmsSend extends BaseEntity {
    private static final long serialVersionUID = 1L;
    public Sms getMessageJson;

    public SmsSend(String phone){
        getMessageJson = new Sms(phone);
    }


    private class Sms{
        public String mobilephone;

        public Sms(String mobilephone) {
            this.mobilephone = mobilephone;
        }
    }

}
