/*
 * Public mutable fields in a Serializable holder; the explicit serialVersionUID must stay
 * unchanged, or Java deserialization rejects earlier serialized instances with
 * InvalidClassException.
 */
package com.draretix.cocospace.bean;

import java.io.Serializable;

public class RegisterPersonalBean implements Serializable {
    private static final long serialVersionUID = -5065838509876710462L;
    public boolean attention;
    public String code;
    public int cooperationNum;
    public int currentPage;
    public int enterUserNum;
    public String id;
    public String mobilephone;
    public String name;
    public boolean needSaveCreator;
    public boolean needSaveUpdator;
    public String ouid;
    public int pageSize;
    public String pwd;
    public String type;
    public String uid;
    public String userId;
}
