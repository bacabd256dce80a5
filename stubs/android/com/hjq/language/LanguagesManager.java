/** Stand-in for MultiLanguages' LanguagesManager (library not served by any registry): keeps the chosen app locale in SharedPreferences ("language_setting") and applies it to the given context's and the application's resource configuration and to Locale.getDefault(); "system language" clears the choice. attach() gives a context for attachBaseContext that carries the chosen locale. */
package com.hjq.language;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

public final class LanguagesManager {

    private static final String PREFS = "language_setting";
    private static final String KEY_LANGUAGE = "key_language";
    private static final String KEY_COUNTRY = "key_country";

    private LanguagesManager() {
    }

    /** Applies the stored choice at start. */
    public static void init(Application application) {
        apply(application, getAppLanguage(application));
    }

    public static Context attach(Context base) {
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocales(new LocaleList(getAppLanguage(base)));
        return base.createConfigurationContext(config);
    }

    public static Locale getSystemLanguage() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    public static boolean isSystemLanguage(Context context) {
        return !prefs(context).contains(KEY_LANGUAGE);
    }

    /** The chosen locale, or the system's when none is chosen. */
    public static Locale getAppLanguage(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(KEY_LANGUAGE)) return getSystemLanguage();
        return new Locale(prefs.getString(KEY_LANGUAGE, ""), prefs.getString(KEY_COUNTRY, ""));
    }

    /** Stores and applies the locale; returns whether the shown language changed. */
    public static boolean setAppLanguage(Context context, Locale locale) {
        prefs(context).edit().putString(KEY_LANGUAGE, locale.getLanguage()).putString(KEY_COUNTRY, locale.getCountry()).apply();
        return apply(context, locale);
    }

    /** Clears the choice and follows the system language again; returns whether the shown language changed. */
    public static boolean setSystemLanguage(Context context) {
        prefs(context).edit().remove(KEY_LANGUAGE).remove(KEY_COUNTRY).apply();
        return apply(context, getSystemLanguage());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean apply(Context context, Locale locale) {
        boolean changed = !locale.equals(context.getResources().getConfiguration().getLocales().get(0));
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        if (context.getApplicationContext() != null) update(context.getApplicationContext().getResources(), locale);
        return changed;
    }

    @SuppressWarnings("deprecation")
    private static void update(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocales(new LocaleList(locale));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
