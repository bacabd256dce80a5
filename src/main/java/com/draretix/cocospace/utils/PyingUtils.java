/*
 * Singleton facade that sends pinyin prefix checks and pinyin sorting to ContactInfoUtils, so the
 * ordering rules are kept in one place and only used from here.
 */
package com.draretix.cocospace.utils;

import com.draretix.cocospace.base.BasicUserInfo;
import com.draretix.cocospace.limaoim.group.GroupMemberEntity;

import java.util.Collections;
import java.util.List;

/**
 * 拼音分组与排序 (same rules as ContactInfoUtils)
 */
public class PyingUtils {

    private PyingUtils() {
    }

    /**
     * Holder class: the JVM creates the single instance once, when getInstance first touches this
     * class.
     */
    private static class PyingUtilsBinder {
        private static final PyingUtils instance = new PyingUtils();
    }

    public static PyingUtils getInstance() {
        return PyingUtilsBinder.instance;
    }

    public boolean isStartNum(String str) {
        return ContactInfoUtils.isStartNum(str);
    }

    public boolean isStartLetter(String str) {
        return ContactInfoUtils.isStartLetter(str);
    }

    public void sortListBasic2(List<GroupMemberEntity> list) {
        // Sorts in place by each member's pying through ContactInfoUtils.comparePying;
        // Collections.sort is stable, so members with equal keys keep their relative order.
        Collections.sort(list, (o1, o2) -> ContactInfoUtils.comparePying(o1.pying, o2.pying));
    }

    public void sortListBasic3(List<? extends BasicUserInfo> list) {
        // Accepts a list of any BasicUserInfo subtype and hands it to
        // ContactInfoUtils.sortListBasic2 unchanged.
        ContactInfoUtils.sortListBasic2(list);
    }
}
