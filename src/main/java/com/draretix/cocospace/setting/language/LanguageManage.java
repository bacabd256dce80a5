/*
 * A process-wide singleton that applies the app language to a Context's resources and builds the
 * language choices shown in settings. The stored "language" code and the "language_type"
 * preference together choose the locale; an empty code or type 0 means the app follows the system
 * language. Each time a language is applied, the resolved code is saved and the choice list is
 * rebuilt, so the option names use the new locale's strings. The list is cached on the instance,
 * and every caller of getLanguageList shares it.
 */
package com.draretix.cocospace.setting.language;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.draretix.cocospace.R;
import com.draretix.cocospace.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageManage {

    private List<LanguageTypeEntity> list;

    /**
     * The JVM initializes the holder class on the first call to getInstance, which gives lazy,
     * thread-safe creation of the single instance.
     */
    private static class LanguageManageBinder {
        static final LanguageManage language = new LanguageManage();
    }

    private LanguageManage() {

    }

    public static LanguageManage getInstance() {
        return LanguageManageBinder.language;
    }

    /**
     * 再应用中任意页面初始化语言
     */
    public void initLanguage(Context c) {
        changeAppLanguage(c, SharedPreferencesUtil.getInstance().getSP("language"));
    }

    /**
     * 国际化
     */
    public void changeAppLanguage(Context c, String language) {
        Log.e("国语言类型：", language);
        Configuration configuration = c.getResources().getConfiguration();
        DisplayMetrics displayMetrics = c.getResources().getDisplayMetrics();
        // This branch uses the device language. For example, a device set to "fr" keeps "fr" here,
        // and the else branch below then applies Locale.getDefault().
        if (TextUtils.isEmpty(language) || SharedPreferencesUtil.getInstance().getInt("language_type") == 0) {
            //判断系统语言
            language = Locale.getDefault().getLanguage();
            if (language.substring(0, 2).equalsIgnoreCase("zh")) {
                language = "zh";
            } else if (language.substring(0, 2).equalsIgnoreCase("en")) {
                language = "en";
            } else if (language.substring(0, 2).equalsIgnoreCase("ja")) {
                language = "ja";
            }
            // Records system mode. If the stored code was empty while the type was nonzero, this
            // also resets the type to 0.
            SharedPreferencesUtil.getInstance().putInt("language_type", 0);
        }
        configuration.locale = null;
        // Maps "zh" to Locale.CHINESE, "en" to Locale.US and "ja" to Locale.JAPAN; any other code
        // falls back to the device default.
        if (language.equals("zh")) {
            configuration.setLocale(Locale.CHINESE);
        } else if (language.equals("en")) {
            configuration.setLocale(Locale.US);
        } else if (language.equals("ja")) {
            configuration.setLocale(Locale.JAPAN);
        } else {
            configuration.setLocale(Locale.getDefault());
        }
        // Updates only the Resources of the Context that was passed in.
        c.getResources().updateConfiguration(configuration, displayMetrics);
        // Saves the resolved code. For example, a device running in "zh" under system mode stores
        // "zh".
        SharedPreferencesUtil.getInstance().putSP("language", language);
        // Rebuilds the option list so its names are read from the resources that were just
        // updated.
        initLanguageTypeDataList(c);
    }


    /**
     * 生成语言selecter
     */
    private void initLanguageTypeDataList(Context c) {
        // Replaces the list with a new one on every call, so any is_choose flags set on the old
        // list are lost. The order is system, English, Chinese, with type_ids 0, 1 and 3, so an id
        // is not the same as a position.
        list = new ArrayList<>();
        LanguageTypeEntity auto = new LanguageTypeEntity();
        auto.type_id = 0;
        auto.type_name = c.getResources().getString(R.string.system_language);
        // The system option has an empty code; the settings screen fills in the device language
        // before it sends the choice.
        auto.code = "";
        LanguageTypeEntity chat = new LanguageTypeEntity();
        chat.type_id = 3;
        chat.type_name = c.getResources().getString(R.string.ch_language);
        chat.code = "zh";
        LanguageTypeEntity eng = new LanguageTypeEntity();
        eng.type_id = 1;
        eng.type_name = c.getResources().getString(R.string.en_language);
        eng.code = "en";

        list.add(auto);
        list.add(eng);
        list.add(chat);
    }


    public List<LanguageTypeEntity> getLanguageList(Context c){
        // Builds the list only if no earlier call has built it; later calls return the same shared
        // list.
        if(list == null){
            initLanguageTypeDataList(c);
        }
        return list;
    }
}
