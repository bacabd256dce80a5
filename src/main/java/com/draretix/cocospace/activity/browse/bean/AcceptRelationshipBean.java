/*
 * Holds accepted-relationship data: a hasAccept flag and a list of entries, each with ids, type
 * codes, an update time, content, a name and a logo image.
 */
package com.draretix.cocospace.activity.browse.bean;

import java.util.List;

/**
 * description: 受理的关系的实体类
 */

public class AcceptRelationshipBean {

    public boolean hasAccept;
    public List<ListBean> list;

    public static class ListBean {

        public String id;
        public int type;
        public String enterpriseId;
        public String beEnterpriseId;
        public int relationType;
        public long updateDate;
        public String content;
        public String name;
        public String logoImg;
    }
}
