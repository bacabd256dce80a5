/*
 * Shows short toasts with a custom layout whose icon and background depend on a type code: 1 for
 * success, 2 for failure, 3 for normal. The three public methods fix that code, and each toast is
 * built from the application context, so it can be shown without an Activity. The single instance
 * comes from a lazily loaded holder class.
 */
package com.draretix.cocospace.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;

/**
 * 吐丝类
 */
public class CocoToastUtils {

    //region-------------------------constructor-----------------------------------------------

    private CocoToastUtils() {

    }

    /**
     * holder for toast
     */
    private static class CocoToastUtilsBinde {
        /**
         * Created once, when the holder class is first loaded by getInstance.
         */
        public static CocoToastUtils cocoToastUtils = new CocoToastUtils();
    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static CocoToastUtils getInstance() {
        return CocoToastUtilsBinde.cocoToastUtils;
    }

    //endregion------------------------------------------------------------------------------------

    /**
     * 显示成功吐丝
     *
     * @param msg 提示消息
     */
    public void showToastSuccess(String msg) {
        showToast(msg, 1);
    }

    /**
     * 显示失败吐丝
     *
     * @param msg 提示消息
     */
    public void showToastFail(String msg) {
        showToast(msg, 2);
    }

    /**
     * 显示普通吐丝
     *
     * @param msg 提示消息
     */
    public void showToastNormal(String msg) {
        showToast(msg, 3);
    }

    /**
     * 显示Toast
     *
     * @param msg 提示消息
     * @param t   类型  1 成功  2 失败  3 一般
     */
    private void showToast(String msg, int t) {
        // The text is empty because setView below replaces the default view that would have shown
        // it.
        Toast toast = Toast.makeText(MyApplication.getAppContext(), "", Toast.LENGTH_SHORT);
        toast.setView(getToastView(msg, t));
        // Places the toast near the top of the screen, 400 px down, instead of in the default
        // position.
        toast.setGravity(Gravity.TOP, 0, 400);
        toast.show();
    }

    /**
     * 获取对应的吐丝View
     *
     * @param msg 提示消息
     * @param t   类型
     * @return 自定义吐丝view
     */
    private View getToastView(String msg, int t) {
        View view = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.toast_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.toastTv);
        textView.setText(msg);
        ImageView imageView = (ImageView) view.findViewById(R.id.toastIv);
        // Type codes other than 1 to 3 leave the layout's own default icon and background; the
        // public methods only ever pass 1, 2 or 3.
        if (t == 1) {
            imageView.setImageResource(R.mipmap.icon_success);
            view.setBackgroundResource(R.drawable.toast_bg_gray);
        } else if (t == 2) {
            imageView.setImageResource(R.mipmap.icon_fail);
            view.setBackgroundResource(R.drawable.toast_bg_red);
        } else if (t == 3) {
            imageView.setImageResource(R.mipmap.icon_info);
            view.setBackgroundResource(R.drawable.toast_bg_normal);
        }
        return view;
    }

}
