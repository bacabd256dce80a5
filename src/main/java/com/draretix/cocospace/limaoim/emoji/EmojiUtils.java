/*
 * Keeps one shared set of emoji tables that pair localized emoji names with drawable resource ids,
 * and converts between a name and its id. The name-to-id map and the two ordered lists are built
 * only on first use and then kept in fields of the one instance. Callers reach that instance
 * through getInstance(). Names are read through MyApplication.getAppContext(), so the application
 * context must already exist before any table holding names is first built. getImgByName and
 * getNameById both work from the map built by getEmojiList, so either call will build it if
 * needed.
 */
package com.draretix.cocospace.limaoim.emoji;

import android.support.v4.util.ArrayMap;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lazily built singleton. The map and the two lists are filled from the same 80 string resources
 * (emoji_1 to emoji_80) and drawables (icon_emoji_01 to icon_emoji_80), matched by their number.
 * Any emoji added or removed has to be changed in all three builder methods, or the name map and
 * the two lists will no longer agree.
 */
public class EmojiUtils {
    /**
     * This is an instance field, not a static one, so callers read it through getInstance().
     * getImgByName compares its type argument against this value, and any other value makes that
     * lookup return -1.
     */
    public final int EMOTION_CLASSIC_TYPE = 1;// 经典表情

    /**
     * Maps each emoji name, read from string resources, to its drawable id. Built on first call to
     * getEmojiList and used for lookups in both directions.
     */
    private ArrayMap<String, Integer> emojiList;
    /**
     * Drawable ids in resource-number order. Index i holds icon_emoji_(i+1), so it lines up with
     * the same index in emojiNameList.
     */
    private List<Integer> emojiIdsList;
    /**
     * Emoji names in resource-number order. Index i is the text of emoji_(i+1), so it pairs by
     * position with emojiIdsList.
     */
    private List<String> emojiNameList;

    /**
     * Holder class for the singleton. The JVM runs a class's static initializer once, on first
     * use, so the instance is created only when getInstance() first reads this field, and only one
     * is ever created.
     */
    private static class EmojiUtilsBinder {
        private static EmojiUtils emojiUtils = new EmojiUtils();
    }

    /**
     * Returns the single shared instance. The first call loads the holder class and constructs it,
     * and each later call returns that same object.
     */
    public static EmojiUtils getInstance() {
        return EmojiUtilsBinder.emojiUtils;
    }

    /**
     * Private, so only the holder creates the instance. It does no work, because every table is
     * built on demand by its getter.
     */
    private EmojiUtils() { }

    /**
     * Returns the live, shared map, not a copy, so anything a caller puts into or removes from it
     * changes what getImgByName and getNameById see. Each name is read once, when the map is
     * built, so a later language change is not reflected unless the map is emptied and rebuilt.
     * ArrayMap keeps one value per key. If two string resources ever resolve to the same text, the
     * later put replaces the earlier drawable, the map holds fewer than 80 entries, and
     * getNameById then finds nothing for the dropped id.
     */
    public ArrayMap<String, Integer> getEmojiList() {
        // Rebuilds when the map is missing or has been emptied, so a caller that clears the
        // returned map causes a fresh build on the next call instead of getting an empty table.
        if (emojiList == null || emojiList.size() == 0) {
            // A new map replaces the old reference, so anyone still holding the earlier empty map
            // does not see the new entries.
            emojiList = new ArrayMap<>();
            // Each entry reads the resource string through the application context and uses it as
            // the key, with the drawable of the same number as its value. For example, the text of
            // emoji_1 maps to icon_emoji_01.
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_1), R.drawable.icon_emoji_01);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_2), R.drawable.icon_emoji_02);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_3), R.drawable.icon_emoji_03);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_4), R.drawable.icon_emoji_04);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_5), R.drawable.icon_emoji_05);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_6), R.drawable.icon_emoji_06);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_7), R.drawable.icon_emoji_07);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_8), R.drawable.icon_emoji_08);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_9), R.drawable.icon_emoji_09);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_10), R.drawable.icon_emoji_10);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_11), R.drawable.icon_emoji_11);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_12), R.drawable.icon_emoji_12);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_13), R.drawable.icon_emoji_13);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_14), R.drawable.icon_emoji_14);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_15), R.drawable.icon_emoji_15);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_16), R.drawable.icon_emoji_16);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_17), R.drawable.icon_emoji_17);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_18), R.drawable.icon_emoji_18);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_19), R.drawable.icon_emoji_19);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_20), R.drawable.icon_emoji_20);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_21), R.drawable.icon_emoji_21);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_22), R.drawable.icon_emoji_22);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_23), R.drawable.icon_emoji_23);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_24), R.drawable.icon_emoji_24);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_25), R.drawable.icon_emoji_25);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_26), R.drawable.icon_emoji_26);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_27), R.drawable.icon_emoji_27);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_28), R.drawable.icon_emoji_28);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_29), R.drawable.icon_emoji_29);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_30), R.drawable.icon_emoji_30);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_31), R.drawable.icon_emoji_31);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_32), R.drawable.icon_emoji_32);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_33), R.drawable.icon_emoji_33);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_34), R.drawable.icon_emoji_34);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_35), R.drawable.icon_emoji_35);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_36), R.drawable.icon_emoji_36);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_37), R.drawable.icon_emoji_37);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_38), R.drawable.icon_emoji_38);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_39), R.drawable.icon_emoji_39);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_40), R.drawable.icon_emoji_40);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_41), R.drawable.icon_emoji_41);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_42), R.drawable.icon_emoji_42);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_43), R.drawable.icon_emoji_43);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_44), R.drawable.icon_emoji_44);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_45), R.drawable.icon_emoji_45);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_46), R.drawable.icon_emoji_46);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_47), R.drawable.icon_emoji_47);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_48), R.drawable.icon_emoji_48);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_49), R.drawable.icon_emoji_49);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_50), R.drawable.icon_emoji_50);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_51), R.drawable.icon_emoji_51);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_52), R.drawable.icon_emoji_52);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_53), R.drawable.icon_emoji_53);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_54), R.drawable.icon_emoji_54);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_55), R.drawable.icon_emoji_55);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_56), R.drawable.icon_emoji_56);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_57), R.drawable.icon_emoji_57);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_58), R.drawable.icon_emoji_58);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_59), R.drawable.icon_emoji_59);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_60), R.drawable.icon_emoji_60);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_61), R.drawable.icon_emoji_61);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_62), R.drawable.icon_emoji_62);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_63), R.drawable.icon_emoji_63);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_64), R.drawable.icon_emoji_64);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_65), R.drawable.icon_emoji_65);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_66), R.drawable.icon_emoji_66);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_67), R.drawable.icon_emoji_67);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_68), R.drawable.icon_emoji_68);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_69), R.drawable.icon_emoji_69);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_70), R.drawable.icon_emoji_70);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_71), R.drawable.icon_emoji_71);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_72), R.drawable.icon_emoji_72);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_73), R.drawable.icon_emoji_73);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_74), R.drawable.icon_emoji_74);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_75), R.drawable.icon_emoji_75);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_76), R.drawable.icon_emoji_76);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_77), R.drawable.icon_emoji_77);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_78), R.drawable.icon_emoji_78);
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_79), R.drawable.icon_emoji_79);
            // The last of the 80 puts. When every name is distinct, the map holds exactly 80
            // entries.
            emojiList.put(MyApplication.getAppContext().getString(R.string.emoji_80), R.drawable.icon_emoji_80);
        }
        // Returns the same reference on every call once it is built.
        return emojiList;
    }

    /**
     * Ordered list of the 80 drawable ids, meant to be read by position alongside getEmojiNames().
     * It is returned live, like the map, and it does not need the application context, because it
     * only holds R constants.
     */
    public List<Integer> getEmojiIdsList() {
        // Same rebuild rule as the map: a null or cleared list is filled again from scratch.
        if (emojiIdsList == null || emojiIdsList.size() == 0) {
            emojiIdsList = new ArrayList<>();
            // Added in resource-number order. For example, index 0 is icon_emoji_01 and index 79
            // is icon_emoji_80. Keep this order the same as the name list.
            emojiIdsList.add(R.drawable.icon_emoji_01);
            emojiIdsList.add(R.drawable.icon_emoji_02);
            emojiIdsList.add(R.drawable.icon_emoji_03);
            emojiIdsList.add(R.drawable.icon_emoji_04);
            emojiIdsList.add(R.drawable.icon_emoji_05);
            emojiIdsList.add(R.drawable.icon_emoji_06);
            emojiIdsList.add(R.drawable.icon_emoji_07);
            emojiIdsList.add(R.drawable.icon_emoji_08);
            emojiIdsList.add(R.drawable.icon_emoji_09);
            emojiIdsList.add(R.drawable.icon_emoji_10);
            emojiIdsList.add(R.drawable.icon_emoji_11);
            emojiIdsList.add(R.drawable.icon_emoji_12);
            emojiIdsList.add(R.drawable.icon_emoji_13);
            emojiIdsList.add(R.drawable.icon_emoji_14);
            emojiIdsList.add(R.drawable.icon_emoji_15);
            emojiIdsList.add(R.drawable.icon_emoji_16);
            emojiIdsList.add(R.drawable.icon_emoji_17);
            emojiIdsList.add(R.drawable.icon_emoji_18);
            emojiIdsList.add(R.drawable.icon_emoji_19);
            emojiIdsList.add(R.drawable.icon_emoji_20);
            emojiIdsList.add(R.drawable.icon_emoji_21);
            emojiIdsList.add(R.drawable.icon_emoji_22);
            emojiIdsList.add(R.drawable.icon_emoji_23);
            emojiIdsList.add(R.drawable.icon_emoji_24);
            emojiIdsList.add(R.drawable.icon_emoji_25);
            emojiIdsList.add(R.drawable.icon_emoji_26);
            emojiIdsList.add(R.drawable.icon_emoji_27);
            emojiIdsList.add(R.drawable.icon_emoji_28);
            emojiIdsList.add(R.drawable.icon_emoji_29);
            emojiIdsList.add(R.drawable.icon_emoji_30);
            emojiIdsList.add(R.drawable.icon_emoji_31);
            emojiIdsList.add(R.drawable.icon_emoji_32);
            emojiIdsList.add(R.drawable.icon_emoji_33);
            emojiIdsList.add(R.drawable.icon_emoji_34);
            emojiIdsList.add(R.drawable.icon_emoji_35);
            emojiIdsList.add(R.drawable.icon_emoji_36);
            emojiIdsList.add(R.drawable.icon_emoji_37);
            emojiIdsList.add(R.drawable.icon_emoji_38);
            emojiIdsList.add(R.drawable.icon_emoji_39);
            emojiIdsList.add(R.drawable.icon_emoji_40);
            emojiIdsList.add(R.drawable.icon_emoji_41);
            emojiIdsList.add(R.drawable.icon_emoji_42);
            emojiIdsList.add(R.drawable.icon_emoji_43);
            emojiIdsList.add(R.drawable.icon_emoji_44);
            emojiIdsList.add(R.drawable.icon_emoji_45);
            emojiIdsList.add(R.drawable.icon_emoji_46);
            emojiIdsList.add(R.drawable.icon_emoji_47);
            emojiIdsList.add(R.drawable.icon_emoji_48);
            emojiIdsList.add(R.drawable.icon_emoji_49);
            emojiIdsList.add(R.drawable.icon_emoji_50);
            emojiIdsList.add(R.drawable.icon_emoji_51);
            emojiIdsList.add(R.drawable.icon_emoji_52);
            emojiIdsList.add(R.drawable.icon_emoji_53);
            emojiIdsList.add(R.drawable.icon_emoji_54);
            emojiIdsList.add(R.drawable.icon_emoji_55);
            emojiIdsList.add(R.drawable.icon_emoji_56);
            emojiIdsList.add(R.drawable.icon_emoji_57);
            emojiIdsList.add(R.drawable.icon_emoji_58);
            emojiIdsList.add(R.drawable.icon_emoji_59);
            emojiIdsList.add(R.drawable.icon_emoji_60);
            emojiIdsList.add(R.drawable.icon_emoji_61);
            emojiIdsList.add(R.drawable.icon_emoji_62);
            emojiIdsList.add(R.drawable.icon_emoji_63);
            emojiIdsList.add(R.drawable.icon_emoji_64);
            emojiIdsList.add(R.drawable.icon_emoji_65);
            emojiIdsList.add(R.drawable.icon_emoji_66);
            emojiIdsList.add(R.drawable.icon_emoji_67);
            emojiIdsList.add(R.drawable.icon_emoji_68);
            emojiIdsList.add(R.drawable.icon_emoji_69);
            emojiIdsList.add(R.drawable.icon_emoji_70);
            emojiIdsList.add(R.drawable.icon_emoji_71);
            emojiIdsList.add(R.drawable.icon_emoji_72);
            emojiIdsList.add(R.drawable.icon_emoji_73);
            emojiIdsList.add(R.drawable.icon_emoji_74);
            emojiIdsList.add(R.drawable.icon_emoji_75);
            emojiIdsList.add(R.drawable.icon_emoji_76);
            emojiIdsList.add(R.drawable.icon_emoji_77);
            emojiIdsList.add(R.drawable.icon_emoji_78);
            emojiIdsList.add(R.drawable.icon_emoji_79);
            emojiIdsList.add(R.drawable.icon_emoji_80);
        }

        // Returns the cached list itself, so callers should not reorder or change it if they rely
        // on the pairing by position.
        return emojiIdsList;
    }

    /**
     * Ordered list of the 80 emoji names. Unlike the map, a list keeps duplicates, so it always
     * has 80 entries after a build, even if two resources share the same text.
     */
    public List<String> getEmojiNames() {
        // Rebuilt when null or empty, following the same lazy rule as the other two tables.
        if (emojiNameList == null || emojiNameList.size() == 0) {
            emojiNameList = new ArrayList<>();
            // Added in resource-number order. For example, index 0 is the text of emoji_1, which
            // pairs with index 0 of getEmojiIdsList(), icon_emoji_01.
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_1));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_2));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_3));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_4));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_5));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_6));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_7));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_8));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_9));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_10));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_11));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_12));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_13));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_14));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_15));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_16));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_17));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_18));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_19));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_20));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_21));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_22));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_23));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_24));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_25));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_26));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_27));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_28));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_29));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_30));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_31));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_32));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_33));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_34));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_35));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_36));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_37));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_38));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_39));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_40));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_41));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_42));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_43));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_44));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_45));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_46));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_47));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_48));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_49));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_50));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_51));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_52));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_53));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_54));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_55));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_56));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_57));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_58));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_59));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_60));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_61));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_62));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_63));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_64));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_65));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_66));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_67));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_68));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_69));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_70));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_71));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_72));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_73));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_74));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_75));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_76));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_77));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_78));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_79));
            emojiNameList.add(MyApplication.getAppContext().getString(R.string.emoji_80));
        }
        // Returns the live cached list. The names keep the language that was in effect when the
        // list was built.
        return emojiNameList;
    }

    /**
     * Resolves an emoji name to its drawable id, and returns -1 when there is no match. Worked
     * cases: with type 1 and the text of emoji_3, it returns icon_emoji_03. With type 1 and a name
     * not in the map, get returns null, so it returns -1. With type 2 or any other value, no
     * lookup is done, so it returns -1. Callers must check for -1 before passing the result on as
     * a resource id.
     */
    public int getImgByName(int type, String name) {
        // A boxed Integer, so "not found" can be told apart from a real id until the final
        // conversion.
        Integer integer = null;
        // Only the classic set is handled. Every other type value skips the lookup and leaves
        // integer null.
        if (type == EMOTION_CLASSIC_TYPE) {
            // Calling the getter rather than reading the field makes sure the map is built before
            // the lookup, even if this is the first use of the instance.
            integer = getEmojiList().get(name);
        }
        // Unboxes only after the null check, because unboxing a null Integer would throw a
        // NullPointerException.
        return integer == null ? -1 : integer;
    }

    /**
     * id 转 name
     */
    public String getNameById(int id) {
        // A linear scan over up to 80 entries that returns the first name whose drawable id
        // matches. For example, icon_emoji_05 gives the text of emoji_5. ArrayMap does not keep
        // insertion order, but each id is put only once, so at most one entry can match.
        for (Map.Entry<String, Integer> key : getEmojiList().entrySet()) {
            // Unboxes the value here so that the comparison below is between ints. Comparing two
            // Integer objects with == would test object identity, and large values such as
            // resource ids are not taken from the small Integer cache.
            int value = key.getValue();
            // A plain int comparison of values, made possible by the unboxing above.
            if (value == id) {
                return key.getKey();
            }
        }
        // Returns an empty string instead of null when no entry matches, so callers can test the
        // result with isEmpty() rather than checking for null.
        return "";
    }


}
