/*
 * Splash screen. On start it registers two launcher shortcuts on API 25 and above. After a 500 ms
 * delay it picks one of three paths: the guide screen on first run, the main tab screen when no
 * banner is stored, or a banner with a three-second countdown. From the banner, a tap opens the
 * main screen with the stored jump value, and a skip or the end of the timer opens the main screen
 * without it. The isStart flag and timer cancellation make sure only one of these opens the next
 * screen.
 */
package com.draretix.cocospace.activity;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.expo.dynamic.PublishDynamic1Activity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.SharedPreferencesUtil;

import java.util.Arrays;

/**
 * description: 开屏界面
 */
public class WelcomeActivity extends CocoBaseActivity implements View.OnClickListener{

    /**
     * Assigned by WelcomeActivity_ViewBinding from the layout, and read later by the delayed task
     * and the countdown.
     */
    View bannerLayout;
    ImageView bannerIv;
    ImageView topIv;
    TextView skipTv;
    /**
     * Stays null unless the banner path runs countDown, which is why onClick and onDestroy
     * null-check it.
     */
    CountDownTimer timer;
    private boolean isStart;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setTitle(TextView title) {

    }

    @Override
    protected void initView() {
        // API 25 is the level where ShortcutManager becomes available.
        if (Build.VERSION.SDK_INT >= 25) {
            // 代码创建动态shortcut
            initDynamicShortcuts();
        }
    }

    @Override
    protected void initListener() {
        // The no-argument Handler posts to the calling thread's looper, so the decision runs on
        // the UI thread 500 ms later.
        new Handler().postDelayed(() -> {
            boolean isFirst = SharedPreferencesUtil.getInstance().getBoolean("isfirst");
            // First run: the guide opens and the flag is cleared, so later launches take the else
            // branch.
            if (isFirst) {
                //引导页
                ActivityUtils.startActivity(GuideActivity.class);
                SharedPreferencesUtil.getInstance().putBoolean("isfirst", false);
                finish();
            } else {
                String replaceUrl = SharedPreferencesUtil.getInstance().getSP("welcome_banner");
                // Both the banner URL and the jump target must be non-empty to show the banner,
                // and a missing one of either goes straight to the main screen.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getSP("welcome_jump")) ||
                        TextUtils.isEmpty(replaceUrl)) {
                    //主页
                    ActivityUtils.startActivity(TabActivity.class);
                    bannerLayout.setVisibility(View.GONE);
                    finish();
                } else {
                    //显示欢迎页
                    GlideUtil.getInstance().showImg(this, replaceUrl,bannerIv);
                    // The banner replaces the top image while the countdown runs.
                    topIv.setVisibility(View.GONE);
                    bannerLayout.setVisibility(View.VISIBLE);
                    //倒计时
                    countDown();
                }
            }
        },500);
    }

    private void countDown() {
        // 3000 ms total with 1000 ms ticks, so the label counts down in roughly one-second steps
        // before onFinish fires.
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 2990 ms remaining shows as 2.
                skipTv.setText(getString(R.string.skip) + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // isStart is set by a banner tap or a skip, so the timer does not open a second main screen.
                if (!isStart) {
                    //主页
                    Intent intent = new Intent(WelcomeActivity.this, TabActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }.start();
    }

    /**
     * 在代码中创建动态shortcut（扫一扫、发布动态），未登录时移除全部动态shortcut
     */
    private void initDynamicShortcuts() {
        // The nested ternary yields the service only at N_MR1 (API 25) or above and null
        // otherwise, so the outer M check never changes the result.
        final ShortcutManager shortcutManager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 ? getSystemService(ShortcutManager.class) : null : null;
        if (shortcutManager == null) {
            return;
        }
        Intent intent= new Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, TabActivity.class);
        // The scan shortcut opens TabActivity with the extra from=1.
        intent.putExtra("from", 1);
        ShortcutInfo shortcut1 = new ShortcutInfo.Builder(this, "dynamic_one")
                .setShortLabel(getString(R.string.scan)).setLongLabel(getString(R.string.scan))
                .setIcon(Icon.createWithResource(this, R.mipmap.icon_scan_desktop)).setIntent(intent).build();

        ShortcutInfo shortcut2 = new ShortcutInfo.Builder(this, "dynamic_two").setShortLabel(getString(R.string.publish_dynamic))
                .setLongLabel(getString(R.string.publish_dynamic))
                .setIcon(Icon.createWithResource(this, R.mipmap.icon_release_dynami))
                .setIntents(new Intent[]{new Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, PublishDynamic1Activity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)})
                .build();

        // Replaces the app's entire set of dynamic shortcuts with exactly these two.
        shortcutManager.setDynamicShortcuts(Arrays.asList(shortcut1, shortcut2));

        // These builders reuse the same ids and carry only a rank, so updateShortcuts below sets
        // scan to rank 0 and publish to rank 1 on the shortcuts just published.
        ShortcutInfo shortcut1a = new ShortcutInfo.Builder(this, "dynamic_one")
                .setRank(0)
                .build();
        ShortcutInfo shortcut2a = new ShortcutInfo.Builder(this, "dynamic_two")
                .setRank(1)
                .build();
        if (Token.isLogin()) {
            shortcutManager.updateShortcuts(Arrays.asList(shortcut1a, shortcut2a));
        } else {
            // When logged out, both shortcuts published above are removed again, leaving none.
            shortcutManager.removeAllDynamicShortcuts();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bannerIv) {
            String jump = SharedPreferencesUtil.getInstance().getSP("welcome_jump");
            // With no jump target the tap is ignored and the countdown keeps running.
            if (TextUtils.isEmpty(jump)) {
                return;
            }
            // The flag is set and the timer cancelled before leaving, so onFinish cannot open a
            // second TabActivity.
            isStart = true;
            if (timer != null) {
                timer.cancel();
            }
            //主页
            Intent intent = new Intent(WelcomeActivity.this, TabActivity.class);
            // The stored jump value reaches TabActivity as the "url" extra.
            intent.putExtra("url", jump);
            startActivity(intent);
            finish();
        } else if (v.getId() == R.id.skipTv) {
            //home
            isStart = true;
            if (timer != null) {
                timer.cancel();
            }
            Intent intent = new Intent(this, TabActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from running on a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
    }
}
