/*
 * Reads phone numbers from the device contacts into ContactListBean items and orders contacts and
 * friend lists by their pinyin strings. loadContactInfo sets each bean's firstLetterOfName from
 * the pinyin of its name. COMPARE_LIKE_PHONE_CONTACTS groups those by initial and then uses
 * comparePying, the same case-insensitive, null-tolerant comparison the two sortList methods use.
 */
package com.draretix.cocospace.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.draretix.cocospace.activity.mine.contactlist.bean.ContactListBean;
import com.draretix.cocospace.base.BasicUserInfo;
import com.draretix.cocospace.maillist.friend.FriendEntity;
import com.draretix.cocospace.widget.Cn2Spell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 手机通讯录读取与拼音排序
 */
public class ContactInfoUtils {

    /**
     * Contacts ordered by initial, A to Z, with "#" (no letter) last; within an initial by pinyin.
     */
    public static final Comparator<ContactListBean> COMPARE_LIKE_PHONE_CONTACTS = (o1, o2) -> {
        String l1 = Cn2Spell.getPinYinFirstLetter(o1.firstLetterOfName);
        String l2 = Cn2Spell.getPinYinFirstLetter(o2.firstLetterOfName);
        if (!l1.equals(l2)) {
            // When only one side has "#", that side sorts after the other, so "#" entries end up
            // after every other initial.
            if ("#".equals(l1)) return 1;
            if ("#".equals(l2)) return -1;
            return l1.compareTo(l2);
        }
        return comparePying(o1.firstLetterOfName, o2.firstLetterOfName);
    };

    /**
     * Reads name and number of every phone entry in the device contacts (READ_CONTACTS needed).
     * firstLetterOfName holds the upper-case pinyin of the name. Call it off the main thread.
     */
    public static List<ContactListBean> loadContactInfo(Context context) {
        List<ContactListBean> list = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        Set<String> seen = new HashSet<>();
        // A null cursor leaves the loop at once and try-with-resources skips closing it, so the
        // result is then an empty list.
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                String tel = cursor.getString(1);
                if (TextUtils.isEmpty(tel)) {
                    continue;
                }
                // Spaces and hyphens are stripped and a leading +86 is dropped, so "+86 123-4567"
                // becomes "1234567". The set below compares these normalised numbers, so the same
                // number saved twice gives one entry.
                tel = tel.replaceAll("[\\s-]", "");
                if (tel.startsWith("+86")) {
                    tel = tel.substring(3);
                }
                if (!seen.add(tel)) {
                    continue;
                }
                ContactListBean bean = new ContactListBean();
                // A contact without a name is listed under its number.
                bean.name = TextUtils.isEmpty(name) ? tel : name;
                bean.tel = tel;
                bean.firstLetterOfName = Cn2Spell.getPinYin(bean.name).toUpperCase();
                bean.status = 0;
                list.add(bean);
            }
        } catch (SecurityException e) {
            // Without the contacts permission the query throws, and the empty list is returned
            // instead.
            Log.e("ContactInfoUtils", "read contacts denied", e);
        }
        return list;
    }

    public static void sortListBasic(List<FriendEntity> list) {
        // Collections.sort is stable, so friends with equal pinyin keep their input order.
        Collections.sort(list, (o1, o2) -> comparePying(o1.pying, o2.pying));
    }

    public static void sortListBasic2(List<? extends BasicUserInfo> list) {
        Collections.sort(list, (o1, o2) -> comparePying(o1.pying, o2.pying));
    }

    public static boolean isStartLetter(String str) {
        if (TextUtils.isEmpty(str)) return false;
        // Only the first character counts and lower case is folded, so "abc" and "Abc" both start
        // with a letter; null or empty gives false.
        char c = Character.toUpperCase(str.charAt(0));
        return c >= 'A' && c <= 'Z';
    }

    public static boolean isStartNum(String str) {
        return !TextUtils.isEmpty(str) && Character.isDigit(str.charAt(0));
    }

    static int comparePying(String p1, String p2) {
        return (p1 == null ? "" : p1).compareToIgnoreCase(p2 == null ? "" : p2);
    }
}
