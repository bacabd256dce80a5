/*
 * Shows one comment with its replies. The comment arrives as the Parcelable "entity" extra, and
 * the header views are filled from it. Its replies are loaded by the comment id through
 * CommentModel. Praise, reply and delete results update the shared entity or the adapter data in
 * place, then redraw the header by calling initData again. Replying, deleting a reply and opening
 * a profile first check login and open the verification login screen instead when no one is logged
 * in.
 */
package com.draretix.cocospace.common;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.expo.dynamic.DynamicModel;
import com.draretix.cocospace.expo.dynamic.DynamicReplayAdapter;
import com.draretix.cocospace.expo.dynamic.DynamicReplayEntity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.DropAnim;
import com.draretix.cocospace.view.ReplyView;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.shuyu.textutillib.RichTextView;

import java.util.ArrayList;
import java.util.List;

/** 展示评论详情信息
 */
public class CommentDetailActivity extends CocoBaseActivity implements View.OnClickListener {

    /**
     * Handed over by the base class through setTitle; initData writes the reply count into it.
     */
    private TextView titleTv;
    private DynamicReplayAdapter adapter;
    /**
     * Comment shown in the header. Its likeStatus, giveLikeNum and subCommentNum are changed in
     * place after successful actions.
     */
    private DynamicReplayEntity entity;
    private String businessId;

    @Override
    protected void setTitle(TextView titleTv) {
        this.titleTv = titleTv;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_comment_detail_layout;
    }

    @Override
    protected void initView() {
        // initListener reads entity.id for the reply request, so entity must be set before that
        // runs.
        entity = getIntent().getParcelableExtra("entity");
        businessId = getIntent().getStringExtra("businessId");
        adapter = new DynamicReplayAdapter(new ArrayList<>(),businessId);
        initAdapter(recyclerView,adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initListener() {
        // Only the plain list reaches the adapter, and the hot list is ignored. On failure the
        // adapter keeps the empty list it was created with.
        CommentModel.getInstance().getMoreRepay(entity.id, (code, msg, hotList, list) -> {
            if(code== HttpResponseCode.success){
                adapter.setNewData(list);
            }
        });
        adapter.setiCommentClick(new DynamicReplayAdapter.ICommentClick() {
            @Override
            public void onReplay(DynamicReplayEntity entity) {
                // Replying to a reply puts the reply label and that user's name in the panel, and
                // passes the reply's own id as the target.
                String content=getString(R.string.reply)+"："+entity.userName;
                showReplay(content,entity.id);
            }

            @Override
            public void onDelete(DynamicReplayEntity entity) {
                if(!Token.isLogin()){
                    ActivityUtils.startActivity(LoginByVerifActivity.class);
                    return;
                }
                showDialog(getString(R.string.delete_common), type -> {
                    if(type==1){
                        DynamicModel.getInstance().deleteReplay(entity.id, (code, msg) -> {
                            if(code== HttpResponseCode.success){
                                // Removes the deleted reply and each reply whose parentId matches
                                // it, comparing ids case-insensitively. After remove(i), the next
                                // item shifts into index i, so i is stepped back to check it too.
                                // Example: deleting A from [A, B child of A, C] removes index 0,
                                // rechecks index 0 (B) and removes it, leaving [C].
                                List<DynamicReplayEntity> list=adapter.getData();
                                for(int i=0;i<list.size();i++){
                                    if(list.get(i).parentId.equalsIgnoreCase(entity.id)
                                            ||list.get(i).id.equalsIgnoreCase(entity.id)){//回复的信息
                                        adapter.remove(i);
                                        i--;
                                    }
                                }
                                // When nothing remains, a placeholder entity with itemType 2 is
                                // added in place of the list.
                                if(list.size()==0){
                                    DynamicReplayEntity empty=new DynamicReplayEntity();
                                    empty.itemType=2;
                                    adapter.addData(empty);
                                }
                            }else{
                                CocoToastUtils.getInstance().showToastNormal(msg);
                            }
                        });
                    }
                });


            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Also called after each successful praise or reply, so every header view is rebuilt from
        // the current entity values.
        if(entity!=null){
            timeTv.setText(TimeUtils.getInstance().getTimeFormatText(this,entity.createDate));
            nameTv.setText(entity.userName);
            GlideUtil.getInstance().showUserAvatar(this, NetAddress.getImageUrl(entity.photo),avatarIv);
            richTextView.setEmojiSize(WindowUtil.getInstance().dip2px(this,23));
            richTextView.setEmojiVerticalAlignment(2);
            praiseCountTv.setText(String.valueOf(entity.giveLikeNum));
            // A likeStatus of 1 means liked and shows the accent colour with the checked icon; any
            // other value shows the plain style.
            praiseCountTv.setTextColor(ContextCompat.getColor(this,entity.likeStatus==1?R.color.colorAccent:R.color.color313131));
            praiseIv.setImageResource(entity.likeStatus==1?R.mipmap.icon_expo_bottom_praise_check:R.mipmap.icon_expo_bottom_praise);
            // A top-level comment shows its content as is. A reply is shown as "reply
            // owner：content", and a LinkBuilder link that matches the exact text "owner：" colours
            // it with the accent colour.
            if(TextUtils.isEmpty(entity.parentId)) {//无父Id 直接显示
                richTextView.setRichText(entity.content);
            }else{
                String ownerName=getString(R.string.reply)+" "+entity.ownerName;
                String content=ownerName+"："+entity.content;
                richTextView.setRichText(content);
                List<Link> links = new ArrayList<>();
                Link ownerLink = new Link(entity.ownerName+"：");
                ownerLink.setTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                ownerLink.setUnderlined(false);
                ownerLink.setHighlightAlpha(1.4f);
                ownerLink.setBold(false);
                links.add(ownerLink);
                LinkBuilder.on(richTextView).addLinks(links).build();
            }
            titleTv.setText(getString(R.string.comment)+" "+entity.subCommentNum);
        }
    }

    /**
     * Assigned by CommentDetailActivity_ViewBinding; richTextView is bound to the contentTv id.
     */
    RecyclerView recyclerView;
    ImageView avatarIv;
    TextView nameTv;
    TextView timeTv;
    TextView praiseCountTv;
    ImageView praiseIv;
    RichTextView richTextView;
    ReplyView emoji_panel_view;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.praiseLayout://点赞
                // The drop animation starts at once from the current state, but the state itself
                // only flips after the server succeeds. Example: likeStatus 1 with giveLikeNum 5
                // becomes 0 and 4, then initData redraws. No login check is made here.
                DropAnim.getInstance().animImageView(praiseIv,entity.likeStatus==1);
                CommentModel.getInstance().commentPraise(entity.targetId,entity.id,(code, msg) -> {
                    if(code== HttpResponseCode.success){
                        entity.likeStatus=entity.likeStatus==1?0:1;
                        if(entity.likeStatus==1){
                            entity.giveLikeNum++;
                        }else{
                            entity.giveLikeNum--;
                        }
                        initData();
                    }else{
                        CocoToastUtils.getInstance().showToastNormal(msg);
                    }
                });
                break;
            case R.id.avatarLayout://点击头像
                if(!Token.isLogin()){
                    ActivityUtils.startActivity(LoginByVerifActivity.class);
                    return;
                }
                // A type of 0 opens the personal profile by uid with source 3; any other type
                // opens the expo detail page with ouid as enterpriseId.
                if(entity.type==0) {
                    Intent intent = new Intent(this, PersonalDetailActivity.class);
                    intent.putExtra("uid", entity.uid);
                    intent.putExtra("source", 3);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(this, ExpoDetailActivity.class);
                    intent.putExtra("enterpriseId",entity.ouid);
                    startActivity(intent);
                }
                break;
            case R.id.replayLayout://回复
            case R.id.replayTv://回复
                // For the main comment, its own id serves as both the reply target and the root id
                // that showReplay passes to the panel.
                showReplay(getString(R.string.reply)+"："+entity.userName,entity.id);
                break;
        }
    }

    /**
     * Opens the reply panel with businessId, the target id and the root comment id. A non-null new
     * reply raises the count by one, redraws the header and is inserted at the top of the list. A
     * null item changes nothing.
     */
    private void showReplay(String content,String id){
        if(!Token.isLogin()){
            ActivityUtils.startActivity(LoginByVerifActivity.class);
            return;
        }
        emoji_panel_view.showEmojiPanel(content,false,businessId,"",id,entity.id,item -> {
            if(item!=null) {
                entity.subCommentNum++;
                initData();
                adapter.addData(0,item);
            }
        });
    }

}
