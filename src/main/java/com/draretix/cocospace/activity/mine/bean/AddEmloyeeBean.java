/*
 * Serializable data holder whose accessors, equals, hashCode and toString come from Lombok's
 * @Data. It carries record ids, paging values and creator and updater fields, several of them
 * typed only as Object.
 */
package com.draretix.cocospace.activity.mine.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class AddEmloyeeBean implements Serializable {
    private static final long serialVersionUID = -5146924546354042334L;
    private Object createDate;
    private Object createName;
    private Object creator;
    private int currentPage;
    private String id;
    private boolean needSaveCreator;
    private boolean needSaveUpdator;
    private Object orgName;
    private String ouid;
    private int pageSize;
    private String rootId;
    private String uid;
    private long updateDate;

    private String updateName;
    private String updator;
}
