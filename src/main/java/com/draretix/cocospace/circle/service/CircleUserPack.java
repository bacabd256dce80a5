/*
 * Holds one page of circle members, each pairing a member's account with a circle id and an entry
 * id.
 */
package com.draretix.cocospace.circle.service;

import com.draretix.cocospace.circle.CircleUserEntity;

import java.util.List;

public class CircleUserPack {

    public List<Account> list;

    public static class Account {
        public CircleUserEntity account;
        public String circleId;
        public String id;

    }
}
