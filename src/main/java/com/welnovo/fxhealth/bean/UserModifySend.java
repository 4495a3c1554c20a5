/*
 * Builds a profile update request: thirteen strings given to the constructor are copied into a
 * nested holder in the public field modifyUserJson.
 */
package com.welnovo.fxhealth.bean;

import com.welnovo.fxhealth.base.BaseEntity;

public class UserModifySend extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public User modifyUserJson;

    /**
     * Arguments are positional and all strings, so a swapped pair such as city and province still
     * compiles; keep the order address, area, birthdate, city, fullname, gender, idnumber, idtype,
     * province, useraccount, userid1, userid2, zipno.
     */
    public UserModifySend(String address, String area, String birthdate, String city, String fullname,
                          String gender, String idnumber, String idtype, String province, String useraccount,
                          String userid1, String userid2, String zipno){

        modifyUserJson = new User(address, area, birthdate, city, fullname, gender, idnumber, idtype, province, useraccount, userid1, userid2, zipno);
    }

    /**
     * Private and non-static, so only UserModifySend can create it; each field keeps the argument
     * of the same name with no checks, null included.
     */
    private class User{
        public String address;
        public String area;
        public String birthdate;
        public String city;
        public String fullname;
        public String gender;
        public String idnumber;
        public String idtype;
        public String province;
        public String useraccount;
        public String userid1;
        public String userid2;
        public String zipno;

        public User(String address, String area, String birthdate, String city, String fullname,
                    String gender, String idnumber, String idtype, String province, String useraccount,
                    String userid1, String userid2, String zipno) {
            this.address = address;
            this.area = area;
            this.birthdate = birthdate;
            this.city = city;
            this.fullname = fullname;
            this.gender = gender;
            this.idnumber = idnumber;
            this.idtype = idtype;
            this.province = province;
            this.useraccount = useraccount;
            this.userid1 = userid1;
            this.userid2 = userid2;
            this.zipno = zipno;
        }
    }

}
