package com.draretix.cocospace;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.fragment.ExploreFragment;
import com.draretix.cocospace.fragment.ExpoFragment;
import com.draretix.cocospace.fragment.LimChatFragment;
import com.draretix.cocospace.fragment.TabCircleFragment;
import com.draretix.cocospace.fragment.ContactsFragment;
import com.draretix.cocospace.fragment.MyFragment;
import com.draretix.cocospace.fragment.WorkFragment;
import com.draretix.cocospace.scan.ScanActivity;
import com.draretix.cocospace.setting.service.SettingModel;
import com.draretix.cocospace.utils.H5JumpHandler;
import com.draretix.cocospace.webview.WebviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页: the bottom tab bar over the tab fragments.
 * Extras: "index" selects a tab, "url" opens that page, "from" = 1 opens the scanner.
 */
public class TabActivity extends CocoBaseActivity {
    private static final int REQUEST_SCAN = 100;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<TextView> tabViews = new ArrayList<>();
    private LinearLayout tabBarLayout;
    private TextView msgCountTv;
    private int currentIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        tabBarLayout = findViewById(R.id.tabBarLayout);
        addTab(R.string.tab_expo, R.mipmap.icon_tab_expo, new ExpoFragment(), false);
        addTab(R.string.tab_explore, R.mipmap.icon_tab_explore, new ExploreFragment(), false);
        addTab(R.string.tab_msg, R.mipmap.icon_tab_msg, new LimChatFragment(), true);
        addTab(R.string.circle, R.mipmap.icon_screen_circle, new TabCircleFragment(), false);
        addTab(R.string.contacts, R.mipmap.icon_tab_contacts, new ContactsFragment(), false);
        addTab(R.string.tab_work, R.mipmap.icon_schedule, new WorkFragment(), false);
        addTab(R.string.tab_mine, R.mipmap.icon_tab_mine, new MyFragment(), false);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void setTitle(TextView tvTitle) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        handleIntent(getIntent());
        // the launch poster WelcomeActivity shows on the next start
        SettingModel.getInstance().powerOnPoster();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        selectTab(intent.getIntExtra("index", MyApplication.selectTabIndex));
        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            Intent web = new Intent(this, WebviewActivity.class);
            web.putExtra("url", url);
            startActivity(web);
        }
        if (intent.getIntExtra("from", 0) == 1) {
            startActivityForResult(new Intent(this, ScanActivity.class), REQUEST_SCAN);
        }
    }

    /**
     * Adds a tab; the messages tab also gets the unread badge.
     */
    private void addTab(int titleRes, int iconRes, Fragment fragment, boolean withBadge) {
        final int index = fragments.size();
        // after a recreate the restored tab fragment is reused rather than a new one stacked over it
        Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + index);
        fragments.add(restored != null ? restored : fragment);
        FrameLayout item = new FrameLayout(this);
        TextView tab = new TextView(this);
        tab.setText(titleRes);
        tab.setGravity(Gravity.CENTER);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        item.addView(tab, new FrameLayout.LayoutParams(-1, -1));
        if (withBadge) {
            msgCountTv = new TextView(this);
            msgCountTv.setTextColor(getResources().getColor(R.color.white));
            msgCountTv.setBackgroundColor(0xFFE53935);
            msgCountTv.setVisibility(View.GONE);
            item.addView(msgCountTv, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        item.setOnClickListener(v -> selectTab(index));
        tabViews.add(tab);
        tabBarLayout.addView(item, new LinearLayout.LayoutParams(0, -1, 1));
    }

    public void selectTab(int index) {
        if (index < 0 || index >= fragments.size() || index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            // the shown tab, and after a recreate every restored tab but the selected one
            if (i == currentIndex || (i != index && fragments.get(i).isAdded())) {
                transaction.hide(fragments.get(i));
            }
        }
        Fragment fragment = fragments.get(index);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.tabContentLayout, fragment, "tab" + index);
        }
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(getResources().getColor(i == index ? R.color.colorAccent : R.color.color999));
        }
        currentIndex = index;
        MyApplication.selectTabIndex = index;
    }

    /**
     * 消息未读数: shown on the messages tab, hidden at 0.
     */
    public void setMsgCount(int count) {
        if (msgCountTv == null) {
            return;
        }
        msgCountTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        msgCountTv.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            H5JumpHandler.getInstance().scanningHandle(data.getStringExtra("result"), this);
        }
    }
}
