/*
 * Lists a user's electronic cards and lets each card be shared. The fragment loads nothing itself:
 * the host passes the list and uid through setCardList and the apply/settings flag through
 * setCanSet. Call them in that order, because setCanSet reads the uid and adapter data that
 * setCardList sets. A card's child click opens a share dialog whose link carries the card's ouid
 * and the viewed uid, and the in-app friends option forwards a card message to the chat picker.
 * The set button starts either an application flow or card settings, depending on canSet.
 */
package com.draretix.cocospace.user.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.constant.AccountType;
import com.draretix.cocospace.limaoim.ChooseChatActivity;
import com.draretix.cocospace.limaoim.msgmodel.ElectronicCardMsgModel;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.user.card.ApprovalCardActivity;
import com.draretix.cocospace.user.card.ChooseElectronicCardActivity;
import com.draretix.cocospace.user.card.ChooseElectronicCardUserActivity;
import com.draretix.cocospace.user.card.electroniccard.ElectronicCardAdapter;
import com.draretix.cocospace.user.card.electroniccard.ElectronicCardEntity;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.ShareContentEntity;
import com.draretix.cocospace.view.ShareItemType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/****************** 电子名片 ******************/
public class ElectronicCardFrag extends CocoBaseFragment implements View.OnClickListener {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    View noDataView;
    Button setBtn;
    TextView noDataTv;
    private ElectronicCardAdapter adapter;
    private String uid;
    /**
     * Flag from setCanSet: 0 selects the apply path and any other value selects the settings path,
     * both for the button label and for onClick.
     */
    private int canSet;

    @Override
    protected int getLayoutId() {
        return R.layout.no_title_common_list_layout;
    }

    @Override
    protected void setTitle(TextView textView) {

    }

    @Override
    protected void initView() {
        adapter = new ElectronicCardAdapter(new ArrayList<>());
        initAdapter(recyclerView, adapter);
        noDataTv.setText(R.string.no_elec_card);
    }

    @Override
    protected void initPresenter() {
        // Refresh and load-more are disabled; the list changes only through setCardList.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListener() {
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ElectronicCardEntity cardEntity = adapter.getItem(position);
            if (cardEntity != null) {
                ShareContentEntity shareContentEntity = new ShareContentEntity();
                shareContentEntity.content = getString(R.string.share_card_content);
                shareContentEntity.title = cardEntity.name;
                shareContentEntity.shareType = Platform.SHARE_WEBPAGE;
                // The share link points to the web card page; the same URL serves as both the
                // title link and the page link.
                shareContentEntity.titleUrl = NetAddress.getWebUrl("#/myCard?ouid=" + cardEntity.ouid + "&uid=" + uid);
                shareContentEntity.url = NetAddress.getWebUrl("#/myCard?ouid=" + cardEntity.ouid + "&uid=" + uid);
                shareContentEntity.imageUrl = "";
                shareContentEntity.imgPath = "";
                shareContentEntity.showExpo = false;
                // Uses the card logo when one is set, otherwise a decoded bitmap of the bundled
                // app logo.
                if (!TextUtils.isEmpty(cardEntity.logoImg)) {
                    shareContentEntity.imageUrl = NetAddress.getImageUrl(cardEntity.logoImg);
                } else {
                    shareContentEntity.imageData = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_app_logo);
                }

                CocoDialogUtils.getInstance().showShareDialog(getActivity(), shareContentEntity, (position1, shareEntity) -> {
                    // Only the in-app friends option is handled. The message model takes its
                    // fields from the first vcardList entry and is passed to ChooseChatActivity
                    // under "message", with isSend set to true.
                    if (position1 == ShareItemType.shareAppFriends) {
                        ElectronicCardMsgModel msgModel = new ElectronicCardMsgModel();
                        msgModel.enterpriseName = cardEntity.name;
                        msgModel.headPortraitUrl = cardEntity.vcardList.get(0).headPortraitUrl;
                        msgModel.name = cardEntity.vcardList.get(0).nickName;
                        msgModel.uid = cardEntity.vcardList.get(0).uid;
                        msgModel.position = cardEntity.vcardList.get(0).position;

                        Intent intent = new Intent(getActivity(), ChooseChatActivity.class);
                        intent.putExtra("message", msgModel);
                        intent.putExtra("isSend", true);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Stores the uid that the share links and setCanSet use, replaces the whole list, and shows
     * the empty view when the list is null or empty.
     */
    public void setCardList(List<ElectronicCardEntity> data, String uid) {
        this.uid = uid;
        adapter.setNewData(data);
        if (data == null || data.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Appends a blank 100dp footer for extra bottom space; does nothing when there is no live
     * activity.
     */
    public void setMargin() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        TextView textView = new TextView(getActivity());
        int height = WindowUtil.getInstance().dip2px(Objects.requireNonNull(getActivity()), 100f);
        textView.setHeight(height);
        adapter.addFooterView(textView);
    }

    public void setCanSet(int canSet) {
        this.canSet = canSet;
        // The button is shown only when the list is empty and the viewed uid is the logged-in
        // user; otherwise its visibility is left as it was. For example, your own empty list with
        // canSet 0 shows the apply label, but the button is hidden again if your ouid is empty.
        if (adapter.getData().size() == 0 && !TextUtils.isEmpty(uid) && uid.equals(Token.getUid())) {
            setBtn.setVisibility(View.VISIBLE);
            if (canSet == 0) {
                setBtn.setText(R.string.go_to_apply);
                if (TextUtils.isEmpty(Token.getUserInfoBean1().getOuid())) {
                    setBtn.setVisibility(View.GONE);
                }
            } else {
                setBtn.setText(R.string.go_to_setting);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.setBtn) {
            // With canSet 0, enterprise managers go to the approval screen and other account types
            // go to choosing a card user; any other value opens card selection.
            if (canSet == 0) {
                // 去申请
                Intent intent;
                if (Token.getUserInfoBean1().getAccountType() != AccountType.enterpriseManager) {
                    intent = new Intent(getActivity(), ChooseElectronicCardUserActivity.class);
                    ActivityUtils.startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), ApprovalCardActivity.class);
                    ActivityUtils.startActivity(intent);
                }
            } else {
                // 设置名片
                Intent intent = new Intent(getActivity(), ChooseElectronicCardActivity.class);
                ActivityUtils.startActivity(intent);
            }
        }
    }
}
