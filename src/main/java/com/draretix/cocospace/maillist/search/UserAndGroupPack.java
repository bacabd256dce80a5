/*
 * Holds one search hit, a user when type is 1 or a group when type is 2, which the activity copies
 * into row entities.
 */
package com.draretix.cocospace.maillist.search;

import java.util.List;

public class UserAndGroupPack {

	public String name;
	public String nickName;
	public String remark;
	public String telphone;
	public String headPortraitUrl;
	public String id;
	public int type;
	public List<SearchGroupEntity.GroupUser> includ;
	public int totalNum;
}
