/*
 * Presenter that forwards like, comment and list requests to the CommentModel singleton and passes
 * the results back to the view. The view is held through a WeakReference, so a pending request
 * does not keep it alive. Each callback hands data to the view only on success and only while the
 * view still exists; on failure it shows the server message as a toast. The presenter also fills a
 * LinearLayout with up to six clickable avatars of the users who praised.
 */
package com.draretix.cocospace.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.BasicUserInfo;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class CommonPresent implements CommonContract.CommonPresenter{
    /**
     * get() returns null once the view has been collected, and every callback checks for that.
     */
    private WeakReference<CommonContract.CommonView> commview;

    public CommonPresent(CommonContract.CommonView commview) {
        this.commview = new WeakReference<>(commview);
    }

    @Override
    public void init() {

    }

    /**
     * 判断此用户是否已经点赞
     */
    @Override
    public void isPraise(String targetId) {
        // The boolean result tells the view whether the current user has already liked targetId.
        CommentModel.getInstance().isPraise(targetId, (code, message, data) -> {
            // If the view has been collected, a successful result is dropped; only a failure
            // shows the message.
            if (code== HttpResponseCode.success&&commview!=null&&commview.get()!=null){
                commview.get().setIsPraise(data);
            }else if (code != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }

    /**
     * 点赞操作
     */
    @Override
    public void praise(String targetId, int type) {
        // type passes to the model unchanged; on success the view gets only a signal, with no
        // data.
        CommentModel.getInstance().praise(targetId, type, (code, message) -> {
            if (code== HttpResponseCode.success&&commview!=null&&commview.get()!=null){
                commview.get().praiseResult();
            }else if (code != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }

    /**
     * 评论
     * {@param targetId}所属动态或者发言贴id
     * {@param parentId}所属一级评论id
     * */
    @Override
    public void comment(String targetId, String parentId,String content,int type) {
        // parentId names the first-level comment when replying; on success the created entity goes
        // to the view.
        CommentModel.getInstance().comment(targetId, parentId,content, type, (code, message, data) -> {
            if (code== HttpResponseCode.success&&commview!=null&&commview.get()!=null){
                commview.get().commonResult(data);
            }else if (code != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }

    /**
     * 获取评论列表
     * {@param targetId}可以是动态，周刊，问答
     * */
    @Override
    public void commentList(String targetId) {
        // The returned list goes to the view as is.
        CommentModel.getInstance().commentList(targetId, (code, message, data) -> {
            if (code== HttpResponseCode.success&&commview!=null&&commview.get()!=null){
                commview.get().setCommonList(data);
            }else if (code != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }

    /**
     * 删除评论
     * */
    @Override
    public void deleteComment(String commentId) {

    }

    /**
     * 获取点赞列表
     */
    @Override
    public void praiseList(String targetId) {
        CommentModel.getInstance().praiseList(targetId, (code, message, data) -> {
            if (code== HttpResponseCode.success&&commview!=null&&commview.get()!=null){
                commview.get().setPraiseList(data);
            }else if (code != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }

    /**
     * 设置点赞所用头像列表
     * */
    public void resetPraiseView(Context context, LinearLayout praiseLayout, List<BasicUserInfo> basicUserInfos){
        // Cleared first, so repeated calls replace the avatars instead of stacking them; a null
        // list leaves the row empty.
        praiseLayout.removeAllViews();
        if (basicUserInfos==null)return;
        // Only the first six entries are examined, and entries with an empty uid are skipped, so
        // fewer than six avatars may show. Example: seven users with the second lacking a uid give
        // five avatars.
        int size=Math.min(basicUserInfos.size(),6);
        for (int i=0;i<size;i++){
            if (!TextUtils.isEmpty(basicUserInfos.get(i).uid)){
                View view = getItemView(context,basicUserInfos.get(i));
                praiseLayout.addView(view);
            }
        }
    }

    //头像视图
    private View getItemView(Context context,BasicUserInfo basicUserInfo){
        // Inflated without a parent; the caller adds the view to the row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_avatar_layout,null);
        CircleTextImageView mIvPerson=view.findViewById(R.id.circleTvImg);
        ImageView avatarIv=view.findViewById(R.id.avatarIv);
        // GlideUtil gets both the image view and the text-circle view, along with the user's name
        // and photo.
        GlideUtil.getInstance().setHeader(context,avatarIv,mIvPerson,basicUserInfo.name,basicUserInfo.photo);
        View avatarLayout=view.findViewById(R.id.avatarLayout);
        avatarLayout.setOnClickListener(v -> {
            // The uid is checked again at click time; a tap opens the personal page with source 3.
            if (!TextUtils.isEmpty(basicUserInfo.uid)){
                Intent intent = new Intent(context, PersonalDetailActivity.class);
                intent.putExtra("uid", basicUserInfo.uid);
                intent.putExtra("source",3);
                context.startActivity(intent);
            }
        });
        return view;
    }
}
