/*
 * Turns jump requests and scanned QR text into app navigation, opening native screens, an in-app
 * web view or dialogs. jumpApp switches on a numeric type: 4 maps an action name to a native
 * screen and passes jumpParam as an extra, 2 and -1 open app-hosted web pages, and 3 opens a given
 * address. scanningHandle sorts scanned text into web addresses, which are checked for
 * profile-share and invite fragments, and other text, which is parsed as JSON and can be routed
 * back into jumpApp. Some branches first ask the server for a type or invite details and only
 * navigate inside the callback, so those jumps are asynchronous.
 */
package com.draretix.cocospace.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.calendar.AgendaDetailActivity;
import com.draretix.cocospace.circle.CircleDetailActivity;
import com.draretix.cocospace.enterprise.EnterpriseApplyListActivity;
import com.draretix.cocospace.enterprise.myenterprise.MyEnterpriseActivity;
import com.draretix.cocospace.expo.article.ArticleDetailActivity;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.expo.dynamic.DynamicDetailActivity;
import com.draretix.cocospace.expo.service.ExpoModel;
import com.draretix.cocospace.invitation.service.InviModel;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.maillist.MaillistActivity;
import com.draretix.cocospace.maillist.apply.ApplyActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.notes.MyNotesListActivity;
import com.draretix.cocospace.notes.NoteDetailActivity;
import com.draretix.cocospace.notes.NoteImgDetailActivity;
import com.draretix.cocospace.notes.service.NoteModel;
import com.draretix.cocospace.product.ProductDetailActivity;
import com.draretix.cocospace.space.SpaceListActivity;
import com.draretix.cocospace.user.OtherQrContentActivity;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.user.card.ApprovalCardActivity;
import com.draretix.cocospace.webview.WebviewActivity;
import com.draretix.cocospace.work.ScheduleActivity;
import com.draretix.cocospace.work.task.TaskChildDetailActivity;
import com.draretix.cocospace.work.task.TaskDetailActivity;

import java.text.MessageFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class H5JumpHandler {
    private H5JumpHandler(){}
    /**
     * Holder idiom: the JVM initializes this nested class, and with it the single instance, only
     * when getInstance first reads it.
     */
    private static class H5JumpHandlerBinder{
        static H5JumpHandler h5JumpHandler = new H5JumpHandler();
    }

    public static H5JumpHandler getInstance(){
        return H5JumpHandlerBinder.h5JumpHandler;
    }

    /**
     * 跳转APP
     * @param type
     * @param action
     * @param url
     * @param context
     */
    public void jumpApp(int type, String action, String url, Context context){
        // Delegates with an empty jumpParam, so any action that forwards an id gets "" as its
        // extra.
        jumpApp(type, action, url, context,"");
    }

    /**
     * 跳转APP
     * @param type
     * @param action
     * @param url
     * @param context
     */
    public void jumpApp(int type, String action, String url, Context context, String jumpParam) {
        // Type values other than 4, 2, 3 and -1 fall through and do nothing; under type 4 an
        // unmatched action also does nothing.
        switch (type){
            case 4:
                // action must be non-null when type is 4, because its methods are called directly.
                if(action.equalsIgnoreCase("contract_book")){//企业通讯录
                    // Only contract_book and friend among the type-4 actions check login; a
                    // logged-out user is sent to verification-code login instead of the target.
                    if (!Token.isLogin()){
                        ActivityUtils.startActivity(LoginByVerifActivity.class);
                        return;
                    }
                    context.startActivity(new Intent(context, MaillistActivity.class));
                }else if(action.equalsIgnoreCase("friend")){//新朋友
                    if (!Token.isLogin()){
                        ActivityUtils.startActivity(LoginByVerifActivity.class);
                        return;
                    }
                    context.startActivity(new Intent(context, ApplyActivity.class));
                }else if(action.equalsIgnoreCase("mysite")){//我的站点
                    context.startActivity(new Intent(context, MyEnterpriseActivity.class));
                }else if(action.equalsIgnoreCase("note")){//我的笔记
                    context.startActivity(new Intent(context, MyNotesListActivity.class));
                }else if(action.equalsIgnoreCase("userDetail")){//用户详情
                    Intent intent = new Intent(context, PersonalDetailActivity.class);
                    intent.putExtra("uid", jumpParam);
                    context.startActivity(intent);
                }else if(action.equalsIgnoreCase("Space")){//空间列表
                    // Started through ActivityUtils rather than the passed context, so context is
                    // not used by this branch.
                    ActivityUtils.startActivity(SpaceListActivity.class);
                }else if(action.equalsIgnoreCase("enterpriseDetail")){//企业详情
                    Intent intent = new Intent(context, ExpoDetailActivity.class);
                    intent.putExtra("enterpriseId", jumpParam);
                    intent.putExtra("defaultIndex", 0);
                    context.startActivity(intent);
                }else if(action.equalsIgnoreCase("dynamic")){//动态
                    // The target screen depends on the dynamic's type from a server call, and
                    // nothing opens if the call fails; types 1, 6 or 8 open the dynamic detail
                    // with jumpParam as "parentId", type 3 opens the product detail with "id", and
                    // any other type opens the article detail.
                    ExpoModel.getInstance().getDynamicType(jumpParam, (code, msg, dynamicType) -> {
                        if (code == HttpResponseCode.success){
                            if (dynamicType == 1 || dynamicType == 6 || dynamicType == 8){
                                Intent intent = new Intent(context, DynamicDetailActivity.class);
                                intent.putExtra("parentId", jumpParam);
                                intent.putExtra("isShowInput", false);
                                context.startActivity(intent);
                            }else if (dynamicType == 3){
                                Intent intent = new Intent(context, ProductDetailActivity.class);
                                intent.putExtra("id", jumpParam);
                                context.startActivity(intent);
                            }else {
                                Intent intent = new Intent(context, ArticleDetailActivity.class);
                                intent.putExtra("id", jumpParam);
                                intent.putExtra("isShowInput", false);
                                context.startActivity(intent);
                            }
                        }
                    });
                }else if(action.equalsIgnoreCase("noteDetail")){//笔记
                    // Same asynchronous pattern: note type 0 opens the regular note screen and any
                    // other value opens the long-image note screen, both receiving jumpParam as
                    // "noteId".
                    NoteModel.getInstance().getNoteType(jumpParam, (code, msg, type1) -> {
                        if (code == HttpResponseCode.success){
                            Intent intent;
                            if (type1 == 0){//非长图笔记
                                intent = new Intent(context, NoteDetailActivity.class);
                            }else {//长图笔记
                                intent = new Intent(context, NoteImgDetailActivity.class);
                            }
                            intent.putExtra("noteId", jumpParam);
                            context.startActivity(intent);
                        }
                    });
                }else if(action.equalsIgnoreCase("schedule")){//日程详情
                    Intent intent = new Intent(context, AgendaDetailActivity.class);
                    intent.putExtra("agendaid", jumpParam);
                    context.startActivity(intent);
                }else if(action.equalsIgnoreCase("task")){//任务详情
                    Intent intent = new Intent(context, TaskDetailActivity.class);
                    intent.putExtra("taskId", jumpParam);
                    context.startActivity(intent);
                }else if(action.equalsIgnoreCase("subTask")){//子任务详情
                    // The subtask screen reads the same "taskId" extra key as the task screen.
                    Intent intent = new Intent(context, TaskChildDetailActivity.class);
                    intent.putExtra("taskId", jumpParam);
                    context.startActivity(intent);
                }else if (action.equalsIgnoreCase("taskList")){
                    Intent intent = new Intent(context, ScheduleActivity.class);
                    intent.putExtra("index", 1);
                    context.startActivity(intent);
                }else if(action.equalsIgnoreCase("enterpriseUserApply")){
                    context.startActivity(new Intent(context, EnterpriseApplyListActivity.class));
                }else if(action.equalsIgnoreCase("limChat")) {//im聊天消息，不做跳转

                }else if (action.equals("approvalCard")){
                    Intent intent = new Intent(context, ApprovalCardActivity.class);
                    intent.putExtra("id", jumpParam);
                    context.startActivity(intent);
                }else if (action.equals("circleDetail")){
                    Intent intent = new Intent(context, CircleDetailActivity.class);
                    intent.putExtra("id", jumpParam);
                    context.startActivity(intent);
                }else if(action.equalsIgnoreCase("scanLogin")){//网页扫码登录
                    // Shows a dialog rather than starting a screen, passing jumpParam to it.
                    CocoDialogUtils.getInstance().showPcLoginView(context, jumpParam);
                }
                break;
            // Here url is a route fragment appended after "#/" on the web base, so url "a/b"
            // becomes getWebUrl("#/a/b"); login is required first.
            case 2:
                if (!Token.isLogin()){
                    ActivityUtils.startActivity(LoginByVerifActivity.class);
                    return;
                }
                Bundle value = new Bundle();
                value.putString("url", NetAddress.getWebUrl("#/" + url));
                ActivityUtils.startActivity(value, WebviewActivity.class);
                break;
            // The address is used verbatim and no login check is made.
            case 3:
                Bundle value1 = new Bundle();
                value1.putString("url", url);
                ActivityUtils.startActivity(value1, WebviewActivity.class);
                break;
            // Opens the fixed "#/allApp" page with the title bar hidden, after the same login
            // check as type 2.
            case -1:
                if (!Token.isLogin()){
                    ActivityUtils.startActivity(LoginByVerifActivity.class);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url",NetAddress.getWebUrl("#/allApp"));
                bundle.putBoolean("showTitle", false);
                ActivityUtils.startActivity(bundle,WebviewActivity.class);
                break;
        }
    }


    /**
     * 扫描url处理
     * @param url
     * @param context
     */
    public void scanningHandle(String url, Context context) {

        // Null or empty scan results are ignored.
        if (TextUtils.isEmpty(url))
            return;

        // The prefix test is case-sensitive apart from the all-lower and all-upper forms, so text
        // such as "Http..." goes to the JSON branch and, if parsing fails, to the raw-content
        // screen.
        if (url.startsWith("http") || url.startsWith("HTTP") || url.startsWith("www") || url.startsWith("WWW")){
            //判断是否是二维码
            if (url.contains("#/shareFriends")){//个人二维码
                // The uid is the text between the first and second "=": "...#/shareFriends?uid=42"
                // splits into ["...#/shareFriends?uid", "42"], giving uid "42".
                if (url.contains("=")) {
                    String[] split = url.split("=");
                    // String.split drops trailing empty strings, so an address ending in "=" gives
                    // a length-1 array and uid "", and nothing opens.
                    String uid = split.length > 1 ? split[1] : "";
                    if (!TextUtils.isEmpty(uid)){
                        Intent intent = new Intent(context, PersonalDetailActivity.class);
                        intent.putExtra("uid", uid);
                        context.startActivity(intent);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    ActivityUtils.startActivity(bundle, WebviewActivity.class);
                }
            }else if (url.contains("#/inviteJoin")){//邀请加入
                // The invite code is the map's "params" entry; it is upper-cased before the
                // lookup, and nothing happens when it is missing or empty.
                Map<String, String> stringStringMap = StringUtils.urlSplit(url);
                String code = stringStringMap.get("params");
                if (!TextUtils.isEmpty(code)){
                        InviModel.getInstance().getDetailByCode(code.toUpperCase(), (resultCode, resultMessage, obj) -> {
                            if ((resultCode == HttpResponseCode.success &&  obj != null)) {
                                // Invites of type 3 or 4 open the circle screen directly with
                                // circleId; every other type asks for confirmation first.
                                if(obj.type == 3 || obj.type == 4){
                                    Intent intent = new Intent(context, CircleDetailActivity.class);
                                    intent.putExtra("id", obj.circleId);
                                    context.startActivity(intent);
                                }else {
                                    // Type 1 uses the team-join text filled with the enterprise
                                    // name; other types use the friend text filled with the
                                    // person's name, with MessageFormat substituting the
                                    // placeholder.
                                    String content = MessageFormat.format(context.getString((obj.type == 1) ? R.string.apply_join_team_content : R.string.apply_frined_tips), (obj.type == 1) ? obj.enterpriseName : obj.name);
                                    CocoDialogUtils.getInstance().showCustomDialog(context, false, context.getString(R.string.tip), content, (result) -> {
                                        // The request is sent only when the dialog returns 1; a
                                        // success toast or the server's message follows.
                                        if (result == 1){
                                            InviModel.getInstance().inviateScanQrCode(obj.uid, obj.rootId, obj.type, (resultCode1, resultMessage1) -> {
                                                if (resultCode1 == HttpResponseCode.success){
                                                    CocoToastUtils.getInstance().showToastNormal(context.getString(R.string.success));
                                                }else {
                                                    CocoToastUtils.getInstance().showToastNormal(resultMessage1);
                                                }
                                            });
                                        }
                                    });
                                }
                            } else {
                                // A failed lookup or a null result shows the invalid-QR dialog.
                                CocoDialogUtils.getInstance().showDialog(context, context.getString(R.string.qr_code_is_invalid));
                            }
                        });
                }
            }else {
                // Any other web address is opened in the web view as scanned.
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                ActivityUtils.startActivity(bundle, WebviewActivity.class);
            }

        }else {
            try {
                // Non-address content must be a JSON object; uid is checked before type, so an
                // object that has both opens the profile.
                JSONObject jsonObject = new JSONObject(url);
                if (jsonObject.has("uid")) {
                    String uid = jsonObject.optString("uid");
                    if (!TextUtils.isEmpty(uid)){
                        Intent intent = new Intent(context, PersonalDetailActivity.class);
                        intent.putExtra("uid", uid);
                        context.startActivity(intent);
                    }
                } else if (jsonObject.has("type")){
                    // The "url" value serves as both action and url, so
                    // {"type":4,"url":"task","jumpParam":"7"} calls jumpApp(4, "task", "task",
                    // context, "7") and opens the task detail with taskId "7".
                    int type = jsonObject.optInt("type");
                    String url1 = jsonObject.optString("url");
                    String jumpParam = "";
                    if(jsonObject.has("jumpParam")){
                        jumpParam = jsonObject.optString("jumpParam");
                    }
                    jumpApp(type, url1, url1, context, jumpParam);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Intent intent = new Intent(context, OtherQrContentActivity.class);
                intent.putExtra("content", url);
                context.startActivity(intent);
            }
        }
    }
}
