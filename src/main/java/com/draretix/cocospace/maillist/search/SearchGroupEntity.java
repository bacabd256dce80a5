/*
 * Group search result; check 1 marks it selected, and includ lists group members.
 */
package com.draretix.cocospace.maillist.search;

import java.util.List;

public class SearchGroupEntity {

    public String headPortraitUrl, id, name;
    public int totalNum, check;
    public List<GroupUser> includ;

    public static class GroupUser {
        public String name, remark, nickName;
    }
}
