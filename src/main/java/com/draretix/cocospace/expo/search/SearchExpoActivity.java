/*
 * Hosts a four-tab search screen whose pages each run the search for a shared key. initData reads
 * the starting key from the launching intent, builds the four fragments with that key in their
 * arguments, and attaches them to the ViewPager and indicator. The editor listener later pushes
 * each new key into every fragment that exists. Tab titles from initView and fragments from
 * initData are matched by position, so both must keep the same order.
 */
package com.draretix.cocospace.expo.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.adapter.MyPagerAdapter;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.expo.fragment.CommonExpoFrag;
import com.draretix.cocospace.expo.search.frg.EnterpriseFrg;
import com.draretix.cocospace.expo.search.frg.ServiceAndProductFrag;
import com.draretix.cocospace.expo.search.frg.UserFrag;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.view.manager.CommonNavigatorManager;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchExpoActivity extends CocoBaseActivity {
    private String[] mTitles;
    /**
     * Pages in tab order: dynamic, service and product, enterprise, people, matching mTitles index
     * by index.
     */
    private ArrayList<Fragment> mFragments=new ArrayList<>();
    private String searchKey;

    CommonExpoFrag commonExpoFrag;

    EnterpriseFrg enterpriseFrg;

    ServiceAndProductFrag serviceAndProductFrag;

    UserFrag userFrag;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.act_search_expo_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setTitle(TextView title) {
        title.setText(R.string.search);
    }

    @Override
    protected void initView() {
        mTitles=new String[]{
                getString(R.string.dynamic),
                getString(R.string.service_product),
                getString(R.string.enterprise),
                getString(R.string.people)
        };
    }

    @Override
    protected void initListener() {
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Only the keyboard search action is handled; other actions return false so the default
        // handling still applies.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKey = searchEt.getText().toString();
                // An empty key consumes the action without changing any page or hiding the
                // keyboard.
                if (TextUtils.isEmpty(searchKey)) {
                    return true;
                }
                // Each fragment is null-checked, so a search before initData has built them skips
                // that page instead of failing.
                if (commonExpoFrag != null) {
                    commonExpoFrag.setNewData(searchKey);
                }
                if (userFrag != null) {
                    userFrag.setNewData(searchKey);
                }
                if(enterpriseFrg!=null){
                    enterpriseFrg.setNewData(searchKey);
                }
                if(serviceAndProductFrag!=null){
                    serviceAndProductFrag.setNewData(searchKey);
                }
                SoftKeyboardUtil.hideSoftKeyboard(this);
                return true;
            }
            return false;
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // May be null when the intent carries no key; the TextUtils.isEmpty check guards the
        // selection call, which places the cursor after the prefilled text.
        searchKey = getIntent().getStringExtra("searchKey");
        searchEt.setText(searchKey);
        if(!TextUtils.isEmpty(searchKey)){
            searchEt.setSelection(searchKey.length());
        }
        // One bundle is shared by the enterprise, service and product, and user pages; the dynamic
        // page gets its own bundle because it also needs queryType 1.
        Bundle bundle=new Bundle();
        bundle.putString("searchKey",searchKey);
        commonExpoFrag = new CommonExpoFrag();
        Bundle srBundle=new Bundle();
        srBundle.putString("searchKey",searchKey);
        srBundle.putInt("queryType",1);
        commonExpoFrag.setArguments(srBundle);
        enterpriseFrg=new EnterpriseFrg();
        enterpriseFrg.setArguments(bundle);
        serviceAndProductFrag=new ServiceAndProductFrag();
        serviceAndProductFrag.setArguments(bundle);
        userFrag=new UserFrag();
        userFrag.setArguments(bundle);
        mFragments.add(commonExpoFrag);
        mFragments.add(serviceAndProductFrag);
        mFragments.add(enterpriseFrg);
        mFragments.add(userFrag);
        MyPagerAdapter adapter=new MyPagerAdapter(getSupportFragmentManager(),mFragments,mTitles);
        viewPager.setAdapter(adapter);
        // The indicator is bound to the same titles array and ViewPager, so tab labels follow page
        // positions.
        CommonNavigatorManager.getInstance().initNavigator(this,mTitles,viewPager,false,magicIndicator);
    }
}
