/*
 * Registration fields for a VIP card: user and record ids, identity and contact text, and a
 * three-part location.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.vipcard;

public class VipCardRegisterRequest {

    public int user_id;
    public int id;
    public String username;
    public String b2c_name;
    public String ssn;
    public String email;
    /**
     * The birthday is kept as plain text, and no date format is checked here.
     */
    public String birthday;
    public String location_p;
    public String location_c;
    public String location_a;
    public String mobile;
    public String address;
    /**
     * 男 1 ， 女0
     */
    public int sex;
}
