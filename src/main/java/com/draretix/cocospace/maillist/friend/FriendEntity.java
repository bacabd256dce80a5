/*
 * Holds one friend's fields; pying is computed in FriendListActivity.setMyFriends.
 */
package com.draretix.cocospace.maillist.friend;

public class FriendEntity {

    public String realName, portrait, uid, account, nickName, remark, pying, telphone;

}
