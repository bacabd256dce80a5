/*
 * Side drawer for the signed-in user. It fills a header with the name, main enterprise and avatar
 * from Token's user info, and offers menu rows that open other screens or a share dialog. It also
 * lists the user's enterprises with the main one first. onCreate wires the views, sets visibility
 * by account type, and requests the enterprises asynchronously, appending an empty entry that
 * renders as an add button. Tapping another enterprise's avatar makes it the main one on the
 * server, reorders the list, reloads user info and then notifies the callback, while isCheck
 * blocks further item taps during the switch request.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.bean.PersonbriefBean;
import com.draretix.cocospace.constant.AccountType;
import com.draretix.cocospace.enterprise.myenterprise.MyEnterpriseEntity;
import com.draretix.cocospace.enterprise.service.EnterpriseModel;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.CreateExpoActiviy;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.feedback.FeedbackActivity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.invitation.InvitationActivity;
import com.draretix.cocospace.mine.MyModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.setting.SettiingPublishTypeActivity;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.user.UserQrActivity;
import com.draretix.cocospace.user.card.ApprovalCardActivity;
import com.draretix.cocospace.user.card.ChooseElectronicCardUserActivity;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.lxj.xpopup.core.DrawerPopupView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;

import org.greenrobot.eventbus.EventBus;

public class MailListLeftPagerDrawerPopup extends DrawerPopupView {
    /**
     * Set when a main-enterprise switch request starts and cleared when it answers. While it is
     * set, item-child clicks are ignored.
     */
    private boolean isCheck;
    /**
     * May be null. It is only called after a successful switch and info reload.
     */
    IMailListLeftPagerDrawer iMailListLeftPagerDrawer;
    MyEnterpraiseAdapter adapter;
    View setPublishTypeLayout;
    Context context;
    RecyclerView recyclerView;
    public MailListLeftPagerDrawerPopup(Context context, IMailListLeftPagerDrawer iMailListLeftPagerDrawer) {
        super(context);
        this.iMailListLeftPagerDrawer = iMailListLeftPagerDrawer;
        this.context=context;
        // Created empty here so onCreate can attach it before the enterprise request returns.
        adapter = new MyEnterpraiseAdapter(new ArrayList<>());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.maillist_left_pager_drawer_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        ImageView avatarIv =findViewById(R.id.avatarIv);
        TextView nameTv = findViewById(R.id.nameTv);
        TextView enterpriseNameTv = findViewById(R.id.enterpraiseNameTv);
        String nickName = Token.getUserInfoBean1().getNickName();
        // The header shows "nick/name" when both exist and otherwise whichever one exists, e.g.
        // nick "Ann" with name "Li" shows "Ann/Li".
        if(TextUtils.isEmpty(nickName)){
            nickName = Token.getUserInfoBean1().getName();
        }else{
            if(!TextUtils.isEmpty(Token.getUserInfoBean1().getName()))nickName+="/"+Token.getUserInfoBean1().getName();
        }
        nameTv.setText(nickName);
        enterpriseNameTv.setText(Token.getUserInfoBean1().getEnterpriseName());
        GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(Token.getUserInfoBean1().getPhoto()), avatarIv);

        LinearLayout rightLayout = findViewById(R.id.rightLayout);
        TextView identityTv = findViewById(R.id.identityTv);
        int screenWidth = WindowUtil.getInstance().getScreenWidth();
        ViewGroup.LayoutParams layoutParams = rightLayout.getLayoutParams();
        // The right panel is the screen width less 130dp converted by dip2px, e.g. a 1080px screen
        // with 130dp worth 390px leaves 690px.
        layoutParams.width=screenWidth- WindowUtil.getInstance().dip2px(context,130);
        rightLayout.setLayoutParams(layoutParams);
        avatarIv.setOnClickListener(v -> {
            // The drawer is dismissed first and the profile screen for the user's own uid opens
            // 200 ms later.
            dismiss();
            new Handler().postDelayed(() -> {
                Intent intent= new Intent(context, PersonalDetailActivity.class);
                intent.putExtra("uid",Token.getUid());
                context.startActivity(intent);
                dismiss();
            },200);
        });

        nameTv.setOnClickListener(v -> {
            // Tapping the name reuses the avatar handler, so both open the same profile.
            avatarIv.performClick();
        });

        // Same flow as the avatar: dismiss, then open the user's own profile after 200 ms.
        findViewById(R.id.personalLayout).setOnClickListener(v -> {
            dismiss();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent= new Intent(context, PersonalDetailActivity.class);
                    intent.putExtra("uid",Token.getUid());
                    context.startActivity(intent);
                    dismiss();
                }
            },200);
        });



        findViewById(R.id.myQrLayout).setOnClickListener(v -> {
            ActivityUtils.startActivity(new Intent(context,UserQrActivity.class));
            dismiss();
        });

        findViewById(R.id.cardLayout).setOnClickListener(v -> {
            // Enterprise managers go to card approval. Every other account type goes to choosing a
            // user for an electronic card.
            if(Token.getUserInfoBean1().getAccountType()!=AccountType.enterpriseManager)
                ActivityUtils.startActivity(new Intent(context, ChooseElectronicCardUserActivity.class));
            else ActivityUtils.startActivity(new Intent(context, ApprovalCardActivity.class));
            dismiss();
        });

        findViewById(R.id.shareLayout).setOnClickListener(v -> {
            dismiss();
            // After 250 ms it builds a webpage share with the app name, the share text and the app
            // logo bitmap. Both the title link and the link point to the web shareFriends page
            // carrying the user's uid.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_app_logo);
                    String imageUrl="";
                    String url= NetAddress.getWebUrl("#/shareFriends?uid="+ Token.getUid());
                    ShareContentEntity entity = new ShareContentEntity();
                    entity.title = context.getString(R.string.app_name);
                    entity.content = context.getString(R.string.share_app_content);
                    entity.shareType = Platform.SHARE_WEBPAGE;
                    entity.titleUrl = url;
                    entity.url = url;
                    entity.imageUrl = imageUrl;
                    entity.imgPath = "";
                    entity.imageData = bitmap;
                    CocoDialogUtils.getInstance().showShareDialog(context,entity);
                }
            },250);
            dismiss();
        });
        findViewById(R.id.invitationLayout).setOnClickListener(v -> {
            ActivityUtils.startActivity(new Intent(context,InvitationActivity.class));
            dismiss();
        });
        findViewById(R.id.feedBackLayout).setOnClickListener(v -> {
            ActivityUtils.startActivity(new Intent(context, FeedbackActivity.class));
            dismiss();
        });
        View enterpriseLayout = findViewById(R.id.enterpraiseLayout);
        enterpriseLayout.setOnClickListener(v -> {
            // Opens the expo detail screen for the user's current ouid.
            Intent intent0 = new Intent(getContext(), ExpoDetailActivity.class);
            intent0.putExtra("enterpriseId",Token.getUserInfoBean1().getOuid());
            context.startActivity(intent0);
            dismiss();
        });
        setPublishTypeLayout = findViewById(R.id.setPublishTypeLayout);
        setPublishTypeLayout.setOnClickListener(v -> {
            ActivityUtils.startActivity(new Intent(context, SettiingPublishTypeActivity.class));
            dismiss();
        });

        // Managers see the publish-type row and the administrators label. Staff lose the row and
        // get a visible staff label. Any other type loses the row and keeps identityTv as laid
        // out.
        if(Token.getUserInfoBean1().getAccountType()!=AccountType.enterpriseManager){
            setPublishTypeLayout.setVisibility(View.GONE);
            if(Token.getUserInfoBean1().getAccountType()==AccountType.enterpStaff){
                identityTv.setVisibility(View.VISIBLE);
                identityTv.setText(R.string.staff);
            }
        } else{
            identityTv.setText(R.string.administrators);
            setPublishTypeLayout.setVisibility(View.VISIBLE);
        }
        // This runs after the block above and overrides it for normal users, who also lose the
        // enterprise row. All other types show the enterprise row.
        if(Token.getUserInfoBean1().getAccountType()==AccountType.normalUser){
            setPublishTypeLayout.setVisibility(View.GONE);
            enterpriseLayout.setVisibility(View.GONE);
        }else enterpriseLayout.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Taps are dropped while a switch is pending, and also when the position no longer
            // holds an item.
            if(isCheck)return;
            MyEnterpriseEntity item = this.adapter.getItem(position);
            if(item==null)return;
            switch (view.getId()){
                // addIv is only visible on the trailing empty entry. The drawer closes and the
                // create-expo screen opens 500 ms later.
                case R.id.addIv:
                    dismiss();
                    new Handler().postDelayed(() -> {
                        Intent intent = new Intent(context,CreateExpoActiviy.class);
                        context.startActivity(intent);
                        dismiss();
                    },500);
                    break;
                case R.id.avatarIv:
                    // Tapping the current main enterprise does nothing, and the comparison ignores
                    // case. The avatar is only visible for entries with a non-empty ouid, so
                    // item.ouid is set here.
                    if(!item.ouid.equalsIgnoreCase(Token.getUserInfoBean1().getOuid())){
                        isCheck=true;
                        EnterpriseModel.getInstance().setMainEnterprise(item.ouid, (code, msg) -> {
                            // On success the header name changes, a sticky refreshCalendar event
                            // is posted, user info is reloaded and the tapped entry moves to the
                            // top. On failure only the server message is toasted.
                            if(code== HttpResponseCode.success){
                                enterpriseNameTv.setText(item.enterpriseName);
                                EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.refreshCalendar,null));
                                MyModel.getInstance().getMyInfo(new RequestListener<PersonbriefBean>() {
                                    @Override
                                    public void onSuccess(PersonbriefBean bean) {
                                        // The role-dependent views are refreshed from Token's user
                                        // info only after this reload succeeds. On failure the
                                        // message is toasted and the views keep their previous
                                        // state.
                                        if(iMailListLeftPagerDrawer!=null)iMailListLeftPagerDrawer.onInfoUpdate(item);
                                        if(Token.getUserInfoBean1().getAccountType()==AccountType.enterpriseManager){
                                            setPublishTypeLayout.setVisibility(View.VISIBLE);
                                            identityTv.setText(R.string.administrators);
                                        }else{
                                            setPublishTypeLayout.setVisibility(View.GONE);
                                            identityTv.setText(R.string.staff);
                                        }
                                        recyclerView.smoothScrollToPosition(0);
                                    }
                                    @Override
                                    public void onFail(int code, String msg) {
                                        CocoToastUtils.getInstance().showToastNormal(msg);
                                    }
                                });
                                // The move happens right away, without waiting for getMyInfo. For
                                // example, tapping C in [A,B,C,+] gives [C,A,B,+]. Rows 0 and 1
                                // are redrawn so the main badge and white border pass from A, now
                                // row 1, to C.
                                this.adapter.remove(position);
                                this.adapter.addData(0,item);
                                this.adapter.notifyItemChanged(0);
                                this.adapter.notifyItemChanged(1);
                               // isCheck is cleared before getMyInfo answers, so new taps are
                               // accepted while the info is still loading.
                               isCheck=false;
                            }else{
                                isCheck=false;
                                CocoToastUtils.getInstance().showToastNormal(msg);
                            }
                        });
                    }
                    break;
            }
            if(!TextUtils.isEmpty(item.ouid)){

            }
        });
        // If the request fails, the adapter keeps its empty list, so not even the add button
        // appears.
        EnterpriseModel.getInstance().getMyEnterprises((code, msg, enterprises) -> {
            if(code== HttpResponseCode.success){
                List<MyEnterpriseEntity> datas= new ArrayList<>();
                // The entry whose ouid matches the user's ouid is inserted at index 0, and the
                // others are appended in order, e.g. [X,Y,Z] with main Y becomes [Y,X,Z]. If
                // nothing matches, the order is kept.
                if(enterprises.size()>0){
                    // the current main enterprise goes first
                    for (int i = 0,size=enterprises.size(); i < size; i++) {
                        if(!TextUtils.isEmpty(Token.getUserInfoBean1().getOuid())&&Token.getUserInfoBean1().getOuid().equalsIgnoreCase(enterprises.get(i).ouid)){
                             datas.add(0, enterprises.get(i));
                        }else{
                           datas.add(enterprises.get(i));
                        }
                    }
                }else{
                   // With no enterprises the card row is hidden, and the list holds only the add
                   // entry.
                   findViewById(R.id.cardLayout).setVisibility(GONE);
                }
                // empty entry shows the "add" button at the end
                datas.add(new MyEnterpriseEntity());
                adapter.setNewData(datas);
            }
        });
    }
    /**
     * Binds one enterprise per row, or the add button for an entry without ouid. Rows are styled
     * by adapter position, so reordering needs the rows redrawn.
     */
    private class MyEnterpraiseAdapter extends BaseQuickAdapter<MyEnterpriseEntity,BaseViewHolder>{
        MyEnterpraiseAdapter(List<MyEnterpriseEntity> myEnterpriseEntities) {
            super(R.layout.maillist_enterparise_layout, myEnterpriseEntities);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyEnterpriseEntity item) {
            // A real enterprise shows its logo. Position 0 gets the main badge and a white border,
            // and other positions get a light grey border and no badge.
            if(!TextUtils.isEmpty(item.ouid)){
                GlideUtil.getInstance().showEnterpriseAvatar(NetAddress.getImageUrl(item.logoImg),helper.getView(R.id.avatarIv));
                helper.setVisible(R.id.mainIv,helper.getAdapterPosition()==0);
                RoundedImageView imageView = helper.getView(R.id.avatarIv);
                if(helper.getAdapterPosition()==0){
                    imageView.setBorderColor(ContextCompat.getColor(context,R.color.white));
                }else imageView.setBorderColor(ContextCompat.getColor(context,R.color.colorE9E9E9));
                // Here setGone with true makes the view visible, and with false removes it.
                helper.setGone(R.id.avatarIv,true);
            }else{
                helper.setGone(R.id.avatarIv,false);
                helper.setGone(R.id.mainIv,false);
            }
            // addIv is shown only for an entry whose ouid is null or empty, which is the trailing
            // placeholder.
            helper.setGone(R.id.addIv,TextUtils.isEmpty(item.ouid));
            // Both child ids are registered on every row so their clicks reach the item-child
            // listener set in onCreate.
            helper.addOnClickListener(R.id.avatarIv);
            helper.addOnClickListener(R.id.addIv);
        }
    }

    /**
     * Called with the enterprise that just became the main one, after user info has reloaded.
     */
    public interface IMailListLeftPagerDrawer{
         void onInfoUpdate(MyEnterpriseEntity enterpriseEntity);
    }

}
