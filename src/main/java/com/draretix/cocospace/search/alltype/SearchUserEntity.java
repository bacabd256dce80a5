/*
 * Holds one entry of the user search list; itemType makes it either a user row (0) or a header (1)
 * in SearchUserAdapter.
 */
package com.draretix.cocospace.search.alltype;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchUserEntity implements MultiItemEntity {
    public String uid;
    public String name;
    public String nickName;
    public String remark;
    public String portrait;
    public int type;
    public int attention;
    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
