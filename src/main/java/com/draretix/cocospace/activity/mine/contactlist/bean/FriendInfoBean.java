/*
 * Mutable record of one friend or contact with public fields and no accessors. isSend is set to
 * false explicitly and checked defaults to false, so both read as unset until other code changes
 * them.
 */
package com.draretix.cocospace.activity.mine.contactlist.bean;

public class FriendInfoBean {
    /**
     * 手机号
     */
    public String telphone;
    /**
     * 姓
     */
    public String surname;
    /**
     * 名
     */
    public String realName;
    /**
     * 昵称
     */
    public String nickName;
    /**
     * 头像
     */
    public String portrait;
    public String uid;
    /**
     * 部门数据
     */
    public Object dept;
    /**
     * 好友标识
     */
    public int friendFlag;
    /**
     * 是否发送过邀请
     */
    public boolean isSend = false;
    /**
     * 是否选中
     */
    public boolean checked;

    public String account;
}
