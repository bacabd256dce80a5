/*
 * Integer codes for the three account kinds used by the app.
 */
package com.draretix.cocospace.constant;

public class AccountType {

    //普通用户
    public static final int normalUser = 1;
    //企业员工
    public static final int enterpStaff = 2;
    //企业管理员
    public static final int enterpriseManager = 3;
}
