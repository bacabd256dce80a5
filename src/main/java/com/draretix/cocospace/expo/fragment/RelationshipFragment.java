/*
 * Shows the trade relationships of one enterprise as a native list with per-row actions, plus a
 * web page of the same relations. initData asks the presenter for the list. loadAccept then fills
 * the shared list, sets the add button by whether the viewer owns this enterprise and is an
 * enterprise manager, and loads the web page with the session token. A refreshMyEnterprise event
 * repeats both loads. The EventBus registration made in initPresenter is undone in onDestroy, so
 * those two calls must stay paired.
 */
package com.draretix.cocospace.expo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.browse.bean.AcceptRelationshipBean;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.constant.AccountType;
import com.draretix.cocospace.enterprise.AuthEnterpriseActivity;
import com.draretix.cocospace.enterprise.invitation.InviteEnterpriaseActivity;
import com.draretix.cocospace.enterprise.service.EnterpriseModel;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.webview.WebviewActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class RelationshipFragment extends CocoBaseFragment implements RelationshipContract.IntroduceView {


    @BindView(R.id.nsv_trade_relation_ship)
    NestedScrollView mNsv;
    @BindView(R.id.rv_trade_relation_ship)
    RecyclerView mRecyclerView;
    @BindView(R.id.addEnterpraiseLayout)
    LinearLayout addEnterpraiseLayout;
    @BindView(R.id.addEnterpraiseTv)
    TextView addEnterpraiseTv;
    @BindView(R.id.web_deatil_relation)
    WebView mWebView;
    @BindView(R.id.iv_trade_relation_ship_relation)
    ImageView iv_trade_relation_ship_relation;
    @BindView(R.id.tv_big_click)
    TextView tv_big_click;

    private RelationshipPresenter mPresenter;
    private RelationshipAdapter mAdpater;

    /**
     * The same list object the adapter was built with; loadAccept clears and refills it before
     * handing it back through setNewData.
     */
    private ArrayList<AcceptRelationshipBean.ListBean> mAcceptEnterpriseList = new ArrayList<>();
    String ouid;
    int adminFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trade_relationship;
    }

    @Override
    protected void getDataBundle(Bundle arguments) {
        super.getDataBundle(arguments);
        ouid = arguments.getString("enterpriseId");
        adminFlag = arguments.getInt("adminFlag");
    }

    @Override
    protected void setTitle(TextView title) {
    }

    @Override
    protected void initView() {
        // Lets the list scroll together with the enclosing NestedScrollView instead of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdpater = new RelationshipAdapter(mAcceptEnterpriseList, adminFlag);
        initAdapter(mRecyclerView, mAdpater);
        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are on for the web page, LOAD_NO_CACHE fetches every load
        // from the network, and saving passwords and form data is off.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        //设置WebView是否使用预览模式加载界面
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(true);
        settings.setSupportMultipleWindows(true);

        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setDomStorageEnabled(true);

        mWebView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
                mWebView.setVisibility(View.VISIBLE);
                iv_trade_relation_ship_relation.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RelationshipPresenter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        mAdpater.setOnItemChildClickListener((adapter, view, position) -> {
            AcceptRelationshipBean.ListBean item = adapter.getItem(position);
            if (item != null) {
                String content[];
                int image[];
                // Delete is offered to admins and to the viewer whose ouid equals the row's
                // beEnterpriseId, ignoring case; everyone else gets refresh only.
                if (adminFlag == 1 || item.beEnterpriseId.equalsIgnoreCase(Token.getUserInfoBean1().getOuid())) {
                    content = new String[]{getString(R.string.refresh), getString(R.string.delete)};
                    image = new int[]{R.mipmap.icon_refresh_gray, R.mipmap.icon_screen_delete};
                } else {
                    content = new String[]{getString(R.string.refresh)};
                    image = new int[]{R.mipmap.icon_refresh_gray};
                }

                CocoDialogUtils.getInstance().showScreenDialog(getContext(), view, content, image, (position1, text) -> {
                    // Matched by label, so any choice other than refresh falls through to the
                    // delete branch.
                    if (text.equalsIgnoreCase(getString(R.string.refresh))) {
                        // Re-sends the relation with the row's own ids, content, type and
                        // relationType; success only shows a toast and leaves the list as it is.
                        EnterpriseModel.getInstance().authEnterprise(item.enterpriseId, item.beEnterpriseId, item.content, item.type, item.relationType, 0, (i1, s) -> {
                            if (i1 == HttpResponseCode.success) {
                                //提示成功
                                CocoToastUtils.getInstance().showToastNormal(getString(R.string.success));
                            } else {
                                CocoToastUtils.getInstance().showToastNormal(s);
                            }
                        });
                    } else {
                        showDialog(getString(R.string.delete_dialog), result -> {
                            // Only a dialog result of 1 goes on to the server deletion.
                            if (result == 1) {
                                EnterpriseModel.getInstance().deleteRelationship(item.id, (i, s) -> {
                                    if (i == HttpResponseCode.success) {
                                        // Removes the row locally at the item's current position,
                                        // if it is still in the list.
                                        int index = mAdpater.getData().indexOf(item);
                                        if (index >= 0) {
                                            mAdpater.remove(index);
                                        }
                                    } else {
                                        CocoToastUtils.getInstance().showToastNormal(s);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
        // Opens the same nexus page as the embedded web view, in WebviewActivity; the token is
        // joined with & because the URL already has ?id=.
        tv_big_click.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // For ouid abc, the placeholder yields #/nexus?id=abc inside the URL returned by
            // getWebUrl.
            String url = NetAddress.getWebUrl("#/nexus?id=:id").replaceAll(":id", ouid);
            bundle.putString("url", url + "&token=" + Token.getPrefixlessToken());
            ActivityUtils.startActivity(bundle, WebviewActivity.class);
        });
        addEnterpraiseLayout.setOnClickListener(view -> {
            // On its own enterprise the viewer invites others. On another one, only an enterprise
            // manager can open the auth screen with both ids, and other accounts get no action.
            if (TextUtils.equals(ouid, Token.getUserInfoBean1().getOuid())) {
                Intent intent = new Intent(getActivity(), InviteEnterpriaseActivity.class);
                intent.putExtra("beEnterpriseId", ouid);
                startActivity(intent);
            } else {
                if (Token.getUserInfoBean1().getAccountType() == AccountType.enterpriseManager) {
                    Intent intent = new Intent(getActivity(), AuthEnterpriseActivity.class);
                    intent.putExtra("beEnterpriseId", ouid);
                    intent.putExtra("enterpriseId", Token.getUserInfoBean1().getOuid());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The web page is not loaded here; loadAccept loads it after the list arrives.
        mPresenter.getAcceptEnterpriseList(ouid);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void loadAccept(AcceptRelationshipBean data) {
        // A null result keeps the old list, button state and page.
        if (data == null) return;
        mAcceptEnterpriseList.clear();
        mAcceptEnterpriseList.addAll(data.list);
        mAdpater.setNewData(mAcceptEnterpriseList);
        // On the viewer's own enterprise, the button shows the plain add label. On another
        // enterprise, a manager sees the added label, greyed and not clickable, once
        // data.hasAccept is true, and the add label otherwise; other accounts have the whole
        // button hidden.
        if (TextUtils.equals(Token.getUserInfoBean1().getOuid(), ouid)) {
            addEnterpraiseTv.setText(R.string.add_relationship);
        } else {
            if (Token.getUserInfoBean1().getAccountType() == AccountType.enterpriseManager) {
                if (data.hasAccept) {
                    addEnterpraiseTv.setText(R.string.added_relationship);
                    addEnterpraiseLayout.setClickable(false);
                    addEnterpraiseTv.setBackgroundColor(getResources().getColor(R.color.common_text_gray_BBB));
                } else {
                    addEnterpraiseTv.setText(R.string.add_relationship);
                }
            } else {
                addEnterpraiseLayout.setVisibility(View.GONE);
            }
        }
        // Built the same way as the URL opened by tv_big_click.
        String baseUrl = NetAddress.getWebUrl("#/nexus?id=:id").replaceAll(":id", ouid);
        String url = baseUrl + "&token=" + Token.getPrefixlessToken();
        mWebView.loadUrl(url);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // Null or empty messages are ignored, and the id is compared without regard to case.
        if (event != null && !TextUtils.isEmpty(event.getMessage())) {
            if (event.getMessage().equalsIgnoreCase(EventMsgIds.refreshMyEnterprise)) {
                // Reloads the list and the web page, and the reload runs onPageFinished again.
                mPresenter.getAcceptEnterpriseList(ouid);
                mWebView.reload();
            }
        }
    }


}
