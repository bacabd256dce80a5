/*
 * Shows the signed-in user's business card and lets it be shared or edited. initView first fills
 * the avatar, nickname, company and a QR code from the user info held by Token. initListener then
 * asks UserPresenter for the card, and setUserCard overwrites those views with the server's values
 * and keeps the card for later actions. Taps on share, edit and close arrive through onClick from
 * the view binding. Sharing renders the card as an image or sends it as an in-app chat message,
 * and editing opens EditCardActivity for a result that triggers a refetch.
 */
package com.draretix.cocospace.user.card;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.dranonor.im.limaoimlib.message.type.LiMChannelType;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.limaoim.ChooseChatActivity;
import com.draretix.cocospace.limaoim.group.GroupEntity;
import com.draretix.cocospace.limaoim.manager.DranoNorSendMsgUtils;
import com.draretix.cocospace.limaoim.msgmodel.CardMsgModel;
import com.draretix.cocospace.member.MemberModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.user.PersonalInfoEntity;
import com.draretix.cocospace.user.UserDetailEntity;
import com.draretix.cocospace.user.UserInfoEntity;
import com.draretix.cocospace.user.service.UserContract;
import com.draretix.cocospace.user.service.UserPresenter;
import com.draretix.cocospace.user.views.ViewsEntity;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.ViewUtils;
import com.draretix.cocospace.view.ShareContentEntity;
import com.draretix.cocospace.view.ShareDialogView;
import com.draretix.cocospace.view.ShareItemType;
import com.thinkcool.circletextimageview.CircleTextImageView;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.List;

/**
 * 我的名片界面
 *
 */
public class MyCardActivity extends CocoBaseActivity implements View.OnClickListener, UserContract.UserView {
    /**
     * Created in initPresenter and used by initListener and onActivityResult, so initPresenter has
     * to run before either.
     */
    private UserPresenter userPresenter;
    /**
     * These view fields are assigned by MyCardActivity_ViewBinding and are null again after it
     * unbinds.
     */
    TextView userNameTv;
    CircleTextImageView circleTvImg;
    TextView companyNameTv;
    TextView phoneTv;
    TextView emailTv;
    TextView addressTv;
    ImageView qrIv;
    @Override
    protected void setTitle(TextView titleTv) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_card_layout;
    }

    @Override
    protected void initPresenter() {
        userPresenter = new UserPresenter(this);
    }

    /**
     * Fills the card from the locally held user info before the server card arrives: the photo if
     * one is set, otherwise a two-character text avatar, plus nickname, company and the QR code.
     */
    @Override
    protected void initView() {
        if (!TextUtils.isEmpty(Token.getUserInfoBean1().getPhoto())) {
            GlideUtil.getInstance().showImg(this, NetAddress.getImageUrl(Token.getUserInfoBean1().getPhoto()), circleTvImg);
        } else {
            // The text avatar takes the name first and uses the nickname only when the name is
            // empty, then keeps the last two characters. For example, "Alice" (length 5) becomes
            // substring(3) = "ce", "Li" stays "Li", and an empty value leaves the avatar blank.
            String showNameStr = "";
            if (!TextUtils.isEmpty(Token.getUserInfoBean1().getName())) {
                showNameStr = Token.getUserInfoBean1().getName();
            }
            if (!TextUtils.isEmpty(Token.getUserInfoBean1().getNickName())) {
                if (TextUtils.isEmpty(showNameStr)) {
                    showNameStr = Token.getUserInfoBean1().getNickName();
                }
            }
            if (showNameStr.length() > 2) {
                showNameStr = showNameStr.substring(showNameStr.length() - 2);
            }
            circleTvImg.setText(showNameStr);
        }

        // Shows the nickname without a position; setUserCard later replaces it with the server's
        // nickname and position.
        userNameTv.setText(Token.getUserInfoBean1().getNickName());
        // Company is only set when it is non-empty; otherwise the layout's own text remains.
        if (!TextUtils.isEmpty(Token.getUserInfoBean1().getEnterpriseName())) {
            companyNameTv.setText(Token.getUserInfoBean1().getEnterpriseName());
        }

        BitmapFactory.decodeResource(getResources(), R.mipmap.icon_qr_logo);
        // The QR code encodes a web page URL carrying the current uid, drawn at 400 by 400 pixels
        // with no logo. The bitmap is kept in the field so the share card can reuse it; if
        // creation returns null, qrIv keeps its previous image.
        this.bitmap = CodeUtils.createImage(NetAddress.getWebUrl("#/shareFriends?uid=" + Token.getUid()), 400, 400, null);
        if (this.bitmap != null) {
            qrIv.setImageBitmap(this.bitmap);
        }
    }

    /**
     * Starts the card request; the result comes back through setUserCard.
     */
    @Override
    protected void initListener() {
        userPresenter.getUserCard(Token.getUid());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shareIv:
                // The share image is built from the QR bitmap and the latest cardEntity, rendered
                // to a bitmap and passed as image data with Platform.SHARE_IMAGE. The URL and path
                // fields are left as empty strings.
                View parentView = ViewUtils.getInstance().getShareCardView(this, bitmap, cardEntity);
                Bitmap shareBitmap = ViewUtils.getInstance().viewSaveToBitmap(parentView);
                ShareContentEntity contentEntity = new ShareContentEntity();
                contentEntity.content = getString(R.string.app_name);
                contentEntity.title = getString(R.string.app_name);
                contentEntity.shareType = Platform.SHARE_IMAGE;
                contentEntity.titleUrl = "";
                contentEntity.url = "";
                contentEntity.imageUrl = "";
                contentEntity.imgPath = "";
                contentEntity.imageData = shareBitmap;
                CocoDialogUtils.getInstance().showShareDialog(this, contentEntity, new ShareDialogView.IShareAppListener() {
                    // Only the in-app friends item is handled here. It wraps the card as a
                    // CardMsgModel and opens ChooseChatActivity with isSend true so the chosen
                    // chat receives it. Other item types get no action in this callback.
                    @Override
                    public void onAppClick(int type, ShareContentEntity entity) {
                        // 1: 发送到应用内聊天
                        if (type == ShareItemType.shareAppFriends) {
                            CardMsgModel cardMsgModel = DranoNorSendMsgUtils.getInstance().getCardMsgModel(cardEntity);
                            Intent intent = new Intent(MyCardActivity.this, ChooseChatActivity.class);
                            intent.putExtra("message", cardMsgModel);
                            intent.putExtra("isSend", true);
                            startActivity(intent);
                        }
                    }
                });
                break;
            case R.id.editIv:
                // Request code 100 matches the branch in onActivityResult that refetches the card
                // after a successful edit.
                Intent intent = new Intent(this, EditCardActivity.class);
                intent.putExtra("cardEntity", cardEntity);
                startActivityForResult(intent, 100);
                break;
            case R.id.closeIv:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //发给群组
        if (requestCode == 102) {
            if (data != null) {
                List<GroupEntity> groupList = data.getParcelableArrayListExtra("groupList");
                int size = groupList.size();
                for (int i = 0; i < size; i++) {
                    if (!TextUtils.isEmpty(groupList.get(i).groupId)) {
                        DranoNorSendMsgUtils.getInstance().sendCardMsg(cardEntity, groupList.get(i).groupId,LiMChannelType.GROUP);
                    }
                }
                showToast(R.string.been_sent);
            }
        } else if (requestCode == 100) {
            // A cancelled edit leaves the shown card unchanged; only RESULT_OK triggers a fresh
            // fetch.
            if (resultCode == RESULT_OK) {
                userPresenter.getUserCard(Token.getUid());
            }
        }
    }

    private void getRangeUsers(String uidStr) {
        MemberModel.getInstance().getSelectedUserUrl(uidStr, (status, error, entityList) -> {
            if (status == HttpResponseCode.success) {
                if (!entityList.isEmpty()) {
                    int size = entityList.size();
                    for (int i = 0; i < size; i++) {
                        if (!TextUtils.isEmpty(entityList.get(i).uid)) {
                            if (!entityList.get(i).uid.equalsIgnoreCase(Token.getUid())) {
                                DranoNorSendMsgUtils.getInstance().sendCardMsg(cardEntity, entityList.get(i).uid,LiMChannelType.PERSONAL);
                            }
                        }
                    }
                    showToast(R.string.been_sent);
                }
            }
        });
    }

    /**
     * Null until the presenter delivers the card; the sharing paths and the editor both read it.
     */
    private CardEntity cardEntity;
    /**
     * Stores the card even when it is null, but updates views only for a non-null card. The title
     * reads "nickname(position)", for example "Li(Manager)", or just the nickname when position is
     * empty. The avatar is then loaded from headPortraitUrl, replacing any text avatar.
     */
    @Override
    public void setUserCard(CardEntity cardEntity) {
        this.cardEntity = cardEntity;
        if (cardEntity != null) {
            if (TextUtils.isEmpty(cardEntity.position)) {
                userNameTv.setText(cardEntity.nickName);
            } else {
                userNameTv.setText(cardEntity.nickName + "(" + cardEntity.position + ")");
            }

            companyNameTv.setText(cardEntity.enterpriseName);
            phoneTv.setText(cardEntity.telphone);
            emailTv.setText(cardEntity.email);
            addressTv.setText(cardEntity.address);
            GlideUtil.getInstance().showImg(this, NetAddress.getImageUrl(cardEntity.headPortraitUrl), circleTvImg);
        }
    }

    /**
     * QR bitmap created in initView and reused when building the share card.
     */
    Bitmap bitmap;

    /**
     * The remaining UserView callbacks do nothing on this screen; only setUserCard updates it.
     */
    @Override
    public void setViewsList(List<ViewsEntity> viewsList) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void setPersonalInfo(PersonalInfoEntity entity) {

    }

    @Override
    public void setUserBasicInfo(UserInfoEntity entity) {

    }

    @Override
    public void setUserDetailInfo(UserDetailEntity entity) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void exit() {

    }
}
