/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for every private field
 * here; the class adds no logic of its own.
 */
package com.draretix.cocospace.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class JPushSaveBean implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable across builds; changing it makes
     * older serialized data fail to load.
     */
    private static final long serialVersionUID = 3576887955812206942L;
    private String aKey; // 别名
    private String aValue;//别名值
    private String accountId; // 账号id
    private Object createDate;
    private Object createName;
    private Object creator;
    private int currentPage;
    private String id;
    private boolean needSaveCreator;
    private boolean needSaveUpdator;
    private int pageSize;
    private String uid; // 账号uid
    private long updateDate;
    private String updateName;
    private Object updator;
}
