package com.draretix.cocospace.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * 软键盘显示或隐藏的工具类
 */
public class SoftKeyboardUtil {

    /**
     * 隐藏输入法，
     *
     * @param activity 当前显示的 Activity
     * @see Activity#INPUT_METHOD_SERVICE
     */
    public static void hideSoftKeyboard(Activity activity) {
        // With nothing focused, a new View that is not attached to any window is used; its window
        // token is null.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        //Activity.INPUT_METHOD_SERVICE, 即 "input_method"
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // getSystemService can return null; in that case nothing is hidden.
        if (inputMethodManager == null) return;
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * 隐藏输入法，
     *  @param context 传入上下文
     * @param viewList 需要隐藏键盘的view集合
     *
     */
    public static void hideSoftKeyboard(Context context, List<View> viewList) {
        // A null list is ignored. An empty one simply loops zero times.
        if (null == viewList) return;
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        for (View view1 : viewList) {
            // HIDE_NOT_ALWAYS does not close a keyboard opened with SHOW_FORCED; showSoftKeyboard
            // below does not use that flag, so this closes it.
            inputMethodManager.hideSoftInputFromWindow(view1.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏输入法，
     *
     * @param context    当前显示的 Activity
     * @param viewList 需要隐藏键盘的view集合
     * @see Activity#INPUT_METHOD_SERVICE
     */
    public static void hideSoftKeyboard(Context context, View... viewList) {
        // Empty varargs return early. An explicitly passed null array would throw here.
        if (viewList.length == 0) return;
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        for (View view1 : viewList) {
            inputMethodManager.hideSoftInputFromWindow(view1.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示输入法，在需要显示键盘的 view 上调用
     *
     * @param context  当前显示的 Activity
     * @param view 需要显示键盘的输入框对象
     * @see Activity#INPUT_METHOD_SERVICE
     */
    public static void showSoftKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // An explicit show (no flags) is closed by the HIDE_NOT_ALWAYS overloads above.
        inputMethodManager.showSoftInput(view, 0);
    }

}
