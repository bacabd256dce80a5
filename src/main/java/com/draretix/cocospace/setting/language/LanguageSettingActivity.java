/*
 * A screen that lists the language choices, lets the user pick one, and commits it from the title
 * bar's right button. initData marks the stored choice in the shared list, row taps change the
 * selection, and the entity field carries the pending choice to the confirm step. On confirm, the
 * code is sent to the server first. Only if the server reports success does the screen apply the
 * locale, save it, clear every activity and start TabActivity again.
 */
package com.draretix.cocospace.setting.language;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.TabActivity;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.retrofit.RetrofitUtils;
import com.draretix.cocospace.setting.service.SettingModel;
import com.draretix.cocospace.utils.ActivityMangerUtils;
import com.draretix.cocospace.utils.ActivityStackControlUtil;
import com.draretix.cocospace.utils.SharedPreferencesUtil;
import com.hjq.language.LanguagesManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;

public class LanguageSettingActivity extends CocoBaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private LanguageAdapter adapter;
    /**
     * The pending choice. It is the same object as an entry in LanguageManage's shared list, so
     * changes made to it, such as filling in its code, remain on that list.
     */
    private LanguageTypeEntity entity;
    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.language_setting);
    }
    @Override
    protected String getRightTvText(TextView rightTv) {
        return getString(R.string.qyxy_ok);
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        if (null != entity){
            // The system option has an empty code, so the device language is substituted here. For
            // example, an English device sends "en", and the shared system entry keeps "en" from
            // then on.
            if (TextUtils.isEmpty(entity.code)){
                Locale locale= Locale.getDefault();
                entity.code =locale.getLanguage();

            }
            SettingModel.getInstance().changeLanguageCode(entity.code,((resultCode, message) -> {
                if (resultCode == HttpResponseCode.success){
                    // Maps type_id to a locale: 0 follows the system, 1 is English, 2 is Japanese
                    // and 3 is Chinese (China).
                    if (entity.type_id == 0){
                        LanguagesManager.setSystemLanguage(this);
                    }else if (entity.type_id == 1){
                        LanguagesManager.setAppLanguage(this, Locale.ENGLISH);
                    }else if (entity.type_id == 2){
                        LanguagesManager.setAppLanguage(this, Locale.JAPANESE);
                    }else if (entity.type_id == 3){
                        LanguagesManager.setAppLanguage(this, Locale.CHINA);
                    }
                    MyApplication.refreshMyInfo = true;
                    // Rebuilds the Retrofit instance so that later requests are created after the
                    // language change.
                    RetrofitUtils.getInstance().resetRetrofit();
                    // Saves the type and code that LanguageManage reads the next time it applies a
                    // language; saving type 0 makes it follow the system again.
                    SharedPreferencesUtil.getInstance().putInt("language_type",entity.type_id);
                    SharedPreferencesUtil.getInstance().putSP("language",entity.code);
                    MyApplication.getInstance().setLanguage(entity.code);
                    // Clears both activity stacks, then starts TabActivity in a new task with
                    // CLEAR_TOP, so every screen is created again under the new locale.
                    ActivityMangerUtils.getInstances().ClearAllActivity();
                    ActivityStackControlUtil.finishAllActivity();
                    Intent intent = new Intent(this,TabActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }else {
                    // On failure nothing is saved or applied; only the server's message is shown.
                    showToast(message);
                }
            }));
        }

    }

    @Override
    protected void initView() {
        // The list is fixed, so refresh and load-more are turned off and only the overscroll drag
        // remains.
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // Starts with an empty list; initData supplies the real entries.
        adapter = new LanguageAdapter(new ArrayList<>());
        initAdapter(recyclerView,adapter);
    }

    @Override
    protected void initListener() {
        // A tap marks as chosen only the rows whose type_id matches the tapped row, and remembers
        // the tapped row as the pending choice.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            LanguageTypeEntity languageTypeEntity = adapter.getItem(position);
            if (null!=languageTypeEntity){
                int size = this.adapter.getData().size();
                for (int i = 0; i < size; i++) {
                    this.adapter.getData().get(i).is_choose = this.adapter.getData().get(i).type_id==languageTypeEntity.type_id;
                }
                entity = languageTypeEntity;
                this.adapter.notifyDataSetChanged();

            }

        });
    }

    @Override
    protected void initData() {
        super.initData();
        List<LanguageTypeEntity> list = LanguageManage.getInstance().getLanguageList(this);
        for (int i = 0; i < list.size(); i++) {
            // Compares the stored language_type with each type_id. For example, a stored 3 selects
            // the Chinese row.
            if (list.get(i).type_id == SharedPreferencesUtil.getInstance().getInt("language_type")){
                list.get(i).is_choose = true;
                entity = list.get(i);
            }else {
                list.get(i).is_choose = false;
            }
        }
        // If no row matches, the first entry, which is the system option in the order it is built,
        // becomes the choice. This assumes the list is not empty.
        if (entity == null){
            entity = list.get(0);
            list.get(0).is_choose = true;
        }
        // Passes the shared list itself to the adapter, so flag changes made through the adapter
        // also change LanguageManage's copy.
        adapter.setNewData(list);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_common_list_layout;
    }

    @Override
    protected void initPresenter() {

    }
}
