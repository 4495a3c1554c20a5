/*
 * Builds a request body that carries a phone number and a service type, nested one level down
 * inside a holder object kept in the public field checkActivationJson.
 */
package com.welnovo.fxhealth.bean;

import com.welnovo.fxhealth.base.BaseEntity;

public class CheckActivation extends BaseEntity {
    private static final long serialVersionUID = 1L;
    public CheckActivations checkActivationJson;

    public CheckActivation(String phone, String servicetype){
        checkActivationJson = new CheckActivations(phone, servicetype);
    }


    private class CheckActivations {
        public String phone;
        public String servicetype;

        public CheckActivations(String phone, String servicetype) {
            this.phone = phone;
            this.servicetype = servicetype;
        }
    }



}
