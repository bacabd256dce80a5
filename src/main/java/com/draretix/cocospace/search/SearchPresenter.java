/*
 * Presenter shared by both search screens. It sends keyword searches through SearchUserModel and
 * hands the results to the view, and for the combined search it also builds the result rows by
 * hand. onSearch passes a user list to setNewData. onSearchUserAndOrg stores the keyword and
 * passes mixed users and organisations to setUserAndOrgData, which in SearchUserAndOrgActivity
 * calls back into initView. initView splits the entries by type and adds a header plus one
 * inflated row per entry to the view's content layout, highlighting keyworld in the names. The
 * context and view are held weakly so that a pending request does not keep a closed screen alive.
 */
package com.draretix.cocospace.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.bean.SearchUserAndOrgEntity;
import com.draretix.cocospace.bean.SearchUserEntity;
import com.draretix.cocospace.department.DepartmentListActivity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.StringUtils;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchPresenter implements SearchUserContract.SearchPresenter {
    /**
     * Weak references let a finished activity be collected while a request is still in flight. The
     * search callbacks skip the view once it is gone.
     */
    private final WeakReference<SearchUserContract.SearchUserView> viewRef;
    private final WeakReference<Context> contextRef;
    /**
     * Keyword of the last search whose results arrived, used by the row builders to highlight
     * matches. It is not cleared when an empty query resets the list.
     */
    private String keyworld;

    public SearchPresenter(Context context, SearchUserContract.SearchUserView view) {
        this.contextRef = new WeakReference<>(context);
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void init() {
    }

    @Override
    public void onSearch(String key) {
        SearchUserModel.getInstance().searchUser(key, new SearchUserModel.ISearchUserListener() {
            @Override
            public void onResult(int errorCode, String errorMsg, List<SearchUserEntity> result) {
                SearchUserContract.SearchUserView view = viewRef.get();
                // The view gets the list even on failure, when the model passes null, so the
                // screen can show its empty state.
                if (view != null) view.setNewData(result);
                // On failure the model's message is also shown as a toast.
                if (errorCode != HttpResponseCode.success) {
                    CocoToastUtils.getInstance().showToastNormal(errorMsg);
                }
            }
        });
    }

    @Override
    public void onSearchUserAndOrg(String key) {
        SearchUserModel.getInstance().searchUserAndOrg(key, new SearchUserModel.ISearchUserAndOrgListener() {
            @Override
            public void onResult(int errorCode, String errorMsg, List<SearchUserAndOrgEntity> result) {
                // The key is stored only when a response arrives, which ties the highlight to the
                // results being shown.
                keyworld = key;
                SearchUserContract.SearchUserView view = viewRef.get();
                if (view != null) view.setUserAndOrgData(result);
                if (errorCode != HttpResponseCode.success) {
                    CocoToastUtils.getInstance().showToastNormal(errorMsg);
                }
            }
        });
    }

    /**
     * 初始化页面
     */
    public void initView(List<SearchUserAndOrgEntity> list) {
        SearchUserContract.SearchUserView view = viewRef.get();
        // Existing rows are removed first, so a null or empty list leaves the content area blank.
        view.getContentView().removeAllViews();
        if (list == null || list.size() == 0) {
            return;
        }
        List<SearchUserAndOrgEntity> listUser = new ArrayList<>();
        List<SearchUserAndOrgEntity> listOrg = new ArrayList<>();
        int listSize = list.size();
        // Entries with type 1 go to the organisation group and all others go to the user group.
        // Each group keeps the server's order.
        for (int i = 0; i < listSize; i++) {//分类处理
            if (list.get(i).getType() == 1) {
                listOrg.add(list.get(i));
            } else {
                listUser.add(list.get(i));
            }
        }
        // Users are added before organisations, each group under its own header, and a group is
        // added only when it is non-empty. For example, [org A, user B, user C] yields the users
        // header, B, C, then the organisations header and A.
        if (listUser.size() > 0) {
            view.getContentView().addView(getTypeView(1));
            int size = listUser.size();
            for (int i = 0; i < size; i++) {
                view.getContentView().addView(getUserView(listUser.get(i)));
            }
        }
        if (listOrg.size() > 0) {
            view.getContentView().addView(getTypeView(2));
            int size = listOrg.size();
            for (int i = 0; i < size; i++) {
                view.getContentView().addView(getOrgView(listOrg.get(i)));
            }
        }
    }

    /**
     * 分类标题View
     *
     * @param type 1 人员。 2组织
     */
    private View getTypeView(int type) {
        Context context = contextRef.get();
        // Inflating with a null parent means layout params declared on the item's root are
        // ignored, and the content layout applies its defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_userandorg_type_layout, null);
        TextView typeTv = view.findViewById(R.id.typeTv);
        // Any type other than 1 gets the organisation title.
        if (type == 1) {
            typeTv.setText(R.string.related_users);
        } else {
            typeTv.setText(R.string.related_org);
        }
        return view;
    }

    private View getUserView(SearchUserAndOrgEntity userBean) {
        Context context = contextRef.get();
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_userandorg_user, null);
        TextView nameTv = view.findViewById(R.id.nameTv);//姓名
        // The display name is chosen by getShowName from the name, nick name and remark. When a
        // keyword is stored, StringUtils.findSearch marks the match in the accent colour.
        // Otherwise the plain display name is shown.
        if (!TextUtils.isEmpty(keyworld)) {
            nameTv.setText(StringUtils.findSearch(ContextCompat.getColor(context, R.color.colorAccent),
                    StringUtils.getShowName(userBean.getName(), userBean.getNickName(), userBean.getRemark()),
                    keyworld));
        } else {
            nameTv.setText(StringUtils.getShowName(userBean.getName(), userBean.getNickName(), userBean.getRemark()));
        }
        CircleTextImageView circleTextImageView = view.findViewById(R.id.circleTvImg);//头像，设置图片加载失败时使用
        ImageView imageView = view.findViewById(R.id.avatarIv);//头像
        // Loads the avatar from getPath(), while the plain user search uses getPortrait().
        GlideUtil.getInstance().setHeader(context, imageView,
                circleTextImageView, userBean.getName(), userBean.getPath());
        // Tapping a user opens PersonalDetailActivity with the user's id as uid and source 3, the
        // same extras the user-only search sends.
        view.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("uid", userBean.getId());
            bundle.putInt("source", 3);
            ActivityUtils.startActivity(bundle, PersonalDetailActivity.class);
        });
        return view;
    }

    private View getOrgView(SearchUserAndOrgEntity orgBean) {
        Context context = contextRef.get();
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_userandorg_org, null);
        TextView nameTv = view.findViewById(R.id.nameTv);
        if (TextUtils.isEmpty(keyworld)) {
            nameTv.setText(orgBean.getName());
        } else {
            nameTv.setText(StringUtils.findSearch(ContextCompat.getColor(context, R.color.colorAccent), orgBean.getName(), keyworld));
        }
        // Tapping an organisation opens DepartmentListActivity with one-element orgIds and
        // orgNames lists that hold this organisation's id and name.
        view.setOnClickListener(v -> {
            ArrayList<String> orgIds = new ArrayList<>();
            ArrayList<String> orgNames = new ArrayList<>();
            // The lambda uses the context read when the row was built, not the weak reference.
            Intent intent = new Intent(context, DepartmentListActivity.class);
            orgIds.add(orgBean.getId());
            orgNames.add(orgBean.getName());
            intent.putStringArrayListExtra("orgIds", orgIds);
            intent.putStringArrayListExtra("orgNames", orgNames);
            context.startActivity(intent);
        });
        return view;
    }
}
