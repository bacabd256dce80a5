/*
 * Shows a circle's settings page for the logged-in user: join date, push switch, circle info (edit
 * or view), member management, sharing and leaving. initView reads circleId and circleName from
 * the intent, then getData sends two independent requests. circleMore fills circleMoreEntity (role
 * flag, push flag, avatar, join date) and circleDetail fills entity (name, logo, synopsis). Either
 * response may arrive first, so each click handler checks which object it needs and either ignores
 * the click or fetches the detail itself. An edit that returns with request code 100 reloads both;
 * a successful exit posts an EventBus event and finishes.
 */
package com.draretix.cocospace.circle;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.circle.entity.CircleMoreEntity;
import com.draretix.cocospace.circle.service.CircleModel;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.limaoim.ChooseChatActivity;
import com.draretix.cocospace.limaoim.msgmodel.CircleMsgModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.view.ShareContentEntity;
import com.draretix.cocospace.view.ShareItemType;
import com.draretix.cocospace.view.SwitchView;

import org.greenrobot.eventbus.EventBus;

public class CircleMoreActivity extends CocoBaseActivity implements View.OnClickListener {
    ImageView avatarIv;
    TextView nameTv;
    TextView timeTv;
    TextView circleInfoTv;
    TextView circleNameTv;
    SwitchView pushSwitchView;

    TextView exitTv;

    View managerLayout;

    /**
     * circleName starts as the intent extra and is replaced by the name from circleDetail once
     * that response succeeds.
     */
    private String circleId, circleName;

    /**
     * Set only by a successful circleMore response; while it is null, exit and info clicks return
     * without doing anything.
     */
    private CircleMoreEntity circleMoreEntity;

    /**
     * Set by circleDetail, either from getData or lazily in the info and share click paths; it
     * stays null until one of those calls succeeds.
     */
    private CircleDetailEntity entity;

    @Override
    protected int getLayoutId() {
        return R.layout.act_circle_more_layout;
    }

    @Override
    protected void setTitle(TextView title) {
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // circleId is passed unchanged to every request made here, so a missing extra reaches the
        // server as null.
        circleId = getIntent().getStringExtra("circleId");
        circleName = getIntent().getStringExtra("circleName");

        circleNameTv.setText(circleName);
        // The name shown is the logged-in user's nickname from Token, not a value from either
        // circle response.
        nameTv.setText(Token.getUserInfoBean1().getNickName());

        getData();
    }

    @Override
    protected void initListener() {
        // Each toggle sends circleSet with 1 for push on or 0 for off. setOpened is called only
        // after the server reports success; on failure only a toast with the server message is
        // shown.
        pushSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // 推送
                CircleModel.getInstance().circleSet(1, circleId, new IcommonListener() {
                    @Override
                    public void onResult(int status, String message) {
                        if (status == HttpResponseCode.success) {
                            pushSwitchView.setOpened(true);
                        } else {
                            showToast(message);
                        }
                    }
                });
            }

            @Override
            public void toggleToOff(SwitchView view) {
                // 不推送
                CircleModel.getInstance().circleSet(0, circleId, new IcommonListener() {
                    @Override
                    public void onResult(int status, String message) {
                        if (status == HttpResponseCode.success) {
                            pushSwitchView.setOpened(false);
                        } else {
                            showToast(message);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                this.finish();
                break;
            case R.id.exitTv:
                if (circleMoreEntity == null) {
                    return;
                }
                // When adminFlag is 1, the dialog uses the dissolve title and tips, otherwise the
                // quit ones; in both cases a confirm code of 1 runs the same exitCircle request.
                CocoDialogUtils.getInstance().showExitCircleDialog(this, getString(circleMoreEntity.adminFlag == 1 ? R.string.dissolution_circle : R.string.quit_circle)
                        , getString(circleMoreEntity.adminFlag == 1 ? R.string.circle_exit_tips : R.string.exit_circle_tips), code -> {
                            if (code == 1) {
                                exitCircle();
                            }
                        });

                break;

            case R.id.managerLayout:
                // 圈主 个人信息修改
                if (entity != null) {
                    // The member list gets adminFlag from entity (circle detail), not from
                    // circleMoreEntity; the click is ignored until circleDetail has answered.
                    Intent intent1 = new Intent(this, CircleUserListActivity.class);
                    intent1.putExtra("circleId", circleId);
                    intent1.putExtra("adminFlag", entity.adminFlag);
                    startActivity(intent1);
                }

                break;

            case R.id.infoLayout:
                if (circleMoreEntity == null) {
                    return;
                }

                // The admin path must hand UpdateCircleActivity a CircleEntity copy of id, logo,
                // name and synopsis. If the detail is not loaded yet, it is fetched and cached
                // first. Both branches use request code 100 so that onActivityResult reloads the
                // page.
                if (circleMoreEntity.adminFlag == 1) {
                    // 圈主 个人信息修改 修改圆圈信息
                    if (entity == null) {
                        CircleModel.getInstance().circleDetail(circleId, new CircleModel.IcircleDetail() {
                            @Override
                            public void onResult(int status, String message, CircleDetailEntity entity1) {
                                if (status == HttpResponseCode.success) {
                                    entity = entity1;
                                    Intent intent = new Intent(CircleMoreActivity.this, UpdateCircleActivity.class);
                                    // Inside this callback the local CircleEntity named entity
                                    // hides the field; the values are copied from entity1, which
                                    // was stored in the field just above.
                                    CircleEntity entity = new CircleEntity();
                                    entity.id = entity1.id;
                                    entity.logoImg = entity1.logoImg;
                                    entity.name = entity1.name;
                                    entity.synopsis = entity1.synopsis;
                                    intent.putExtra("entity", entity);
                                    startActivityForResult(intent, 100);
                                }
                            }
                        });
                    } else {
                        CircleEntity entity1 = new CircleEntity();
                        entity1.id = entity.id;
                        entity1.logoImg = entity.logoImg;
                        entity1.name = entity.name;
                        entity1.synopsis = entity.synopsis;
                        Intent intent = new Intent(CircleMoreActivity.this, UpdateCircleActivity.class);
                        intent.putExtra("entity", entity1);
                        startActivityForResult(intent, 100);
                    }

                } else {
                    // 会员 查看个人信息
                    if (entity != null) {
                        // Members only view the detail. Without a loaded entity this click does
                        // nothing, whereas the admin path fetches the detail on demand.
                        Intent intent = new Intent(CircleMoreActivity.this, CircleInfoActivity.class);
                        intent.putExtra("entity", entity);
                        startActivity(intent);
                    }
                }

                break;
            case R.id.shareBtn:
                // shareBtn ignores clicks until the detail is loaded, while shareLayout below
                // fetches it first when it is missing.
                if (entity != null) {
                    Intent intent2 = new Intent(this, CircleShareActivity.class);
                    intent2.putExtra("entity", entity);
                    startActivity(intent2);
                }
                break;
            case R.id.shareLayout:
                if (entity == null) {
                    CircleModel.getInstance().circleDetail(circleId, new CircleModel.IcircleDetail() {
                        @Override
                        public void onResult(int status, String message, CircleDetailEntity entity1) {
                            if (status == HttpResponseCode.success) {
                                entity = entity1;
                                showShareDialog();
                            }
                        }
                    });
                } else {
                    showShareDialog();
                }
                break;
        }
    }

    /**
     * The two requests run independently and may answer in either order. The circleMore callback
     * formats timeTv with whatever circleName holds at that moment, which is still the intent
     * value if the detail has not arrived. The detail callback rewrites timeTv with the server
     * name only when circleMoreEntity already exists. The later response therefore writes the
     * final text. For example, detail first: timeTv is not set in the detail callback, and the
     * circleMore callback then writes it with the server name.
     */
    private void getData() {
        CircleModel.getInstance().circleMore(circleId, new CircleModel.IcircleMore() {
            @Override
            public void onResult(int status, String message, CircleMoreEntity entity) {
                if (status == HttpResponseCode.success) {
                    // adminFlag 1 shows managerLayout and changes the info label to update_info;
                    // any other value hides managerLayout and leaves the label as it is.
                    if (entity.adminFlag == 1) {
                        // 圈主
                        managerLayout.setVisibility(View.VISIBLE);
                        circleInfoTv.setText(R.string.update_info);
                    } else {
                        managerLayout.setVisibility(View.GONE);
                    }
                    circleMoreEntity = entity;
                    pushSwitchView.setOpened(entity.pushAcceptFlag);

                    GlideUtil.getInstance()
                            .showUserAvatar(CircleMoreActivity.this, NetAddress.getImageUrl(entity.headPortraitUrl), avatarIv);

                    // join_circle_time is filled with the formatted createDate first, then the
                    // circle name.
                    timeTv.setText(String.format(getString(R.string.join_circle_time),
                            TimeUtils.getInstance().time2DataDay(entity.createDate), circleName));
                }
            }
        });

        CircleModel.getInstance().circleDetail(circleId, new CircleModel.IcircleDetail() {
            @Override
            public void onResult(int status, String message, CircleDetailEntity entity1) {
                if (status == HttpResponseCode.success) {
                    entity = entity1;
                    circleNameTv.setText(entity.name);
                    circleName = entity1.name;
                    // This guard covers the case where the detail answers before circleMore, when
                    // no join date is available yet.
                    if (circleMoreEntity != null) {
                        timeTv.setText(String.format(getString(R.string.join_circle_time),
                                TimeUtils.getInstance().time2DataDay(circleMoreEntity.createDate), circleName));
                    }
                }
            }
        });
    }

    private void exitCircle() {
        // On success this posts MessageEvent("join_or_quit_circle", 1, circleId) for other
        // screens, returns RESULT_OK to the caller and finishes. On failure it shows the server
        // message and the page stays open.
        CircleModel.getInstance().quitCircle(circleId, new IcommonListener() {
            @Override
            public void onResult(int status, String message) {
                if (status == HttpResponseCode.success) {
                    EventBus.getDefault().post(new MessageEvent("join_or_quit_circle", 1, circleId));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(message);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the request started with code 100 (UpdateCircleActivity) triggers
        // a reload; a cancelled edit leaves the page unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            getData();
        }
    }

    /**
     * Requires entity to be non-null; both callers call this only after the detail has been set.
     */
    private void showShareDialog() {
        ShareContentEntity shareContentEntity = new ShareContentEntity();
        shareContentEntity.content = entity.synopsis;
        shareContentEntity.title = entity.name;
        shareContentEntity.shareType = Platform.SHARE_WEBPAGE;
        // Both titleUrl and url point to the web page "#/shareCircle?circleId=" plus the circle
        // id, resolved through NetAddress.getWebUrl.
        shareContentEntity.titleUrl = NetAddress.getWebUrl("#/shareCircle?circleId=" + entity.id);
        shareContentEntity.url = NetAddress.getWebUrl("#/shareCircle?circleId=" + entity.id);
        shareContentEntity.imageUrl = "";
        shareContentEntity.imgPath = "";
        shareContentEntity.showExpo = false;
        // With a logo, the share uses its image URL. Without one, imageUrl stays "" and the
        // bundled app icon is decoded as imageData instead.
        if (entity.logoImg != null) {
            shareContentEntity.imageUrl = NetAddress.getImageUrl(entity.logoImg);
        } else {
            shareContentEntity.imageData = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_app_logo);
        }

        // The lambda parameter named entity hides the field, which is why the code below reads
        // CircleMoreActivity.this.entity. This listener acts only on shareAppFriends and does
        // nothing for any other item type.
        CocoDialogUtils.getInstance().showShareDialog(CircleMoreActivity.this, shareContentEntity, (type, entity) -> {   // 显示分享框
            if (type == ShareItemType.shareAppFriends) {
                CircleMsgModel msgModel = new CircleMsgModel();
                msgModel.circleId = CircleMoreActivity.this.entity.id;
                msgModel.name = CircleMoreActivity.this.entity.name;
                msgModel.desc = CircleMoreActivity.this.entity.synopsis;
                msgModel.logo = CircleMoreActivity.this.entity.logoImg;
                Intent intent = new Intent(CircleMoreActivity.this, ChooseChatActivity.class);
                // isSend true together with a CircleMsgModel built from the circle's id, name,
                // synopsis and logo lets ChooseChatActivity send a circle card to the chat the
                // user picks.
                intent.putExtra("isSend", true);
                intent.putExtra("message", msgModel);
                startActivity(intent);
            }
        });
    }
}
