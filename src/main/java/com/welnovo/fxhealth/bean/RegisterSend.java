/*
 * Builds a registration request: account, password and check code are placed in a nested holder in
 * the public field registerUserJson.
 */
package com.welnovo.fxhealth.bean;

import com.welnovo.fxhealth.base.BaseEntity;

public class RegisterSend extends BaseEntity {
    private static final long serialVersionUID = 1L;
    public Register registerUserJson;

    public RegisterSend(String useraccount, String password, String checkcode){
        // The qualified name RegisterSend.Register names the same private inner class as plain
        // Register would here; the new instance is bound to this object.
        registerUserJson = new RegisterSend.Register(useraccount, password, checkcode);
    }

    private class Register{
        public String useraccount;
        public String password;
        public String checkcode;

        public Register(String useraccount, String password, String checkcode) {
            this.useraccount = useraccount;
            this.password = password;
            this.checkcode = checkcode;
        }
    }

}
