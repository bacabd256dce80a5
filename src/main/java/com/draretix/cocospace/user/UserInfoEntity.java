/*
 * Mutable public fields for one user's profile, with no validation or defaults.
 */
package com.draretix.cocospace.user;

public class UserInfoEntity {
    public String name;
    public String nickName;
    public int accountType;
    public String telphone;
    public int attention;
    public String photo;
    public String uid;
}
