/*
 * Groups login fields with a nested account record, all public and mutable.
 */
package com.draretix.cocospace.bean;

public class LoginBean {
    public boolean firstLogin;
    public String ouid;
    public boolean invitaRegisterFlag;
    public boolean invite;
    /**
     * Starts as an empty string, unlike the other references, which start null.
     */
    public String token="";
    public String refreshToken;
    public String tokenType;
    public AccountBean account;

    /**
     * A non-static inner class, so each instance keeps a reference to an enclosing LoginBean and
     * plain construction needs an outer instance, as in login.new AccountBean().
     */
    public class AccountBean{
        public String uid;
        public String headPortraitUrl;
        public String refId;
        public String name;
        public String telphone;
        public String email;
        public String account;
        public String defaultOrgId;
        public String enterpriseName;
        public String enterpriseType;
        public int accountType;
    }
}
