/*
 * Wraps one private SharedPreferences file named by mPrefsName behind a lazily created shared
 * instance. The preferences and editor are static, so every instance writes through the same
 * editor, and each put commits synchronously before returning. Reads fall back to fixed defaults
 * when a key is absent.
 */
package com.draretix.cocospace.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.draretix.cocospace.MyApplication;

public class SharedPreferencesUtil {
    private String mPrefsName = "KEKE";

    private static SharedPreferencesUtil mSharedPreferencesUtil;
    private static SharedPreferences mPreferences;
    private static SharedPreferences.Editor mEditor;


    public SharedPreferencesUtil(Context context) {
        mPreferences = context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    /**
     * Built once, on the first call, from the application object, so callers need no Context.
     */
    public static SharedPreferencesUtil getInstance() {
        if (mSharedPreferencesUtil == null) {
            mSharedPreferencesUtil = new SharedPreferencesUtil(MyApplication.getInstance());
        }
        return mSharedPreferencesUtil;
    }

    public void putSP(String key, String val){
        mEditor.putString(key, val);
        mEditor.commit();
    }
    public String getSP(String key){
        return mPreferences.getString(key, "");
    }

    public void putBoolean(String key, boolean val){
        mEditor.putBoolean(key, val);
        mEditor.commit();
    }

    /**
     * Returns true, not false, when the key was never written.
     */
    public boolean getBoolean(String key){
        return mPreferences.getBoolean(key, true);
    }

    public void putInt(String key, int val){
        mEditor.putInt(key, val);
        mEditor.commit();
    }

    public int getInt(String key){
        return mPreferences.getInt(key, 0);
    }

}
