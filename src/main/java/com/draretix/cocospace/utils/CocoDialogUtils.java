/*
 * Builds and shows the app's popups. Most methods set options on an XPopup builder, such as
 * closing on an outside touch, raising the soft keyboard, a shadow or an anchor view, and then
 * hand it one of the library's built-in confirm, input or attach-list popups or one of the app's
 * own views before showing it. Callers reach everything through the lazily created instance from
 * getInstance, and the class keeps no state between calls. Results come back only through the
 * listener interfaces passed in; IClickListener gets 1 on confirm and 0 on cancel. The new-version
 * dialog uses an AlertDialog with an inflated layout and starts an APK download through
 * DownloadUtils.
 */
package com.draretix.cocospace.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.browse.bean.BusinessInfoBean;
import com.draretix.cocospace.base.BasicUserInfo;
import com.draretix.cocospace.bean.EnterpriseDetail;
import com.draretix.cocospace.industry.choose.DictionariesEntity;
import com.draretix.cocospace.notes.NoteEntity;
import com.draretix.cocospace.version.VersionEntity;
import com.draretix.cocospace.view.AddChildChooseDateView;
import com.draretix.cocospace.view.AddChildTaskView;
import com.draretix.cocospace.view.BottomDialogEntity;
import com.draretix.cocospace.view.BottomView;
import com.draretix.cocospace.view.CenterListDialogEntity;
import com.draretix.cocospace.view.CenterListDialogView;
import com.draretix.cocospace.view.ChatImgLongDialogView;
import com.draretix.cocospace.view.ChooseChatConfirmDialogView;
import com.draretix.cocospace.view.ChooseCompanyTypeView;
import com.draretix.cocospace.view.ChooseDateView;
import com.draretix.cocospace.view.ChooseTimeView;
import com.draretix.cocospace.view.CommonBottomTipView;
import com.draretix.cocospace.view.CreateShareGroupDialogVIew;
import com.draretix.cocospace.view.DissolutionEnterpriseView;
import com.draretix.cocospace.view.ExcutorUserView;
import com.draretix.cocospace.view.ExitCircleView;
import com.draretix.cocospace.view.ExpoInfoBottomView;
import com.draretix.cocospace.view.HomeBannerView;
import com.draretix.cocospace.view.IncludeAppShareBottomView;
import com.draretix.cocospace.view.InputLinkDialogView;
import com.draretix.cocospace.view.NormalDialogView;
import com.draretix.cocospace.view.NormalInputDialogView;
import com.draretix.cocospace.view.PcLoginView;
import com.draretix.cocospace.view.PublishBottomView;
import com.draretix.cocospace.view.PublishTypeView;
import com.draretix.cocospace.view.ResetCategoryView;
import com.draretix.cocospace.view.ScreenDialogBlackView;
import com.draretix.cocospace.view.ScreenDialogView;
import com.draretix.cocospace.view.SeekBarView;
import com.draretix.cocospace.view.ShareBottomView;
import com.draretix.cocospace.view.ShareContentEntity;
import com.draretix.cocospace.view.ShareDialogView;
import com.draretix.cocospace.view.ShareNoteDialogView;
import com.draretix.cocospace.view.SharePosterView;
import com.draretix.cocospace.view.UpdateNameInGroupView;
import com.draretix.cocospace.widget.IndustryPopuwindow;
import com.draretix.cocospace.work.task.TaskEntity;
import com.dranonor.im.limaoimlib.entity.LiMUIConversationMsg;
import com.dranonor.im.limaoimlib.protocol.LiMBaseAttachmentModel;
import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Custom Dialog utils class
 */
public class CocoDialogUtils {

    //region--------------------------------------------------Constroctor

    private CocoDialogUtils() {

    }

    /**
     * Holder class, singleTon
     */
    private static class CocoDialogUtilsBinder {
        /**
         * The holder class is initialized only on the first getInstance call, so the instance is
         * created lazily, and JVM class-initialization rules make that happen exactly once, even
         * across threads.
         */
        public static CocoDialogUtils instance = new CocoDialogUtils();
    }

    /**
     * get instance
     *
     * @return single instance
     */
    public static CocoDialogUtils getInstance() {
        return CocoDialogUtilsBinder.instance;
    }

    //endregion----------------------------------------------------

    public void showDialog(Context context, String content) {
        // A null listener is allowed here because the lambdas at the end of the overload chain
        // check for null before calling back.
        showDialog(context, content, null);
    }


    /**
     * 显示Dialog
     *
     * @param context  上下文
     * @param content  内容
     * @param listener 点击回调
     */
    public void showDialog(Context context, String content, IClickListener listener) {
        // Defaults to letting an outside touch dismiss the dialog.
        showDialog(context, content, true, listener);
    }

    /**
     * 显示Dialog
     *
     * @param context    上下文
     * @param content    内容
     * @param isShowBack 是否点击外围消失
     */
    public void showDialog(Context context, String content, boolean isShowBack, final IClickListener listener) {
        // The first lambda is the confirm action and reports 1, and the second is the cancel
        // action and reports 0, following the IClickListener contract. The final false is the
        // library's hide-cancel flag, so the cancel button stays visible.
        new XPopup.Builder(context)
                .dismissOnTouchOutside(isShowBack)
                .asConfirm(context.getString(R.string.tip), content,
                        context.getString(R.string.qyxy_cancel), context.getString(R.string.qyxy_ok),
                        () -> {
                            // Without this check, a dialog shown through the two-argument overload
                            // would throw on either button.
                            if (listener != null) {
                                listener.onClick(1);
                            }
                        }, () -> {
                            if (listener != null) {
                                listener.onClick(0);
                            }
                        }, false)
                .show();
    }


    /**
     * 显示输入Dialog
     *
     * @param context 上下文
     * @param title   标题
     * @param hint    提示
     * @param content 输入文本
     * @param l       监听器
     */
    public void showInputDialog(Context context, String title, String hint, String content, final IInputDialogListener l) {
        // The content argument pre-fills the input and hint is the placeholder. Unlike showDialog,
        // l must not be null: the method reference l::onResult is evaluated right here and throws
        // NullPointerException for a null l.
        new XPopup.Builder(context)
                .asInputConfirm(title,
                        content,
                        hint,
                        l::onResult
                ).show();
    }

    /**
     * 显示任务修改
     *
     * @param context       上下文
     * @param progress      百分比
     * @param title         标题
     * @param iSeek         完成情况修改回调
     * @param iChooseTaskUser 选择执行者回调
     */
    public void showUpdateSeekBarDialog(Context context, int progress, String title, final IChooseSeek iSeek, final SeekBarView.IChooseTaskUser iChooseTaskUser) {
        // Raising the keyboard and moving the popup above it keeps SeekBarView's text input
        // visible. The view itself reports progress, text and executors to iSeek and the
        // executor-picking action to iChooseTaskUser.
        new XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .moveUpToKeyboard(true)
                .asCustom(new SeekBarView(context, progress, title, iSeek, iChooseTaskUser))
                .show();
    }

    /**
     * 显示分享
     *
     * @param context 上下文
     * @param entity  分享内容实体
     */
    public void showShareDialog(Context context, ShareContentEntity entity) {
        // Only the share entity is passed, so every share action is handled inside
        // ShareBottomView, with nothing reported back to the caller.
        new XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .asCustom(new ShareBottomView(context, entity))
                .show();
    }

    /**
     * Passes both the business bean and the enterprise detail straight to ExpoInfoBottomView,
     * which renders them as a bottom sheet.
     */
    public void showExpoInfoBottomView(Context context, BusinessInfoBean entity, EnterpriseDetail enterpriseDetail) {
        new XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .asCustom(new ExpoInfoBottomView(context, entity, enterpriseDetail))
                .show();
    }

    /**
     * Like showShareDialog, but clicks inside the share sheet are sent to the caller's click
     * handler.
     */
    public void showAppShareDialog(Context context, ShareContentEntity entity, IncludeAppShareBottomView.IAppShareClick click){
        new XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .asCustom(new IncludeAppShareBottomView(context, entity,click))
                .show();
    }

    /**
     * 显示分享
     *
     * @param context 上下文
     * @param entity  分享内容实体
     */
    public void showShareDialog(Context context, ShareContentEntity entity, ShareDialogView.IShareAppListener listener) {
        // Overload that passes a listener, so the chosen share target is reported back instead of
        // being handled only inside the view.
        new XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .asCustom(new ShareDialogView(context, entity, listener))
                .show();
    }

    /**
     * 显示分享笔记
     *
     * @param context 上下文
     * @param entity  分享内容实体
     */
    public void showShareNoteDialog(Context context, boolean isShowBottom, NoteEntity noteEntity, ShareContentEntity entity, ShareNoteDialogView.IShareAppListener listener) {
        // isShowBottom and the note entity go to ShareNoteDialogView unchanged; how they affect
        // the layout is decided there.
        new XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .asCustom(new ShareNoteDialogView(context, isShowBottom, noteEntity, entity, listener))
                .show();
    }

    /**
     * 显示发布事件弹窗
     *
     * @param context 上下文
     */
    public void showPublishView(Context context, PublishBottomView.IPublishClick click) {
        // Setting maxWidth to the screen width lets the bottom view span the full width instead of
        // being held to the builder's default maximum.
        new XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .maxWidth(WindowUtil.getInstance().getScreenWidth())
                .asCustom(new PublishBottomView(context, click))
                .show();
    }


    /**
     * 显示列表弹窗
     *
     * @param context 上下文
     */
    public void showCenterDialog(Context context, List<CenterListDialogEntity> list, CenterListDialogView.IClick click) {
        // The list items become the dialog rows, and the row chosen is reported through click.
        new XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .asCustom(new CenterListDialogView(context, list, click))
                .show();
    }

    /**
     * 显示新版本弹窗
     *
     * @param context 上下文
     */
    public void showNewVersionDialog(Context context, VersionEntity entity) {
        // Inflated with a null parent because the view is attached later as the dialog's content.
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.act_new_version_layout, null);
        TextView contentTv = (TextView) dialogLayout.findViewById(R.id.contentTv);
        TextView versionTv = (TextView) dialogLayout.findViewById(R.id.versionTv);
        // The description is read as HTML, so markup in the release notes is shown formatted
        // rather than as raw tags.
        contentTv.setText(Html.fromHtml(entity.description));
        versionTv.setText(context.getString(R.string.new_version) + "：" + entity.code);
        ImageView cancelBtn = (ImageView) dialogLayout.findViewById(R.id.cancelBtn);
        Button sureBtn = (Button) dialogLayout.findViewById(R.id.sureBtn);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog);
        dialogLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.transparentColor));
        //是否必须更新
        builder.setCancelable(entity.force == 0);
        AlertDialog dialog = builder.create();
        dialog.show();
        // The content view is set after show because the dialog installs its own alert layout when
        // first shown, which would replace a view set earlier.
        dialog.setContentView(dialogLayout);
        //获得对话框所设置的属性
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Integer division happens before the multiply, so the width is truncated to a multiple of
        // 4. For example, 1082 / 5 = 216 and 216 * 4 = 864 px.
        lp.width = WindowUtil.getInstance().getScreenWidth() / 5 * 4;
        dialogWindow.setAttributes(lp);
        cancelBtn.setOnClickListener(v -> {
            // For a forced update the close icon does nothing, so the dialog cannot be dismissed
            // without choosing to update.
            if (entity.force == 0) {
                dialog.dismiss();
            }
        });
        sureBtn.setOnClickListener(v -> {
            // Starts the download into a file named qyxy.apk, then tells the user by toast that
            // the download is in progress.
            new DownloadUtils(context).downloadAPK(entity.url, "qyxy.apk");
            CocoToastUtils.getInstance().showToastNormal(context.getString(R.string.download_apk_desc));
            // This checks force != 1, while cancelability checks force == 0. So force 2, for
            // example, makes the dialog non-cancelable and the close icon inert, yet the update
            // button still dismisses it.
            if (entity.force != 1) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示右上角视图
     *
     * @param context 上下文
     */
    public void showScreenDialog(Context context, View view, String[] content, ScreenDialogView.IItemClick click) {
        // Anchored to view with no dimmed background. The array is wrapped with Arrays.asList,
        // giving a fixed-size list backed by the same array.
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .atView(view)
                .asCustom(new ScreenDialogView(context, Arrays.asList(content), click))
                .show();
    }

    /**
     * 显示右上角视图
     *
     * @param context 上下文
     */
    public void showScreenDialog(Context context, View view, String[] content, Integer[] icons, ScreenDialogView.IItemClick click) {
        // Same as the text-only overload, but it also passes icon resources, which
        // ScreenDialogView pairs with the texts.
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .atView(view)
                .asCustom(new ScreenDialogView(context, Arrays.asList(content), Arrays.asList(icons), click))
                .show();
    }

    /**
     * 显示右上角视图
     *
     * @param context 上下文
     */
    public void showScreenBlackDialog(Context context, View view, String[] content,Integer[] resourceIds, Integer[] colorIds, ScreenDialogBlackView.IItemClick click) {
        // The anchor's on-screen y coordinate is read to decide whether there is room below it.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float height = location[1];
        // height is a float, so this is float division and gives the anchor's top as a fraction of
        // the screen height.
        float value = height / WindowUtil.getInstance().getScreenHeight();
        // At 80% or more of the way down, the popup opens above the anchor; otherwise it opens
        // below. For example, on a 2000 px screen, y 1700 gives 0.85 and opens upward, while y 500
        // gives 0.25 and opens downward. offsetX(-40) then moves it 40 px left.
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .popupPosition(value>=0.8? PopupPosition.Top:PopupPosition.Bottom)
                .atView(view)
                .offsetX(-40)
                .asCustom(new ScreenDialogBlackView(context, view,Arrays.asList(content),Arrays.asList(resourceIds), Arrays.asList(colorIds), click))
                .show();
    }

    public void showScreenIndustryDialog(Context context, View view, List<DictionariesEntity> dictionariesEntities) {
        // toggle is used instead of show, so calling this again while the industry popup is open
        // closes it.
        new XPopup.Builder(context)
                .atView(view)
                .asCustom(new IndustryPopuwindow(context, dictionariesEntities))
                .toggle();
    }

    /**
     * 显示右上角视图
     *
     * @param context 上下文
     */
    public void showScreenDialog(Context context, View view, String[] content, int[] icons, IScreen iScreen) {
        // Uses the library's attach list with matching text and icon arrays; the selected position
        // and text go straight to iScreen.
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .atView(view)
                .asAttachList(content, icons,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                iScreen.onClick(position, text);
                            }
                        })
                .show();
    }

    /**
     * 显示输入链接弹窗
     *
     * @param context 上下文
     */
    public void showInputLinkDialog(Context context, InputLinkDialogView.IResult result) {
        // The keyboard opens at once so the user can type the link; the input is returned through
        // result.
        new XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .asCustom(new InputLinkDialogView(context, result))
                .show();
    }

    /**
     * 重选标签对话框
     */
    public void showResetCategoryDialog(Context context, ResetCategoryView.ISelectedTags tags, IDismiss iDismiss) {
        // Only dismissal is forwarded, so iDismiss must be non-null by the time the popup closes
        // or onDismiss throws.
        new XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .hasShadowBg(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {
                        iDismiss.onDisminss();
                    }
                })
                .asCustom(new ResetCategoryView(context, tags))
                .show();
    }

    /**
     * PC端二维码登录
     */
    public void showPcLoginView(Context context, String tokenId) {
        // tokenId is handed to PcLoginView, which handles confirming the desktop QR login.
        new XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .hasShadowBg(true)
                .asCustom(new PcLoginView(context, tokenId))
                .show();
    }

    /**
     * 显示选择公司类型界面
     *
     * @param context 上下文
     */
    public void showChooseCompanyType(Context context, ChooseCompanyTypeView.IChooseType type) {
        // The company type the user picks is returned through type.
        new XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .asCustom(new ChooseCompanyTypeView(context, type))
                .show();
    }

    /**
     * 显示任务提醒时间选择界面
     *
     * @param context 上下文
     */
    public void showChooseTimeDialog(Context context, Date oldDate, boolean isShowMinute, boolean showSofar, ChooseTimeView.ISelectedDate selectedDate) {
        // oldDate sets the starting selection. isShowMinute and showSofar control which choices
        // ChooseTimeView offers, and the picked date is sent to selectedDate.
        new XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .hasShadowBg(true)
                .asCustom(new ChooseTimeView(context, oldDate, isShowMinute, showSofar, selectedDate))
                .show();
    }

    public void showChooseDateDialog(Context context, FragmentManager fm, long time, ChooseDateView.IChooseDate chooseDate) {
        // The keyboard is neither opened nor avoided, since this date picker has no text input to
        // focus.
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .moveUpToKeyboard(false)
                .autoOpenSoftInput(false)
                .asCustom(new ChooseDateView(context, fm, time, chooseDate))
                .show();
    }

    /**
     * 显示添加子任务对话框
     */
    public void showAddChildTaskDialog(String taskId, TaskEntity entity, Context context, FragmentManager fm,
                                       AddChildTaskView.IChooseExecutor iChooseExecutor, AddChildTaskView.IRemindLisenter remindLisenter,
                                       AddChildTaskView.IAddBack back) {
        // Back-press dismissal is turned off, so the sub-task form can be closed only from inside
        // AddChildTaskView. The repeated autoOpenSoftInput(true) has no further effect.
        new XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .hasShadowBg(true)
                .autoOpenSoftInput(true)
                .dismissOnBackPressed(false)
                .asCustom(new AddChildTaskView(taskId, entity, context, fm, iChooseExecutor, remindLisenter, back))
                .show();

    }

    /**
     * 显示添加子任务选择时间对话框
     */
    public void showAddChildTaskChooseDateDialog(Context context, boolean hasShadow, long time, FragmentManager fm, ChooseDateView.IChooseDate chooseDate,
                                                 IPopuCallBack iPopuCallBack) {
        // hasShadow lets the caller decide on dimming, which matters when this picker is opened
        // over another dimmed popup.
        new XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .hasShadowBg(hasShadow)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onCreated() {

                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {
                        iPopuCallBack.onDismiss();
                    }

                    @Override
                    public boolean onBackPressed() {
                        // Returning false leaves back-key handling to the popup's default behavior
                        // instead of consuming it.
                        return false;
                    }
                })
                .asCustom(new AddChildChooseDateView(context, time, fm, chooseDate))
                .show();
    }

    /**
     * 显示创建自定义分享组对话框
     */
    public void showCreateShareGroupDialog(Context context, String tagId, String ids, String name, boolean isDefault, CreateShareGroupDialogVIew.ICraeteLisenter lisenter) {
        // tagId, ids, name and isDefault are passed through unchanged to pre-fill or edit the
        // share group; the result goes to lisenter.
        new XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .asCustom(new CreateShareGroupDialogVIew(context, tagId, ids, name, isDefault, lisenter))
                .show();
    }

    /**
     * 显示安排外出任务执行人的对话框
     */
    public void showArrangeOutScreenDialog(View view, Context context, List<BasicUserInfo> list, ExcutorUserView.IUserClick click) {
        // The executor list is anchored under view, and the tapped user is reported through click.
        new XPopup.Builder(context)
                .atView(view)
                .autoOpenSoftInput(true)
                .asCustom(new ExcutorUserView(context, list, click))
                .show();
    }

    /**
     * 显示聊天图片长按弹窗
     */
    public void showChatImgDialog(Context context, String url, ChatImgLongDialogView.Iclick iclick) {
        // The image url is handed to the view, whose long-press actions are reported through
        // iclick.
        new XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .hasShadowBg(true)
                .asCustom(new ChatImgLongDialogView(context, url, iclick))
                .show();
    }

    public void showUpdateNameInGroupDialog(Context context, String groupId, UpdateNameInGroupView.IUpdateListener listener) {
        // The popup is moved up above the keyboard so the name field stays visible while typing.
        new XPopup.Builder(context)
                .moveUpToKeyboard(true)
                .asCustom(new UpdateNameInGroupView(context, groupId, listener))
                .show();
    }

    public void showChooseChatConfirmDialog(Context context, List<LiMUIConversationMsg> conversationMsgList,
                                            LiMBaseContentMsgModel limBaseContentMsgModel,LiMBaseAttachmentModel liMFileAttachmentModel,
                                            ChooseChatConfirmDialogView.IChooseChatConfirmListener listener) {
        // The chosen conversations, the message content and the attachment are all passed to the
        // confirm view, which reports the user's choice to listener.
        new XPopup.Builder(context)
                .moveUpToKeyboard(true)
                .asCustom(new ChooseChatConfirmDialogView(context,conversationMsgList,limBaseContentMsgModel, liMFileAttachmentModel,listener))
                .show();
    }

    /**
     * 显示解散企业弹窗
     */
    public void showDissolutionEnterpriseDialog(Context context, IClickListener listener) {
        // Reuses IClickListener, so DissolutionEnterpriseView reports the user's choice with the
        // same result codes.
        new XPopup.Builder(context)
                .moveUpToKeyboard(true)
                .asCustom(new DissolutionEnterpriseView(context, listener))
                .show();
    }

    /**
     * 显示自定义弹窗
     */
    public void showCustomDialog(Context context, boolean showTipIv, String title, String content, IClickListener listener) {
        // showTipIv decides whether NormalDialogView shows its tip icon; the result comes back
        // through the shared IClickListener.
        new XPopup.Builder(context)
                .moveUpToKeyboard(true)
                .asCustom(new NormalDialogView(context, showTipIv, title, content, listener))
                .show();
    }

    /**
     * 显示自定义输入弹窗
     */
    public void showCustomInputDialog(Context context, int maxLength, String title, String hint, String defaultText, NormalInputDialogView.IInputListener listener) {
        // Requesting focus and auto-focusing the edit text puts the cursor in the field as soon as
        // it opens; maxLength is passed to the view to limit input.
        new XPopup.Builder(context)
                .moveUpToKeyboard(true)
                .autoFocusEditText(true)
                .isRequestFocus(true)
                .asCustom(new NormalInputDialogView(context, maxLength, title, hint, defaultText, listener))
                .show();
    }

    /**
     * 显示添加工作中工作类型弹窗
     */
    public void showPublishTypeView(Context context) {
        // Full-width cap, as in showPublishView.
        new XPopup.Builder(context)
                .maxWidth(WindowUtil.getInstance().getScreenWidth())
                .asCustom(new PublishTypeView(context))
                .show();
    }

    /**
     * 显示退出圈子弹窗
     */
    public void showExitCircleDialog(Context context, String tip, String text, ExitCircleView.IExitLisenter lisenter) {
        // The tip and text fill the prompt, and the user's decision goes to lisenter.
        new XPopup.Builder(context)
                .moveUpToKeyboard(true)
                .isRequestFocus(true)
                .asCustom(new ExitCircleView(context, tip, text, lisenter))
                .show();
    }

    /**
     * 显示首页弹窗
     */
    public void showHomeBannerDialog(Context context, long endDate) {
        // Back-press dismissal is off, so the banner can only be closed from inside
        // HomeBannerView; endDate is passed to that view.
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .isRequestFocus(true)
                .asCustom(new HomeBannerView(context, endDate))
                .show();
    }

    /**
     * 显示分享海报图
     */
    public void showSharePosterView(Context context, String uid) {
        // Unlike the home banner, the back key closes this poster; uid is passed to
        // SharePosterView.
        new XPopup.Builder(context)
                .dismissOnBackPressed(true)
                .isRequestFocus(true)
                .maxWidth(WindowUtil.getInstance().getScreenWidth())
                .asCustom(new SharePosterView(context, uid))
                .show();
    }

    /**
     * 显示底部弹窗
     */
    public void showBottomView(Context context, List<BottomDialogEntity> list, BottomView.IClick iClick) {
        // Each entity becomes a row in BottomView, and the tapped row is reported through iClick.
        new XPopup.Builder(context)
                .asCustom(new BottomView(context, list, iClick))
                .show();
    }

    /**
     * This method is named after the view it shows; callers invoke it like any other show method.
     */
    public void CommonBottomTipView(Context context, CommonBottomTipView.IClick iClick) {
        new XPopup.Builder(context)
                .asCustom(new CommonBottomTipView(context, iClick))
                .show();
    }

    //----------------------interface------------------------

    /**
     * 点击回调
     */
    public interface IClickListener {
        /**
         * 返回1 确定
         * 返回0 取消
         *
         * @param result 标识
         */
        void onClick(int result);
    }

    /**
     * 输入框点击回调
     */
    public interface IInputDialogListener {
        /**
         * 确定时回调输入内容
         *
         * @param result 输入内容
         */
        void onResult(String result);
    }

    /**
     * Receives the task's new progress, the entered text and the chosen executors from
     * SeekBarView.
     */
    public interface IChooseSeek {
        void onResult(int progress, String content, List<TaskEntity.TaskUser> executors);
    }

    /**
     * position is the index in the content array passed to showScreenDialog.
     */
    public interface IScreen {
        void onClick(int position, String name);
    }

    /**
     * Only onDismiss is called by showAddChildTaskChooseDateDialog.
     */
    public interface IPopuCallBack {
        void onDismiss();

        void onshow();
    }

    /**
     * Called from showResetCategoryDialog once the popup has closed.
     */
    public interface IDismiss {
        void onDisminss();
    }
}
