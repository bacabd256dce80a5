/*
 * Shows one topic, fetched by the "id" intent extra, and lets the user vote between two options,
 * like, reply and share it; a CommonFragment below the header lists the topic's replies. initView
 * creates the fragment, initListener sends the fragment's reply requests to replayDialog, and
 * initData reads the id, starts the detail request and attaches the fragment with arguments. Each
 * successful network callback writes into the shared topicEntity and then calls setData, or
 * patches single counters in place, so the header always reflects that one object. onClick ignores
 * every tap until the first detail response has set topicEntity.
 */
package com.draretix.cocospace.circle.topic;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.circle.topic.service.TopicModel;
import com.draretix.cocospace.common.CommonFragment;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.dynamic.DynamicReplayEntity;
import com.draretix.cocospace.expo.service.ExpoModel;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.glide.XpopuImgLoader;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.DropAnim;
import com.draretix.cocospace.view.ReplyView;
import com.draretix.cocospace.view.ShareContentEntity;
import com.lxj.xpopup.XPopup;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * Header views are bound by the generated TopicDetailActivity_ViewBinding, which also forwards the
 * seven click ids to onClick.
 */
public class TopicDetailActivity extends CocoBaseActivity implements View.OnClickListener {
    @BindView(R.id.buttonLayout)
    View buttonLayout;
    @BindView(R.id.button1)
    Button button1;
    @BindView(R.id.button2)
    Button button2;
    @BindView(R.id.val1)
    TextView val1;
    @BindView(R.id.val2)
    TextView val2;
    @BindView(R.id.viewLine1)
    View viewLine1;
    @BindView(R.id.viewLine2)
    View viewLine2;
    @BindView(R.id.progressLayout)
    View progressLayout;
    @BindView(R.id.coverIv)
    ImageView coverIv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.joinCountTv)
    TextView joinCountTv;
    @BindView(R.id.collectionTv)
    ImageView collectionTv;
    @BindView(R.id.praiseIv1)
    ImageView praiseIv1;
    @BindView(R.id.praiseCountTv1)
    TextView praiseCountTv1;
    @BindView(R.id.emoji_panel_view)
    ReplyView emoji_panel_view;
    /**
     * Topic id from the intent. It is reused as the fragment's parentId, as the reply target and
     * as the praise target.
     */
    private String id;
    @BindView(R.id.collectionLayout)
    View collectionLayout;
    @BindView(R.id.replyCountTv1)
    TextView replyCountTv1;
    /**
     * Pixel width shared by the two result bars, which together fill it. For example, on a 1080 px
     * screen where 90dp is 270 px, it is 810.
     */
    private int totalWidth = 0;
    /**
     * Null until getTopicDetail succeeds. Vote, reply and praise callbacks then change it in place
     * instead of refetching.
     */
    private TopicEntity topicEntity;
    CommonFragment commonFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.act_circle_topic_detail_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.hot_topic);
    }

    @Override
    protected void initView() {
        // The fragment has to exist here, because initListener registers on it and initData
        // attaches it.
        commonFragment = new CommonFragment();
    }

    @Override
    protected void initListener() {
        // Stored once here and read by setData whenever the result bars are laid out.
        totalWidth = WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(this, 90);
        // A reply tapped inside the list opens the same input panel as the header button, but
        // carries that reply's id.
        commonFragment.addICommonListener(new CommonFragment.ICommonListener() {
            @Override
            public void showReplyDialog(String replayHint, String replayId) {
                replayDialog(replayHint, replayId);
            }

            @Override
            public void deleteReply() {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The same id drives both the header request and the fragment's reply list.
        id = getIntent().getStringExtra("id");
        getTopicDetail();

        Bundle bundle = new Bundle();
        // parentId ties the fragment's list to this topic; addHeader false makes the fragment skip
        // its own header, since this activity draws one.
        bundle.putString("parentId", id);
        bundle.putBoolean("addHeader", false);
        commonFragment.setArguments(bundle);
        // The arguments must be set before this replace/commit, because the fragment reads them once
        // it is attached.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout, commonFragment).commit();
        // The collection control is hidden for topics; collectionTv stays bound but is never set.
        collectionLayout.setVisibility(View.GONE);
    }

    private void replayDialog(String hint, String replayId) {
        // The topic id is the target; onClick passes an empty replayId for a top-level reply, and
        // the same replayId fills both trailing id arguments.
        emoji_panel_view.showEmojiPanel(hint, false, id, "", replayId, replayId, new ReplyView.IReplayListener() {
            @Override
            public void onResult(DynamicReplayEntity replayEntity) {
                // A new reply is added straight to the list and the counter is bumped without a
                // reload. For example, commentNum 0 becomes 1, and the counter, hidden by setData
                // at 0, is shown.
                if (replayEntity != null) {
                    commonFragment.addReplyEntity(replayEntity);
                    if (topicEntity != null) {
                        topicEntity.commentNum += 1;
                        replyCountTv1.setText(String.valueOf(topicEntity.commentNum));
                        replyCountTv1.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    @OnClick({R.id.button1, R.id.button2, R.id.coverIv, R.id.replayTv, R.id.praiseLayout, R.id.shareLayout, R.id.replayLayout})
    @Override
    public void onClick(View view) {
        // Every action needs the loaded topic, so taps before the first response are dropped.
        if (topicEntity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.button1:
                // button1 votes for option index 0 and button2 for index 1, so the topic must have
                // at least two options. Only the vote total, status and options are copied from
                // the response; likes and comments keep their local values.
                TopicModel.getInstance().joinTopic(topicEntity.id, topicEntity.topicOptionsVO.get(0).id, (code, resultMessage, entity) -> {
                    if (code == HttpResponseCode.success) {
                        if (entity != null) {
                            topicEntity.totalNum = entity.totalNum;
                            topicEntity.status = entity.status;
                            topicEntity.topicOptionsVO = entity.topicOptionsVO;
                            // Lets other screens that show this topic update its vote state.
                            EventBus.getDefault().post(new MessageEvent("refresh_topic", topicEntity));
                            setData();
                        }
                    }
                });
                break;
            case R.id.button2:
                TopicModel.getInstance().joinTopic(topicEntity.id, topicEntity.topicOptionsVO.get(1).id, (code, resultMessage, entity) -> {
                    if (code == HttpResponseCode.success) {
                        if (entity != null) {
                            topicEntity.totalNum = entity.totalNum;
                            topicEntity.status = entity.status;
                            topicEntity.topicOptionsVO = entity.topicOptionsVO;
                            EventBus.getDefault().post(new MessageEvent("refresh_topic", topicEntity));
                            setData();
                        }
                    }
                });
                break;
            // Opens the cover full screen, starting from coverIv's on-screen position.
            case R.id.coverIv:
                new XPopup.Builder(this)
                        .asImageViewer(coverIv, NetAddress.getImageUrl(topicEntity.img), true, -1, -1, 50, false, new XpopuImgLoader(this))
                        .show();
                break;
            // Both reply entries open a top-level reply with an empty replayId.
            case R.id.replayTv:
            case R.id.replayLayout:
                replayDialog(getString(R.string.input_reply_content), "");
                break;
            case R.id.praiseLayout:
                praise();
                break;
            case R.id.shareLayout:
                showShare();
                break;
        }
    }

    /**
     * Toggles the like. The drop animation plays at once, before the server answers. On success
     * the flag flips and the count moves with it: likeNum 3 with likeFlag 0 becomes 4 with
     * likeFlag 1. A count of 0 shows as empty text here, while setData writes "0". The fragment
     * receives the same count.
     */
    private void praise() {
        DropAnim.getInstance().animImageView(praiseIv1, true);
        ExpoModel.getInstance().praise(id, (code, resultMessage) -> {
            if (code == HttpResponseCode.success) {
                topicEntity.likeFlag = topicEntity.likeFlag == 1 ? 0 : 1;
                if (topicEntity.likeFlag == 1) {
                    topicEntity.likeNum++;
                    praiseIv1.setImageResource(R.mipmap.icon_expo_bottom_praise_check);
                    praiseCountTv1.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                } else {
                    topicEntity.likeNum--;
                    praiseCountTv1.setTextColor(ContextCompat.getColor(this, R.color.color555));
                    praiseIv1.setImageResource(R.mipmap.icon_expo_bottom_praise);
                }
                if (topicEntity.likeNum > 0) {
                    praiseCountTv1.setText(topicEntity.likeNum + "");
                } else {
                    praiseCountTv1.setText("");
                }
                commonFragment.setPraiseCount(topicEntity.likeNum);
            }
        });
    }


    /**
     * A failed request or null entity leaves topicEntity and the screen unchanged.
     */
    public void getTopicDetail() {
        TopicModel.getInstance().getTopicDetail(id, (code, resultMessage, entity) -> {
            if (code == HttpResponseCode.success) {
                if (entity != null) {
                    topicEntity = entity;
                    setData();
                }
            }
        });
    }

    /**
     * Redraws the whole header from topicEntity, which must be non-null and hold at least two
     * options. Status 0 shows the vote buttons and pulses them; any other status shows the result
     * bars, and only status 1 fills them with percentages.
     */
    private void setData() {
        EventBus.getDefault().post(new MessageEvent("refresh_topic", topicEntity));
        GlideUtil.getInstance().showImg(this, NetAddress.getImageUrl(topicEntity.img), coverIv);
        titleTv.setText(topicEntity.title);
        replyCountTv1.setText(String.valueOf(topicEntity.commentNum));
        replyCountTv1.setVisibility(topicEntity.commentNum > 0 ? View.VISIBLE : View.GONE);
        contentTv.setText(topicEntity.content);
        joinCountTv.setText(String.format(getString(R.string.join_topic_num), topicEntity.totalNum));
        //如果已点赞
        if (topicEntity.likeFlag == 1) {
            praiseIv1.setImageResource(R.mipmap.icon_expo_bottom_praise_check);
            praiseCountTv1.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        } else {
            praiseCountTv1.setTextColor(ContextCompat.getColor(this, R.color.color555));
            praiseIv1.setImageResource(R.mipmap.icon_expo_bottom_praise);
        }
        commonFragment.setPraiseCount(topicEntity.likeNum);
        praiseCountTv1.setText(String.valueOf(topicEntity.likeNum));

        button1.setText(topicEntity.topicOptionsVO.get(0).val);
        button2.setText(topicEntity.topicOptionsVO.get(1).val);
        if (topicEntity.status == 0) {
            progressLayout.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.VISIBLE);
        } else {
            buttonLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
        }
        if (topicEntity.status == 1) {
            try {
                // Option 0's share of all votes to 4 decimals; option 1 gets the complement, so
                // only two options are counted. With 3 of 8 votes, percent is 0.375, giving
                // "37.50" and "62.50". With totalWidth 810, the first bar is 303.75, cast to 303,
                // and the second is (int) 506.25 = 506.
                double percent = StringUtils.div(topicEntity.topicOptionsVO.get(0).totalNum, topicEntity.totalNum, 4);
                DecimalFormat df = new DecimalFormat("0.00");
                df.setRoundingMode(RoundingMode.HALF_UP);
                String percentString1 = df.format(percent * 100);
                String percentString2 = df.format((1 - percent) * 100);
                // Labels are mirrored: the percent leads on the left bar and trails on the right.
                // An option whose stauts is 1 gets the choosed1 text in full-width brackets.
                val1.setText(percentString1 + "% " + topicEntity.topicOptionsVO.get(0).val + (topicEntity.topicOptionsVO.get(0).stauts == 1 ? "（" + getString(R.string.choosed1) + "）" : ""));
                val2.setText(topicEntity.topicOptionsVO.get(1).val + (topicEntity.topicOptionsVO.get(1).stauts == 1 ? "（" + getString(R.string.choosed1) + "）" : "") + " " + percentString2 + "%");
                // The double product is turned into a float by way of its string form before the
                // cast to int.
                float width1 = Float.valueOf(totalWidth * percent + "");
                DropAnim.getInstance().startZoomAnim(viewLine1, (int) width1);
                DropAnim.getInstance().startZoomAnim(viewLine2, (int) (totalWidth - width1));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            // Staggered by 500 ms, the first button pulses at 200 ms and the second at 700 ms, to
            // draw attention to the vote.
            new Handler().postDelayed(() -> {
                startBtn(button1);
            }, 200);
            new Handler().postDelayed(() -> {
                startBtn(button2);
            }, 700);
        }
    }

    /**
     * Shares the topic as a web page. The text is cut to at most 100 characters, and the title
     * link and the page link point to the same shareTopic page.
     */
    private void showShare() {
        String content = topicEntity.content.length() > 100 ? topicEntity.content.substring(0, 100) : topicEntity.content;
        ShareContentEntity entity = new ShareContentEntity();
        entity.content = content;
        entity.title = topicEntity.title;
        entity.shareType = Platform.SHARE_WEBPAGE;
        entity.titleUrl = NetAddress.getWebUrl("#/shareTopic?topicId=" + topicEntity.id);
        entity.url = NetAddress.getWebUrl("#/shareTopic?topicId=" + topicEntity.id);
        // Both image fields start empty so that only the branch below supplies an image.
        entity.imageUrl = "";
        entity.imgPath = "";
        // The remote cover is used when img is set; otherwise the app logo is decoded and sent as
        // bitmap data.
        if (topicEntity.img != null) {
            entity.imageUrl = NetAddress.getImageUrl(topicEntity.img);
        } else {
            entity.imageData = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_app_logo);
        }
        CocoDialogUtils.getInstance().showShareDialog(this, entity);
    }

    /**
     * Pulses a view to 1.2 times its size and back over 500 ms, with X and Y scaling together so
     * it keeps its shape.
     */
    private void startBtn(View view) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.2f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.2f, 1.0f);
        set.setDuration(500);
        set.setInterpolator(new DecelerateInterpolator());
        set.play(scaleX).with(scaleY);
        set.start();
    }
}
