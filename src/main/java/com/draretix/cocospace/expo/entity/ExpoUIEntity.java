/*
 * Wraps a user, enterprise, item or recommendation list as one row of a multi-type list adapter,
 * which reads getItemType to choose the row layout.
 */
package com.draretix.cocospace.expo.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ExpoUIEntity implements MultiItemEntity {
    /**
     * Defaults to 1, but each constructor overwrites it with its argument.
     */
    public int itemType=1;
    public ExpoUser expoUser;
    public ExpoEnterprise enterprise;
    public ExpoItemEntity expoItemEntity;
    public List<ExpoRecommendEntiy> recommendEntiyList;
    public ExpoUIEntity(int itemType,ExpoUser expoUser, ExpoEnterprise expoEnterprise, ExpoItemEntity expoItemEntity){
        this.itemType=itemType;
        this.enterprise=expoEnterprise;
        this.expoItemEntity=expoItemEntity;
        this.expoUser=expoUser;
    }

    /**
     * Leaves expoUser, enterprise and expoItemEntity null, so rows of this type should read only
     * recommendEntiyList.
     */
    public ExpoUIEntity(int itemType,List<ExpoRecommendEntiy> recommendEntiys){
        this.itemType=itemType;
        this.recommendEntiyList=recommendEntiys;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
