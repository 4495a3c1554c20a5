/*
 * Builds a password-recovery request: account, password and check code are placed in a nested
 * holder in the public field findPassJson.
 */
package com.welnovo.fxhealth.bean;

import com.welnovo.fxhealth.base.BaseEntity;

public class GetPwdSend extends BaseEntity {
    private static final long serialVersionUID = 1L;
    public GetPwd findPassJson;

    public GetPwdSend(String useraccount, String password, String checkcode){

        findPassJson = new GetPwd(useraccount, password, checkcode);
    }

    /**
     * Private and non-static, so only GetPwdSend code can create it, and each instance is tied to
     * an enclosing GetPwdSend.
     */
    private class GetPwd{
        public String useraccount;
        public String password;
        public String checkcode;

        public GetPwd(String useraccount, String password, String checkcode) {
            this.useraccount = useraccount;
            this.password = password;
            this.checkcode = checkcode;
        }
    }

}
