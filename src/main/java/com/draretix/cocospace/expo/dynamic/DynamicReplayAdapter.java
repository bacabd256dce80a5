/*
 * Binds a reply list in which each DynamicReplayEntity picks one of three layouts by its itemType:
 * 1 is a full comment row, 2 is an empty-state row and 3 is a bold title line that shows content.
 * On comment rows, a like goes through CommentModel and updates the item in place, and the replies
 * row opens CommentDetailActivity with businessId. Reply and delete choices from the content menu
 * are handed to the ICommentClick the host sets. setSetBgId marks one comment id to flash a
 * highlight the next time a row with that id is bound.
 */
package com.draretix.cocospace.expo.dynamic;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.common.CommentDetailActivity;
import com.draretix.cocospace.common.CommentModel;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.BottomDialogEntity;
import com.draretix.cocospace.view.CommonBottomTipView;
import com.draretix.cocospace.view.DropAnim;
import com.draretix.cocospace.webview.WebviewActivity;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.textutillib.RichTextView;

import java.util.ArrayList;
import java.util.List;

public class DynamicReplayAdapter extends BaseMultiItemQuickAdapter<DynamicReplayEntity, BaseViewHolder> {
    private String businessId;
    /**
     * Maps each itemType value to its layout. Entities default to type 1, so any row the caller
     * does not retag renders as a comment. businessId is only forwarded to CommentDetailActivity.
     */
    public DynamicReplayAdapter(List<DynamicReplayEntity> data, String businessId) {
        super(data);
        addItemType(1, R.layout.item_dynamic_replay_layout);
        addItemType(2, R.layout.no_data_layout);
        addItemType(3, R.layout.item_text_bold_layout);
        this.businessId = businessId;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicReplayEntity item) {
        switch (item.itemType){
            case 2 :
                helper.setText(R.id.noDataTv, R.string.no_reply);
                helper.setTextColor(R.id.noDataTv, ContextCompat.getColor(mContext, R.color.color313131));
                ImageView noDataIv = helper.getView(R.id.noDataIv);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) noDataIv.getLayoutParams();
                // The margin is in raw pixels, not dp, so the gap above the empty-state image
                // changes with screen density.
                layoutParams.topMargin = 100;
                noDataIv.setLayoutParams(layoutParams);
                break;
            case 3 :
                helper.setText(R.id.titleTv, item.content);
                break;
            case 1 :
                RoundedImageView avatarIv = helper.getView(R.id.avatarIv);
                View contentLayout = helper.getView(R.id.contentLayout);

                // The highlight is one-shot: when this row's id matches setBgId (ignoring case),
                // the id is cleared before tinting, so a later rebind of the same row shows white.
                // The posted runnable resets the background after 1000 ms. Rows that don't match
                // are set white explicitly because a recycled view may still carry the tint.
                if(!TextUtils.isEmpty(setBgId) && item.id.equalsIgnoreCase(setBgId)){
                    setBgId = "";
                    contentLayout.setBackgroundResource(R.color.colorAccentTrans);
                    new Handler().postDelayed(()-> contentLayout.setBackgroundResource(R.color.white), 1000);
                }else{
                    contentLayout.setBackgroundResource(R.color.white);
                }

                RichTextView contentTv = helper.getView(R.id.contentTv);
                helper.setText(R.id.nameTv, item.userName);
                GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(item.photo), avatarIv);

                contentTv.setEmojiSize(WindowUtil.getInstance().dip2px(mContext, 23));
                contentTv.setEmojiVerticalAlignment(2);
                // A parentId that differs from targetCommentId makes the text read as reply label,
                // space, ownerName, full-width colon, content. For example, ownerName "x" and
                // content "hi" give "<reply label> x：hi", and the "x：" span is then colored with
                // colorAccent by LinkBuilder. An empty parentId, or one equal to targetCommentId,
                // shows the content alone.
                if(!TextUtils.isEmpty(item.parentId) && !item.parentId.equals(item.targetCommentId)){
                    contentTv.setRichText(mContext.getString(R.string.reply) + " " + item.ownerName + "："+ item.content);

                    List<Link> links = new ArrayList<>();

                    Link link = new Link(item.ownerName + "：");
                    link.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    link.setUnderlined(false);
                    link.setHighlightAlpha(1.4f);
                    link.setBold(false);
                    links.add(link);
                    LinkBuilder.on(contentTv).addLinks(links).build();
                }else{
                    contentTv.setRichText(item.content);
                }

                helper.setText(R.id.timeTv, TimeUtils.getInstance().getTimeFormatText(mContext, item.createDate));
                helper.addOnClickListener(R.id.avatarLayout);
                avatarIv.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 15));

                // setVisible hides a zero count while keeping its space. setGone below removes the
                // replies row entirely when there are no sub-comments.
                helper.setVisible(R.id.praiseCountTv, item.giveLikeNum > 0);
                helper.setTextColor(R.id.praiseCountTv, ContextCompat.getColor(mContext, item.likeStatus == 1 ? R.color.colorAccent : R.color.color313131));

                helper.setGone(R.id.replayLayout, item.subCommentNum > 0);
                helper.setText(R.id.replayCountTv, String.format(mContext.getString(R.string.total_replay_count), item.subCommentNum ));

                helper.setImageResource(R.id.praiseIv, item.likeStatus == 1?  R.mipmap.icon_expo_bottom_praise_check :R.mipmap.icon_expo_bottom_praise);
                helper.setText(R.id.praiseCountTv, String.valueOf(item.giveLikeNum));
                // Each bind replaces the listener, capturing this item and holder. A logged-out
                // user is sent to login and no request is made.
                helper.getView(R.id.praiseLayout).setOnClickListener(v->{
                    if(!Token.isLogin()){
                        mContext.startActivity(new Intent(mContext, LoginByVerifActivity.class));
                        return;
                    }
                    ///点赞动画
                    DropAnim.getInstance().animImageView((ImageView) helper.getView(R.id.praiseIv), item.likeStatus == 0);
                    CommentModel.getInstance().commentPraise(item.targetId, item.id, (code, msg) -> {
                        if(code == HttpResponseCode.success){
                            // Only a success code changes local state: the status flips and the
                            // count moves by one, e.g. likeStatus 0 and giveLikeNum 3 become 1 and
                            // 4. notifyItemChanged then rebinds this row so it shows the new icon,
                            // color and count. On failure, only the server message is shown.
                            item.likeStatus = (item.likeStatus ==1) ? 0 : 1;
                            if(item.likeStatus == 1){
                                item.giveLikeNum ++;
                            }else{
                                item.giveLikeNum --;
                            }
                            notifyItemChanged(helper.getAdapterPosition());
                        }else{
                            CocoToastUtils.getInstance().showToastNormal(msg);
                        }
                    });
                });

                // Passes the whole entity as a Parcelable extra, together with businessId, to the
                // thread screen.
                helper.getView(R.id.replayLayout).setOnClickListener(v->{
                    Intent intent = new Intent(mContext, CommentDetailActivity.class);
                    intent.putExtra("entity", item);
                    intent.putExtra("businessId", businessId);
                    mContext.startActivity(intent);
                });

                contentTv.setOnClickListener(v->{
                    // A comment whose uid equals the logged-in uid (ignoring case) gets a tip
                    // sheet where any choice calls onDelete. Every other comment gets a two-entry
                    // sheet.
                    if(!TextUtils.isEmpty(item.uid) && item.uid.equalsIgnoreCase(Token.getUid())){
                        CocoDialogUtils.getInstance().CommonBottomTipView(mContext, new CommonBottomTipView.IClick() {
                            @Override
                            public void onClick(int index) {
                                // The host listener is optional; without one, the choice does
                                // nothing.
                                if(iCommentClick != null){
                                    iCommentClick.onDelete(item);
                                }
                            }
                        });
                    }else{
                        List<BottomDialogEntity> list = new ArrayList<>();
                        list.add(new BottomDialogEntity(R.mipmap.icon_bottom_replay, mContext.getString(R.string.reply)));
                        list.add(new BottomDialogEntity(R.mipmap.icon_bottom_report, mContext.getString(R.string.complaint)));
                        CocoDialogUtils.getInstance().showBottomView(mContext, list, index -> {
                            // Index 1 is the complaint entry, added second, and opens the report
                            // web page with this comment's id, its author uid and the viewer's
                            // uid. Any other index, including the reply entry at 0, calls
                            // onReplay.
                            if(index ==1){
                                Intent intent = new Intent(mContext, WebviewActivity.class);
                                String url =  NetAddress.getWebUrl("#/report?businessId=" + item.id
                                        + "&bUid=" + item.uid
                                        + "&uid=" + Token.getUid()
                                        +"&type=" + 2);  // ////对评论举报 2

                                intent.putExtra("url", url);
                                mContext.startActivity(intent);
                            }else{
                                if (iCommentClick != null) {
                                    iCommentClick.onReplay(item);
                                }
                            }
                        });
                    }
                });
                break;
        }
    }


    /**
     * Id of a comment to flash once; convert clears it on the first matching bind.
     */
    private String setBgId;
    public void setSetBgId(String setBgId) {
        this.setBgId = setBgId;
        // Requests a rebind of adapter position 1 only. convert applies the highlight to whichever
        // row with the matching id is bound next.
        notifyItemChanged(1);
    }

    ICommentClick iCommentClick;
    public void setiCommentClick(ICommentClick iCommentClick) {
        this.iCommentClick = iCommentClick;
    }

    /**
     * Callbacks the host supplies for the reply and delete actions chosen from a comment's bottom
     * sheet.
     */
    public interface ICommentClick{
        void onReplay(DynamicReplayEntity item);
        void onDelete(DynamicReplayEntity item);
    }
}
