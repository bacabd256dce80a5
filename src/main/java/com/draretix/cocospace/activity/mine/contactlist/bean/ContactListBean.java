/*
 * Mutable holder for one contact-list entry whose public fields are read and written directly,
 * with no accessors or checks.
 */
package com.draretix.cocospace.activity.mine.contactlist.bean;

public class ContactListBean {
    public String name;
    /**
     * 首字母
     */
    public String firstLetterOfName;
    /**
     * 状态
     */
    public int status;
    /**
     * 头像背景
     */
    public int bgColor;
    /**
     * 头像内容
     */
    public String headerText;

    public String tel;

}
