/*
 * Builds a tabbed screen of member lists from the intent extras. It assembles tab titles and a
 * matching set of NumListFrag pages, each given a list type and the id to query, then hands both
 * to the pager adapter and the tab indicator and opens the page named by the index extra. The
 * first two pages always exist. Later pages depend on whether an ouid was passed, whether uid
 * matches the signed-in user, and the admin flag.
 */
package com.draretix.cocospace.nums;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.adapter.MyPagerAdapter;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.view.manager.CommonNavigatorManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NumListActivity extends CocoBaseActivity {

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    MagicIndicator magic_indicator;
    ViewPager viewPager;

    @Override
    protected void setTitle(TextView textView) {
        textView.setText(R.string.his_friend);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // index selects the starting page and defaults to 0; ouid, when present, takes priority
        // over uid as the id sent to every page.
        int index = getIntent().getIntExtra("index", 0);
        String uid = getIntent().getStringExtra("uid");
        String ouid = getIntent().getStringExtra("ouid");
        boolean admin = getIntent().getBooleanExtra("admin", false);

        List<String> list = new ArrayList<>();
        list.add(getString(R.string.follow));
        list.add(getString(R.string.fans));

        // Tab titles: with an ouid they are follow, fans, impression and, for admin, visitor;
        // without one but with the signed-in user's own uid they are follow, fans, friends,
        // visitor; otherwise only the first two.
        if (!TextUtils.isEmpty(ouid)) {
            list.add(getString(R.string.impression));
            if (admin) {
                list.add(getString(R.string.visitor));
            }
        } else if (!TextUtils.isEmpty(uid) && uid.equals(Token.getUid())) {
            list.add(getString(R.string.friends));
            list.add(getString(R.string.visitor));
        }

        String tabs[] = new String[list.size()];
        list.toArray(tabs);

        NumListFrag frag1 = new NumListFrag();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        bundle1.putString("id", TextUtils.isEmpty(ouid) ? uid : ouid);
        frag1.setArguments(bundle1);

        NumListFrag frag2 = new NumListFrag();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 2);
        bundle2.putString("id", TextUtils.isEmpty(ouid) ? uid : ouid);
        frag2.setArguments(bundle2);

        mFragments.add(frag1);
        mFragments.add(frag2);

        //好友フラグ
        NumListFrag frag3 = new NumListFrag();
        // Because && binds tighter than ||, this third page is added either for the signed-in
        // user's own uid or whenever any ouid is set; its type is 3 when uid is non-empty and 4
        // otherwise.
        if (!TextUtils.isEmpty(uid) && uid.equals(Token.getUid()) || !TextUtils.isEmpty(ouid)) {
            Bundle bundle3 = new Bundle();
            if (!TextUtils.isEmpty(uid)) {
                bundle3.putInt("type", 3);
            } else {
                bundle3.putInt("type", 4);
            }
            bundle3.putString("id", !TextUtils.isEmpty(ouid) ? ouid : uid);
            frag3.setArguments(bundle3);
            mFragments.add(frag3);
        }

        //来访者フラグ
        NumListFrag frag4 = new NumListFrag();
        // This fragment is added for your own lists, or for admin when ouid is set. It uses type 4
        // when ouid is set and type 5 otherwise.
        if (TextUtils.isEmpty(ouid) ? (!TextUtils.isEmpty(uid) && uid.equals(Token.getUid())) : admin) {
            Bundle bundle4 = new Bundle();
            if (!TextUtils.isEmpty(ouid)) {
                bundle4.putInt("type", 4);
            } else {
                bundle4.putInt("type", 5);
            }
            bundle4.putString("id", !TextUtils.isEmpty(ouid) ? ouid : uid);
            frag4.setArguments(bundle4);
            mFragments.add(frag4);
        }

        // Pages and titles go to the adapter as separate lists paired by position, and the same
        // titles drive the indicator.
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments, tabs);
        viewPager.setAdapter(myPagerAdapter);
        CommonNavigatorManager.getInstance().initNavigator(this, tabs, viewPager, true, magic_indicator);
        viewPager.setCurrentItem(index);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_num_list_layout;
    }
}
