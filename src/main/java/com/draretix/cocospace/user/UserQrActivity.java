/*
 * Shows the signed-in user's QR code card and shares a snapshot of that card as an image. initData
 * draws a 400×400 QR code for a web URL carrying the user's uid, with a logo in it, and fills in
 * the avatar, company and nickname from Token. The first share or send copies contentLayout into
 * the bitmap field, and later calls reuse that copy. The share dialog's friends option saves that
 * bitmap and opens ChooseChatActivity. Results from the group (102) and user (103) pickers call
 * sendMsg for each pick. sendMsg saves the snapshot to a file once, caches the path and sends an
 * image message to each session.
 */
package com.draretix.cocospace.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.limaoim.ChooseChatActivity;
import com.draretix.cocospace.limaoim.group.ChooseGroupActivity;
import com.draretix.cocospace.limaoim.group.GroupEntity;
import com.draretix.cocospace.limaoim.manager.DranoNorSendMsgUtils;
import com.draretix.cocospace.limaoim.msgmodel.ImgAttachmentModel;
import com.draretix.cocospace.limaoim.msgmodel.ImgMsgModel;
import com.draretix.cocospace.maillist.ChooseUserActivity;
import com.draretix.cocospace.maillist.search.UserEntity;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.ImageUtils;
import com.draretix.cocospace.utils.ViewUtils;
import com.draretix.cocospace.view.CenterListDialogEntity;
import com.draretix.cocospace.view.ShareContentEntity;
import com.draretix.cocospace.view.ShareItemType;
import com.dranonor.im.limaoimlib.message.type.LiMChannelType;
import com.dranonor.im.limaoimlib.protocol.LiMSessionModel;
import com.thinkcool.circletextimageview.CircleTextImageView;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.List;

public class UserQrActivity extends CocoBaseActivity {
    /**
     * Filled in by UserQrActivity_ViewBinding. They stay null until that binding runs.
     */
    View contentLayout;
    ImageView qrIv;
    CircleTextImageView circleTextImageView;
    TextView userNameTv;
    TextView companyNameTv;

    /**
     * The right toolbar icon view, captured when the base class asks for its image.
     */
    private ImageView imageView;
    /**
     * Snapshot of contentLayout, not the QR image. initData uses a local variable of the same
     * name. It is set on first use and then reused.
     */
    private Bitmap bitmap;
    private String url;
    /**
     * Local file of the saved snapshot. It is null until the first save in sendMsg reports a path,
     * and every later send reuses it.
     */
    private String path;

    @Override
    protected int getLayoutId() {
        return R.layout.act_user_qr_layout;
    }

    @Override
    protected int getRightIvResourceId(ImageView iv) {
        // Keeps the icon view the base class passes in, then returns the drawable shown on it.
        imageView = iv;
        return R.mipmap.icon_more_gray;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setTitle(TextView tv) {
        tv.setText(R.string.my_qr);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        // The snapshot is only taken once, so later changes to the card are not reflected in what
        // is shared.
        if(bitmap==null)
            bitmap=ViewUtils.getInstance().loadBitmapFromView(contentLayout);
        ShareContentEntity shareContentEntity=new ShareContentEntity();
        shareContentEntity.content=getString(R.string.app_name);
        shareContentEntity.title=getString(R.string.app_name);
        shareContentEntity.shareType=Platform.SHARE_IMAGE;
        shareContentEntity.titleUrl="";
        shareContentEntity.url="";
        shareContentEntity.imageUrl="";
        shareContentEntity.imgPath="";
        shareContentEntity.showExpo=false;
        shareContentEntity.imageData=bitmap;
        CocoDialogUtils.getInstance().showShareDialog(this, shareContentEntity, (position, entity) -> {
            // Only the in-app friends choice is handled in this callback. Other positions do
            // nothing here.
            if(position==ShareItemType.shareAppFriends){//发给朋友
                ImgMsgModel imgMsgModel=new ImgMsgModel();
                ImgAttachmentModel attachmentModel=new ImgAttachmentModel();
                // Size is taken from the in-memory snapshot before it is saved.
                attachmentModel.width=bitmap.getWidth();
                attachmentModel.height=bitmap.getHeight();
                ImageUtils.getInstance().saveBitmap(this, bitmap, false, new ImageUtils.ISave() {
                    @Override
                    public void onResult(String path) {
                        // A null or empty save result ends the flow silently, and the chat picker
                        // is not opened.
                        if(TextUtils.isEmpty(path)){
                            return;
                        }
                        attachmentModel.fileLocalPath=path;
                        imgMsgModel.attachmentModel=attachmentModel;
                        Intent intent = new Intent(UserQrActivity.this, ChooseChatActivity.class);
                        intent.putExtra("message", imgMsgModel);
                        intent.putExtra("baseAttachmentModel", attachmentModel);
                        // isSend is set to true so the chooser receives the message along with its
                        // attachment.
                        intent.putExtra("isSend", true);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    private void showCenterDialog() {
        List<CenterListDialogEntity> list=new ArrayList<>();
        list.add(new CenterListDialogEntity("发送到群聊",-1));
        list.add(new CenterListDialogEntity("发送到个人",-1));
        CocoDialogUtils.getInstance().showCenterDialog(this, list, (entity, positon) -> {
            // Choice is made by comparing label text. Anything other than the group label opens
            // the user picker. The request codes 102 and 103 match the branches in
            // onActivityResult.
            if(entity.content.equalsIgnoreCase("发送到群聊")){
                startActivityForResult(new Intent(UserQrActivity.this, ChooseGroupActivity.class),102);
            }else{//发送到个人
                Intent intent = new Intent(UserQrActivity.this, ChooseUserActivity.class);
                // Asks the user picker to leave out the current user.
                intent.putExtra("showMe", false);
                startActivityForResult(intent, 103);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Logo bitmap passed to the QR encoder along with the URL.
        Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_qr_logo);
        // Local bitmap, separate from the snapshot field. The QR text is the web URL with the
        // current uid appended as the uid query value.
        Bitmap bitmap = CodeUtils.createImage(NetAddress.getWebUrl("#/shareFriends?uid="+Token.getUid()), 400, 400, defaultBitmap);
        // If encoding returns null, qrIv keeps whatever the layout gave it.
        if(bitmap!=null)
            qrIv.setImageBitmap(bitmap);

        GlideUtil.getInstance().showImg(this,
                NetAddress.getImageUrl(Token.getUserInfoBean1().getPhoto()),
                circleTextImageView);
        companyNameTv.setText(Token.getUserInfoBean1().getEnterpriseName());
        userNameTv.setText(Token.getUserInfoBean1().getNickName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return that carries data is processed.
        if (requestCode == 103 && data != null) {
            List<UserEntity> userList= data.getParcelableArrayListExtra("list");
            if(userList!=null&&userList.size()>0){
                int length = userList.size();
                for (int i = 0; i < length; i++) {
                    // Skips entries with an empty id or an id equal to the current uid, ignoring
                    // case. The filter reads id, while the message goes to the entry's uid field.
                    if (!TextUtils.isEmpty(userList.get(i).id)&&!userList.get(i).id.equalsIgnoreCase(Token.getUid())) {
                        sendMsg(userList.get(i).uid, LiMChannelType.PERSONAL);
                    }
                }
                // Shown once after the loop, whether or not every sendMsg call has finished
                // sending.
                showToast(R.string.been_sent);
            }
        } else if(requestCode==102&&data!=null){//群
            List<GroupEntity> list=data.getParcelableArrayListExtra("groupList");
            int length = list.size();
            for (int i = 0; i < length; i++) {
                // Groups with an empty groupId are skipped.
                if (!TextUtils.isEmpty(list.get(i).groupId)) {
                    sendMsg(list.get(i).groupId, LiMChannelType.GROUP);
                }
            }
            showToast(R.string.been_sent);
        }
    }

    /**
     * Works in two passes. If no file exists yet, it saves the snapshot and returns, and the save
     * callback calls sendMsg again with the same arguments. On that pass path is set, so the
     * message is built and sent.
     */
    private void sendMsg(String session_id, byte session_type) {
        if(bitmap==null)
            bitmap=ViewUtils.getInstance().loadBitmapFromView(contentLayout);
        if(path==null){
            ImageUtils.getInstance().saveBitmap(this, bitmap, false, new ImageUtils.ISave() {
                @Override
                public void onResult(String savedPath) {
                    path=savedPath;
                    // A null save result drops this message, and nothing is retried.
                    if(path!=null)
                        sendMsg(session_id, session_type);
                }
            });
            return;
        }

        ImgMsgModel imgMsgModel=new ImgMsgModel();
        ImgAttachmentModel attachmentModel=new ImgAttachmentModel();
        // Dimensions come from decoding the saved file. This local shadows the snapshot field.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        attachmentModel.width=bitmap.getWidth();
        attachmentModel.height=bitmap.getHeight();
        attachmentModel.fileLocalPath=path;
        imgMsgModel.attachmentModel=attachmentModel;

        // Session type is PERSONAL for users and GROUP for groups, as passed by onActivityResult.
        LiMSessionModel sessionModel = new LiMSessionModel();
        sessionModel.session_id = session_id;
        sessionModel.session_type = session_type;

        // Both the result callback and the progress callback are empty, so send outcomes and
        // progress are ignored here.
        DranoNorSendMsgUtils.getInstance()
                .sendMessage(imgMsgModel, sessionModel,
                        (msg) -> {
                        }, (object, progress) -> {
                        });
    }
}
