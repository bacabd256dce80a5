/*
 * Holds a record id, lists of accounts and enterprises, and a page whose list carries items.
 */
package com.draretix.cocospace.expo.entity;

import java.util.List;

public class ExpoAllTypeEntity {
    public String recordId;
    public List<ExpoUser> accounts;
    public List<ExpoEnterprise> enterprise;
    public ExpoPack page;
    public class ExpoPack{
        public List<ExpoItemEntity>list;
    }
}
