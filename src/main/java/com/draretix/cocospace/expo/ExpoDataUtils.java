/*
 * Builds the views and click behaviour for feed cards that forward a dynamic or an article, and
 * wires a list adapter's share, delete, report, poster, collect, praise and navigation actions.
 * getInstance returns a single lazily created instance whose only state is expoEntity, which the
 * share listener sets and its dialog callbacks read back. Most click handlers first check
 * Token.isLogin and send the user to the login screen, then open the matching detail screen
 * through an Intent or ActivityUtils. Results from the model singletons change the adapter's
 * ExpoUIEntity rows in place and redraw one row, offset by the header count. setExpoRefreshEvent
 * makes the same kinds of row changes when a MessageEvent arrives.
 */
package com.draretix.cocospace.expo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.circle.CircleDetailActivity;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.article.ArticleDetailActivity;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.expo.dynamic.DynamicDetailActivity;
import com.draretix.cocospace.expo.dynamic.DynamicModel;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.expo.entity.ExpoRecommendEntiy;
import com.draretix.cocospace.expo.entity.ExpoUIEntity;
import com.draretix.cocospace.expo.service.ExpoModel;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.limaoim.ChooseChatActivity;
import com.draretix.cocospace.limaoim.manager.DranoNorSendMsgUtils;
import com.draretix.cocospace.limaoim.msgmodel.ExpoMsgModel;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.product.ProductDetailActivity;
import com.draretix.cocospace.product.service.ProductModel;
import com.draretix.cocospace.space.SpaceListActivity;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.ViewUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.DropAnim;
import com.draretix.cocospace.view.ShareContentEntity;
import com.draretix.cocospace.view.ShareItemType;
import com.draretix.cocospace.view.imagewatcher.ImageWatcherHelper;
import com.draretix.cocospace.webview.WebviewActivity;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.shuyu.textutillib.RichTextBuilder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExpoDataUtils {
    /**
     * Initialization-on-demand holder: the JVM initializes this nested class the first time
     * getInstance reads its field, so the single instance is created lazily and only once without
     * explicit locking.
     */
    private static class ExpoDataUtilsBinder {
        private static final ExpoDataUtils expo = new ExpoDataUtils();
    }

    /**
     * Item chosen by the most recent share tap. It is held by the single instance, so every
     * adapter wired through addAdapterClick shares it, and a dialog callback reads whichever item
     * was shared last.
     */
    private ExpoItemEntity expoEntity;

    private ExpoDataUtils() {
    }

    public static ExpoDataUtils getInstance() {
        return ExpoDataUtils.ExpoDataUtilsBinder.expo;
    }

    //动态转发布局
    public View getForwardDynamicLayout(Context context, ImageWatcherHelper imageWatcherHelper, int textColor, ExpoItemEntity expoItemEntity) {
        // Inflated with a null parent, so the card has no container layout params until the caller
        // adds it somewhere. The card combines an optional image grid, a prefix naming the
        // publisher or circle, the content text, and click routing to the matching detail screens.
        View forwardView = LayoutInflater.from(context).inflate(R.layout.item_expo_forward_dynamic_layout, null);
        LinearLayout forwardImageLayout = forwardView.findViewById(R.id.forwardImageLayout);
        LinearLayout forwardContentLayout = forwardView.findViewById(R.id.forwardContentLayout);
        TextView contentTv = forwardView.findViewById(R.id.forwardContentTv);

        forwardImageLayout.removeAllViews();

        // The image grid is shown only for a non-empty list; the last argument is true for every
        // item type except 1.
        if (expoItemEntity.imgs != null && expoItemEntity.imgs.size() > 0) {
            forwardImageLayout.setVisibility(View.VISIBLE);
            forwardImageLayout.addView(ImgViewManager.getInstance().getImgLayout(imageWatcherHelper, context, expoItemEntity
                    .imgs, expoItemEntity.type != 1));
        } else {
            forwardImageLayout.setVisibility(View.GONE);
        }

        // Prefix rule: a circle post gets "#circleName#"; otherwise releaseType 1 gives
        // "@nickName", 0 gives "@enterpriseName", and any other releaseType leaves the prefix
        // empty. Example: no circleId, releaseType 1, nickName "Ann" and content "hi" display as
        // "@Ann hi".
        String userHead = "";
        if (TextUtils.isEmpty(expoItemEntity.circleId)) {
            if(expoItemEntity.releaseType == 1) {
                userHead = "@" + expoItemEntity.nickName;
            }else if (expoItemEntity.releaseType == 0) {
                userHead = "@" + expoItemEntity.enterpriseName;
            }
        } else {
            userHead = "#" + expoItemEntity.circleName+"#";
        }
        contentTv.setText(userHead + " "+ expoItemEntity.content);
        // RichTextBuilder writes the same string into contentTv again, this time with emoji
        // rendered at 23dp, so the plain setText above is replaced.
        RichTextBuilder richTextBuilder1 = new RichTextBuilder(context);
        richTextBuilder1.setContent(userHead + " "+ expoItemEntity.content);
        richTextBuilder1.setTextView(contentTv);
        richTextBuilder1.setEmojiSize(WindowUtil.getInstance().dip2px(context, 23));
        richTextBuilder1.build();

        List<Link> links = new ArrayList<>();

        // The link highlights the prefix text inside contentTv in the accent colour, without bold
        // or underline.
        Link link = new Link(userHead);
        link.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        link.setHighlightAlpha(1.4f);
        link.setBold(false);
        link.setUnderlined(false);

        // Routes the same way the prefix was chosen: a personal page by uid, the expo detail by
        // ouid passed as enterpriseId, or the circle detail. Unlike the content click, this
        // handler does not check login.
        link.setOnClickListener(clickedText -> {
            if(TextUtils.isEmpty(expoItemEntity.circleId)) {
                if(expoItemEntity.releaseType == 1) {
                    Intent intent = new Intent(context, PersonalDetailActivity.class);
                    intent.putExtra("uid", expoItemEntity.uid);
                    context.startActivity(intent);
                }else if (expoItemEntity.releaseType == 0) {
                    //跳转到沙龙详情
                    Intent intent = new Intent(context, ExpoDetailActivity.class);
                    intent.putExtra("enterpriseId", expoItemEntity.ouid);
                    context.startActivity(intent);
                }
            }else {
                Intent intent = new Intent(context, CircleDetailActivity.class);
                intent.putExtra("id", expoItemEntity.circleId);
                context.startActivity(intent);
            }
        });
        links.add(link);
        // Applied after RichTextBuilder.build, so the link spans are added to the emoji-formatted
        // text.
        LinkBuilder.on(contentTv).addLinks(links).build();

        // textColor is a colour resource id, resolved through ContextCompat, and it tints the
        // content background rather than the text.
        forwardContentLayout.setBackgroundColor(ContextCompat.getColor(context, textColor));

        // Content tap: logged-out users go to login; item type 3 opens the product detail by id,
        // and any other type opens the dynamic detail with the reply input hidden.
        contentTv.setOnClickListener(view -> {
            if(!Token.isLogin()) {
                Intent intent = new Intent(context, LoginByVerifActivity.class);
                ActivityUtils.startActivity(intent);
                return;
            }

            if (expoItemEntity.type == 3) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("id", expoItemEntity.id);
                context.startActivity(intent);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("parentId", expoItemEntity.id);
                bundle.putBoolean("isShowInput", false);
                ActivityUtils.startActivity(bundle, DynamicDetailActivity.class);
            }
        });

        // A tap anywhere in the content area is forwarded through performClick, so the login check
        // and routing exist only in the contentTv listener.
        forwardView.findViewById(R.id.forwardContentLayout).setOnClickListener(view -> {
            contentTv.performClick();
        });

        // These views may be missing from the inflated layout, hence the null checks; the admin
        // badge shows only when circleAdminFlag is exactly 1.
        TextView circleAdaminTv = forwardView.findViewById(R.id.circleAdaminTv);
        TextView circleNameTv = forwardView.findViewById(R.id.circleNameTv);
        if(circleAdaminTv != null) {
            if(expoItemEntity.circleAdminFlag == 1) {
                circleAdaminTv.setVisibility(View.VISIBLE);
            }else {
                circleAdaminTv.setVisibility(View.GONE);
            }
        }

        if(circleNameTv != null) {
            circleNameTv.setText(expoItemEntity.circleName);
            if(TextUtils.isEmpty(expoItemEntity.circleName)) {
                circleNameTv.setVisibility(View.GONE);
            }else {
                circleNameTv.setVisibility(View.VISIBLE);
            }

            // Opens the circle detail without a login check; the label is hidden when circleName
            // is empty, so it can be tapped only when a name exists.
            circleNameTv.setOnClickListener(view -> {
                Intent intent = new Intent(context, CircleDetailActivity.class);
                intent.putExtra("id", expoItemEntity.circleId);
                context.startActivity(intent);
            });
        }

        return forwardView;
    }


    //文章转发布局
    public View getForwardArticleLayout(Context context, ExpoItemEntity expoItemEntity) {
        // Builds the card for a forwarded article: read count, a title line with a publisher or
        // circle prefix link, a summary text, and an optional cover image. Every tap on the body
        // leads to the article detail.
        View forwardView = LayoutInflater.from(context).inflate(R.layout.item_expo_forward_article_layout, null);
        TextView contentTv = forwardView.findViewById(R.id.forwardContentTv);

        TextView readCountTv = forwardView.findViewById(R.id.forwardReadCountTv);
        TextView topicTv = forwardView.findViewById(R.id.forwardTitleTv);

        TextView timeTv = forwardView.findViewById(R.id.timeTv);
        View coverLayout = forwardView.findViewById(R.id.coverLayout);
        ImageView coverIv = forwardView.findViewById(R.id.coverIv);
        int forwardCount = expoItemEntity.readCount;
        // Concatenating with an empty string makes setText take the text, since an int argument
        // would be read as a string resource id.
        readCountTv.setText(forwardCount + "");

        // Summary choice: synopsis first; if it is empty and content is present, the HTML content
        // is reduced to text; if the result is still empty, the published_article string is
        // formatted with the title.
        String content = expoItemEntity.synopsis;
        if (!TextUtils.isEmpty(expoItemEntity.content) && TextUtils.isEmpty(content)) {
            //P标签处理
            String regex = "</p>";
            String regexs = "</br>";
            String regexDesc = "<p>";
            // Closing p and br tags become newlines and opening p tags are removed before the
            // other tags are stripped, so paragraph breaks survive. Example: "<p>a</p><p>b</p>"
            // becomes "a\nb\n". replaceAll takes a regex, but these patterns contain no special
            // characters, so they match literally.
            String contents = expoItemEntity.content.replaceAll(regex, "\n");
            contents = contents.replaceAll(regexs, "\n");
            contents = contents.replaceAll(regexDesc, "");
            content = StringUtils.delHTMLTag(contents);
        }
        if (TextUtils.isEmpty(content)) {
            content = MessageFormat.format(context.getString(R.string.published_article), expoItemEntity.title);
        }

        // Same prefix rule as the forwarded dynamic card: a circle name in hashes, else a nickname
        // or enterprise name chosen by releaseType.
        String userHead = "";
        if (TextUtils.isEmpty(expoItemEntity.circleId)) {
            if(expoItemEntity.releaseType == 1) {
                userHead = "@" + expoItemEntity.nickName;
            }else if (expoItemEntity.releaseType == 0) {
                userHead = "@" + expoItemEntity.enterpriseName;
            }
        } else {
            userHead = "#" + expoItemEntity.circleName+"#";
        }

        // The cover is shown only when mainUrl is set, and the stored path is resolved to a full
        // address through NetAddress before Glide loads it.
        if (TextUtils.isEmpty(expoItemEntity.mainUrl)) {
            coverLayout.setVisibility(View.GONE);
        } else {
            coverLayout.setVisibility(View.VISIBLE);
            GlideUtil.getInstance().showImg(NetAddress.getImageUrl(expoItemEntity.mainUrl), coverIv);
        }

        RichTextBuilder richTextBuilder1 = new RichTextBuilder(context);
        richTextBuilder1.setContent(content);
        richTextBuilder1.setTextView(contentTv);
        richTextBuilder1.setEmojiSize(WindowUtil.getInstance().dip2px(context, 23));
        richTextBuilder1.setVerticalAlignment(2);
        richTextBuilder1.build();

        // The title line is prefix, a space, then the title; the link text includes that trailing
        // space, so the link span covers the prefix and the gap.
        topicTv.setText(userHead +" " + expoItemEntity.title );
        Link link = new Link(userHead+" ");
        link.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        link.setBold(false);
        link.setUnderlined(false);

        // Unlike the forwarded dynamic card, tapping the prefix here checks login first, then
        // routes to the personal page, the expo detail or the circle detail.
        link.setOnClickListener(clickedText -> {
            if(!Token.isLogin()) {
                Intent intent = new Intent(context, LoginByVerifActivity.class);
                ActivityUtils.startActivity(intent);
                return;
            }

            if(TextUtils.isEmpty(expoItemEntity.circleId)) {
                if(expoItemEntity.releaseType == 1) {
                    Intent intent = new Intent(context, PersonalDetailActivity.class);
                    intent.putExtra("uid", expoItemEntity.uid);
                    context.startActivity(intent);
                }else  if (expoItemEntity.releaseType == 0){
                    Intent intent = new Intent(context, ExpoDetailActivity.class);
                    intent.putExtra("enterpriseId", expoItemEntity.ouid);
                    context.startActivity(intent);
                }
            }else {
                Intent intent = new Intent(context, CircleDetailActivity.class);
                intent.putExtra("id", expoItemEntity.circleId);
                context.startActivity(intent);
            }
        });
        LinkBuilder.on(topicTv).addLink(link).build();

        // Single place for the login check and article navigation; the title and the whole content
        // area delegate here through performClick.
        contentTv.setOnClickListener(view -> {
            if(!Token.isLogin()) {
                Intent intent = new Intent(context, LoginByVerifActivity.class);
                ActivityUtils.startActivity(intent);
                return;
            }

            Intent intent = new Intent(context, ArticleDetailActivity.class);
            intent.putExtra("id", expoItemEntity.id);
            context.startActivity(intent);
        });

        topicTv.setOnClickListener(v -> {
            contentTv.performClick();
        });

        forwardView.findViewById(R.id.forwardContentLayout).setOnClickListener(view -> {
            contentTv.performClick();
        });

        // Same optional admin badge and circle label handling as the forwarded dynamic card,
        // including the circle-detail tap without a login check.
        TextView circleAdaminTv = forwardView.findViewById(R.id.circleAdaminTv);
        TextView circleNameTv = forwardView.findViewById(R.id.circleNameTv);
        if(circleAdaminTv != null) {
            if(expoItemEntity.circleAdminFlag == 1) {
                circleAdaminTv.setVisibility(View.VISIBLE);
            }else {
                circleAdaminTv.setVisibility(View.GONE);
            }
        }

        if(circleNameTv != null) {
            circleNameTv.setText(expoItemEntity.circleName);
            if(TextUtils.isEmpty(expoItemEntity.circleName)) {
                circleNameTv.setVisibility(View.GONE);
            }else {
                circleNameTv.setVisibility(View.VISIBLE);
            }

            circleNameTv.setOnClickListener(view -> {
                Intent intent = new Intent(context, CircleDetailActivity.class);
                intent.putExtra("id", expoItemEntity.circleId);
                context.startActivity(intent);
            });
        }

        return forwardView;
    }

    /**
     * Registers two listeners on the adapter, one for the share action and one for taps on child
     * views. All navigation uses the given context, so it should be an Activity or a context
     * allowed to start activities.
     */
    public void addAdapterClick(ExpoUIAdapter adapter, Context context) {
        adapter.setShareAppListener((expoItemEntity) -> {
            // For a forward, the inner subDynamic is shared. The outer item's admin and
            // collectionFlag are copied onto that inner object first, so the share content built
            // from it carries the outer values. This changes the subDynamic object itself.
            if (expoItemEntity.subDynamic != null) {
                this.expoEntity = expoItemEntity.subDynamic;
                this.expoEntity.admin = expoItemEntity.admin;
                this.expoEntity.collectionFlag = expoItemEntity.collectionFlag;
            } else {
                this.expoEntity = expoItemEntity;
            }

            ShareContentEntity shareContentEntity = ViewUtils.getInstance().expo2ShareContentEntity(context, this.expoEntity);
            CocoDialogUtils.getInstance().showShareDialog(context, shareContentEntity, (shareType, content) -> {
                //分享操作
                if (shareType == ShareItemType.shareAppFriends) {
                    Intent intent = new Intent(context, ChooseChatActivity.class);
                    ExpoMsgModel expoMsgModel = DranoNorSendMsgUtils.getInstance().getExpoMsgModel(this.expoEntity);
                    intent.putExtra("isSend", true);
                    intent.putExtra("message", expoMsgModel);
                    context.startActivity(intent);
                } else if (shareType == ShareItemType.shareAppExpo) {
                    Intent intent = new Intent(context, ExpoForwardActivity.class);
                    intent.putExtra("expoItemEntity", expoItemEntity);
                    context.startActivity(intent);
                } else if (shareType == ShareItemType.shareDelete) {
                    // Deletion runs only when the confirmation dialog reports 1. Type 3 items are
                    // deleted through ProductModel and all other types through DynamicModel.
                    // Failures show the server message as a toast.
                    CocoDialogUtils.getInstance().showDialog(context, context.getString(R.string.delete_expo_dialog), dialogType -> {
                        if (dialogType == 1) {
                            //删除

                            if (expoItemEntity.type == 3) {
                                //产品
                                ProductModel.getInstance().deleteProduct(expoItemEntity.id, (code, msg) -> {
                                    if (code == HttpResponseCode.success) {
                                        // The size is read once and the loop returns right after
                                        // remove, so the shortened list is never indexed past its
                                        // end. Only the first row whose id matches, ignoring case,
                                        // is removed.
                                        int size = adapter.getData().size();
                                        for (int i = 0; i < size; i++) {
                                            if (adapter.getData().get(i).expoItemEntity != null) {
                                                if (adapter.getData().get(i).expoItemEntity.id.equalsIgnoreCase(expoItemEntity.id)) {
                                                    adapter.remove(i);
                                                    return;
                                                }
                                            }
                                        }
                                    } else {
                                        CocoToastUtils.getInstance().showToastNormal(msg);
                                    }
                                });

                            } else {
                                DynamicModel.getInstance().deletedynamic(expoItemEntity.id, (code, msg) -> {
                                    if (code == HttpResponseCode.success) {
                                        int size = adapter.getData().size();
                                        for (int i = 0; i < size; i++) {
                                            if (adapter.getData().get(i).expoItemEntity != null) {
                                                if (adapter.getData().get(i).expoItemEntity.id.equalsIgnoreCase(expoItemEntity.id)) {
                                                    adapter.remove(i);
                                                    Log.e("移除对呀想：", "--->" + i);
                                                    return;
                                                }
                                            }

                                        }
                                    } else {
                                        CocoToastUtils.getInstance().showToastNormal(msg);
                                    }
                                });
                            }
                          }
                    });
                } else if (shareType == ShareItemType.complaint) {
                    //举报
                    Intent intent = new Intent(context, WebviewActivity.class);
                    // Opens the report page with the item id as businessId, its creator as bUid,
                    // the current user's uid, and type=1.
                    intent.putExtra("url", NetAddress.getWebUrl("#/report?businessId=" + expoItemEntity.id + "&bUid=" + expoItemEntity.creator + "&uid=" + Token.getUid() + "&type=1"));
                    context.startActivity(intent);
                } else if (shareType == ShareItemType.poster) {
                    Intent intent = new Intent(context, CreatePosterActivity.class);
                    intent.putExtra("expoItemEntity", expoItemEntity);
                    context.startActivity(intent);
                } else if (shareType == ShareItemType.collect) {
                    //收藏
                    ExpoModel.getInstance().collect(expoItemEntity.id, (code, msg) -> {
                        if (code == HttpResponseCode.success) {
                            int size = adapter.getData().size();
                            /**
                             * 更新列表数据
                             */
                            for (int i = 0; i < size; i++) {
                                if (adapter.getData().get(i).expoItemEntity != null) {
                                    if (adapter.getData().get(i).expoItemEntity.id.equals(expoItemEntity.id)) {
                                        adapter.getData().get(i).expoItemEntity.collectionFlag = adapter.getData().get(i).expoItemEntity.collectionFlag == 1 ? 0 : 1;
                                        if (adapter.getData().get(i).expoItemEntity.collectionFlag == 1) {
                                            adapter.getData().get(i).expoItemEntity.collectionNum++;
                                        } else {
                                            adapter.getData().get(i).expoItemEntity.collectionNum--;
                                        }
                                        // Adapter positions count header rows, so data index i is
                                        // redrawn at i plus the header count.
                                        adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                                        return;
                                    }
                                }

                            }
                        }
                    });
                }

            });
        });

        adapter.setOnItemChildClickListener((adapterItemClick, view, position) -> {
            // position is used as a data index here, and header rows are added back only when a
            // row is redrawn.
            ExpoUIEntity expoUIEntity = adapterItemClick.getData().get(position);
            if (expoUIEntity == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.dprlLayout:
                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("url", NetAddress.getWebUrl("#/HRpackage"));
                    context.startActivity(intent);
                    break;
                case R.id.zfqfLayout:
                    Intent intents = new Intent(context, WebviewActivity.class);
                    intents.putExtra("url", NetAddress.getWebUrl("#/enterpriseService"));
                    context.startActivity(intents);
                    break;
                case R.id.actLayout:
                    //活动入口
                    Bundle bundle = new Bundle();
                    bundle.putString("url", NetAddress.getWebUrl("#/activity"));
                    ActivityUtils.startActivity(bundle, WebviewActivity.class);
                    break;
                case R.id.workLayout:
                    //空间入口
                    ActivityUtils.startActivity(SpaceListActivity.class);
                    break;
                case R.id.publishLayout:
                    // The tag is unboxed with an int cast, so it must be an Integer set when the
                    // row was bound. For a circle post, tag 0 opens the publisher and any other
                    // value opens the circle; without a circle, the publisher always opens.
                    // Example: circle post with tag 1 opens the circle detail.
                    int tag = (int) view.getTag();
                    if (TextUtils.isEmpty(expoUIEntity.expoItemEntity.circleId)) {
                        if(expoUIEntity.expoItemEntity.releaseType == 1) {
                            Intent intentHead = new Intent(context, PersonalDetailActivity.class);
                            intentHead.putExtra("uid", expoUIEntity.expoItemEntity.uid);
                            context.startActivity(intentHead);
                        }else if (expoUIEntity.expoItemEntity.releaseType == 0){
                            Intent intentHead = new Intent(context, ExpoDetailActivity.class);
                            intentHead.putExtra("enterpriseId", expoUIEntity.expoItemEntity.ouid);
                            context.startActivity(intentHead);
                        }
                    }else {
                        if (tag == 0) {
                            if(expoUIEntity.expoItemEntity.releaseType == 1) {
                                Intent intentHead = new Intent(context, PersonalDetailActivity.class);
                                intentHead.putExtra("uid", expoUIEntity.expoItemEntity.uid);
                                context.startActivity(intentHead);
                            }else if (expoUIEntity.expoItemEntity.releaseType == 0){
                                Intent intentHead = new Intent(context, ExpoDetailActivity.class);
                                intentHead.putExtra("enterpriseId", expoUIEntity.expoItemEntity.ouid);
                                context.startActivity(intentHead);
                            }
                        } else {
                            Intent intentHead = new Intent(context, CircleDetailActivity.class);
                            intentHead.putExtra("id", expoUIEntity.expoItemEntity.circleId);
                            context.startActivity(intentHead);
                        }
                    }

                    break;
                case R.id.contentLayout:
                    //内容点击
                    if (expoUIEntity.itemType == 4) {
                        Intent intentContent = new Intent(context, WebviewActivity.class);
                        intentContent.putExtra("url", expoUIEntity.expoItemEntity.forwardUrl);
                        context.startActivity(intentContent);
                    } else if (expoUIEntity.itemType == 2) {
                        Intent intentContent = new Intent(context, PersonalDetailActivity.class);
                        intentContent.putExtra("uid", expoUIEntity.expoUser.uid);
                        context.startActivity(intentContent);
                    } else if (expoUIEntity.itemType == 3) {
                        Intent intentContent = new Intent(context, ExpoDetailActivity.class);
                        intentContent.putExtra("enterpriseId", expoUIEntity.enterprise.ouid);
                        context.startActivity(intentContent);
                    } else if (expoUIEntity.itemType == 1 || expoUIEntity.itemType == 6 || expoUIEntity.itemType == 9 || expoUIEntity.itemType == 10) {
                        // Entity types 1, 2, 6 and 8 open the dynamic detail and raise readCount
                        // and displayReadCount locally, so the row shows the new count at once;
                        // other types open the product detail and leave the counts unchanged.
                        if (expoUIEntity.expoItemEntity.type == 1 || expoUIEntity.expoItemEntity.type == 2 || expoUIEntity.expoItemEntity.type == 6 || expoUIEntity.expoItemEntity.type == 8) {
                            Bundle bundles = new Bundle();
                            bundles.putString("parentId", expoUIEntity.expoItemEntity.id);
                            bundles.putBoolean("isShowInput", false);
                            ActivityUtils.startActivity(bundles, DynamicDetailActivity.class);
                            expoUIEntity.expoItemEntity.readCount++;
                            expoUIEntity.expoItemEntity.displayReadCount++;
                            adapterItemClick.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                        } else {
                            // All switch cases share one block scope, so this reuses the intent
                            // variable declared in the first case by assigning it again.
                            intent = new Intent(context, ProductDetailActivity.class);
                            intent.putExtra("id", expoUIEntity.expoItemEntity.id);
                            context.startActivity(intent);
                        }
                    } else if (expoUIEntity.itemType == 5) {
                        intent = new Intent(context, ArticleDetailActivity.class);
                        intent.putExtra("id", expoUIEntity.expoItemEntity.id);
                        context.startActivity(intent);

                        expoUIEntity.expoItemEntity.readCount++;
                        expoUIEntity.expoItemEntity.displayReadCount++;
                        adapterItemClick.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                    }

                    break;
                case R.id.praiseLayout:
                    // Praise tap: login gate, then the icon animation plays before the request. On
                    // success the row itself is not changed here; the like state and count change
                    // only when the posted refresh_expo_parise event reaches setExpoRefreshEvent.
                    if (!Token.isLogin()) {
                        ActivityUtils.startActivity(new Intent(context, LoginByVerifActivity.class));
                        return;
                    }
                    ImageView praiseIv = view.findViewById(R.id.praiseIv);
                    DropAnim.getInstance().animImageView(praiseIv, true);

                    ExpoModel.getInstance().praise(expoUIEntity.expoItemEntity.id, (code, msg) -> {
                        if (code == HttpResponseCode.success) {
                            EventBus.getDefault().post(new MessageEvent("refresh_expo_parise", expoUIEntity.expoItemEntity.id));
                        } else {
                            CocoToastUtils.getInstance().showToastNormal(msg);
                        }
                    });
                    break;
                case R.id.activityLayout:
                    // Opens forwardUrl in the web view as given, without NetAddress.getWebUrl.
                    intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("url", expoUIEntity.expoItemEntity.forwardUrl);
                    context.startActivity(intent);
                    break;
                case R.id.replayLayout:
                    // Opens the detail with the input shown. Item types 1, 6, 9, 10 and 5
                    // respond, and the counters are bumped for dynamics and products alike.
                    if (expoUIEntity.itemType == 1 || expoUIEntity.itemType == 6
                            || expoUIEntity.itemType == 9 || expoUIEntity.itemType == 10) {
                        if (expoUIEntity.expoItemEntity.type == 1 || expoUIEntity.expoItemEntity.type == 2 || expoUIEntity.expoItemEntity.type == 6 || expoUIEntity.expoItemEntity.type == 8) {
                            Bundle bundles = new Bundle();
                            bundles.putString("parentId", expoUIEntity.expoItemEntity.id);
                            bundles.putBoolean("isShowInput", true);
                            ActivityUtils.startActivity(bundles, DynamicDetailActivity.class);
                        } else {
                            intent = new Intent(context, ProductDetailActivity.class);
                            intent.putExtra("id", expoUIEntity.expoItemEntity.id);
                            intent.putExtra("isShowInput", true);
                            context.startActivity(intent);
                        }

                        // These counters are raised locally for the chosen row and redrawn at
                        // once; nothing here waits for the detail screen.
                        expoUIEntity.expoItemEntity.readCount++;
                        expoUIEntity.expoItemEntity.displayReadCount++;
                        adapterItemClick.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                    } else if (expoUIEntity.itemType == 5) {
                        intent = new Intent(context, ArticleDetailActivity.class);
                        intent.putExtra("id", expoUIEntity.expoItemEntity.id);
                        intent.putExtra("isShowInput", true);
                        context.startActivity(intent);

                        expoUIEntity.expoItemEntity.readCount++;
                        expoUIEntity.expoItemEntity.displayReadCount++;
                        adapterItemClick.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                    }
                    break;
                case R.id.collectionLayout:
                    // Collection tap: login gate and animation, then on success the tapped row's
                    // own entity flips collectionFlag and adjusts collectionNum. Unlike the
                    // share-dialog collect, no search by id is needed.
                    if (!Token.isLogin()) {
                        ActivityUtils.startActivity(LoginByVerifActivity.class);
                        return;
                    }

                    ImageView collectionIv = view.findViewById(R.id.collectionIv);
                    DropAnim.getInstance().animImageView(collectionIv, true);

                    ExpoModel.getInstance().collect(expoUIEntity.expoItemEntity.id, (code, msg) -> {
                        if (code == HttpResponseCode.success) {
                            expoUIEntity.expoItemEntity.collectionFlag = expoUIEntity.expoItemEntity.collectionFlag == 1 ? 0 : 1;
                            if (expoUIEntity.expoItemEntity.collectionFlag == 1) {
                                expoUIEntity.expoItemEntity.collectionNum++;
                            } else {
                                expoUIEntity.expoItemEntity.collectionNum--;
                            }
                            adapterItemClick.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                        }
                    });
                    break;
                case R.id.bottomPublishLayout:
                    // Routes by releaseType alone and ignores circleId, so this area always opens
                    // the publisher: a personal page for 1, the expo detail for 0, nothing
                    // otherwise.
                    if(expoUIEntity.expoItemEntity.releaseType == 1) {
                        Intent intent2 = new Intent(context, PersonalDetailActivity.class);
                        intent2.putExtra("uid", expoUIEntity.expoItemEntity.uid);
                        context.startActivity(intent2);
                    }else if (expoUIEntity.expoItemEntity.releaseType == 0){
                        Intent intent2 = new Intent(context, ExpoDetailActivity.class);
                        intent2.putExtra("enterpriseId", expoUIEntity.expoItemEntity.ouid);
                        context.startActivity(intent2);
                    }

                    break;
                default:
                    break;
            }
        });
    }


    /**
     * Applies changes broadcast from elsewhere to the adapter's rows, chosen by the message
     * string. The data is an id string, and getType carries an extra integer whose meaning depends
     * on the message. Every branch except the collect-status one compares the message ignoring
     * case.
     */
    public void setExpoRefreshEvent(ExpoUIAdapter adapter, MessageEvent messageEvent) {
        if (messageEvent.getMessage().equalsIgnoreCase(EventMsgIds.deleteDynamic)) {
            //通用删除沙龙更新列表数据
            String eId = (String) messageEvent.getData();
            List<ExpoUIEntity> expoDataEntityList = adapter.getData();
            int size = expoDataEntityList.size();
            // Skips null rows, rows without an entity and rows with an empty id; removes the first
            // id match, ignoring case, and returns before the shortened list is read again.
            for (int i = 0; i < size; i++) {
                if (expoDataEntityList.get(i) != null) {
                    if (expoDataEntityList.get(i).expoItemEntity != null) {
                        if (!TextUtils.isEmpty(expoDataEntityList.get(i).expoItemEntity.id)) {
                            if (expoDataEntityList.get(i).expoItemEntity.id.equalsIgnoreCase(eId)) {
                                adapter.remove(i);
                                return;
                            }
                        }
                    }
                }
            }
        } else if (messageEvent.getMessage().equalsIgnoreCase("refresh_expo_parise")) {
            //点赞通知
            String eId = (String) messageEvent.getData();
            List<ExpoUIEntity> expoDataEntityList = adapter.getData();
            int size = expoDataEntityList.size();

            // Only rows of kind 1, 6, 9, 10 and 5 are checked. The first match flips likeFalg and
            // moves likeNum with it. Example: likeFalg 0 with 3 likes becomes 1 with 4; a second
            // event turns it back to 0 with 3.
            for (int i = 0; i < size; i++) {
                if (expoDataEntityList.get(i).getItemType() == 1
                        || expoDataEntityList.get(i).getItemType() == 6
                        || expoDataEntityList.get(i).getItemType() == 9
                        || expoDataEntityList.get(i).getItemType() == 10
                        || expoDataEntityList.get(i).getItemType() == 5) {
                    if (expoDataEntityList.get(i).expoItemEntity.id.equalsIgnoreCase(eId)) {
                        expoDataEntityList.get(i).expoItemEntity.likeFalg = expoDataEntityList.get(i).expoItemEntity.likeFalg == 1 ? 0 : 1;
                        if (expoDataEntityList.get(i).expoItemEntity.likeFalg == 1) {
                            expoDataEntityList.get(i).expoItemEntity.likeNum++;
                        } else {
                            expoDataEntityList.get(i).expoItemEntity.likeNum--;
                        }

                        adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                        return;
                    }
                }
            }

        } else if (messageEvent.getMessage().equalsIgnoreCase("refresh_expo_reply")) {
            //评论通知
            String eId = (String) messageEvent.getData();
            // A type of -1 means one new comment and adds one; any other value replaces the count.
            // Example: type 7 sets commentNum to 7 whatever it held before.
            int replyCount = messageEvent.getType();
            List<ExpoUIEntity> expoDataEntityList = adapter.getData();
            int size = expoDataEntityList.size();

            for (int i = 0; i < size; i++) {
                if (expoDataEntityList.get(i).expoItemEntity != null) {
                    if (expoDataEntityList.get(i).expoItemEntity.id.equalsIgnoreCase(eId)) {
                        if (replyCount == -1) {
                            expoDataEntityList.get(i).expoItemEntity.commentNum++;
                        } else {
                            expoDataEntityList.get(i).expoItemEntity.commentNum = replyCount;
                        }

                        adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                        return;
                    }
                }
            }
        } else if (messageEvent.getMessage().equalsIgnoreCase("refresh_expo_attention")) {
            //关注通知
            String eId = (String) messageEvent.getData();
            // Type 1 targets users by uid and type 2 targets enterprises by ouid. Unlike the other
            // branches, this one does not stop at the first match: every matching row is toggled,
            // because one account can appear in many rows.
            int isComAttention = messageEvent.getType();
            List<ExpoUIEntity> expoDataEntityList = adapter.getData();
            int size = expoDataEntityList.size();
            List<Integer> indexList = new ArrayList<>();

            for (int i = 0; i < size; i++) {
                // In a recommendation row (kind 8), only the first matching entry has its
                // attention flag flipped, and the row index is recorded once.
                if (expoDataEntityList.get(i).getItemType() == 8) {
                    List<ExpoRecommendEntiy> recommendEntiyList = expoDataEntityList.get(i).recommendEntiyList;
                    if (recommendEntiyList != null && recommendEntiyList.size() > 0) {
                        int size1 = recommendEntiyList.size();
                        for (int j = 0; j < size1; j++) {
                            if ((recommendEntiyList.get(j).type == 1 && isComAttention == 1 && recommendEntiyList.get(j).uid.equalsIgnoreCase(eId))
                                    || (recommendEntiyList.get(j).type == 2 && isComAttention == 2 && recommendEntiyList.get(j).ouid.equalsIgnoreCase(eId))) {

                                recommendEntiyList.get(j).attention = recommendEntiyList.get(j).attention == 1 ? 0 : 1;
                                indexList.add(i);
                                break;
                            }
                        }
                    }
                }

                // Rows of kind 8 never pass this check, so no index is recorded twice. Feed rows
                // match only when releaseType agrees with the target: 0 for an enterprise id, 1
                // for a user id.
                if (expoDataEntityList.get(i).getItemType() == 1
                        || expoDataEntityList.get(i).getItemType() == 6
                        || expoDataEntityList.get(i).getItemType() == 9
                        || expoDataEntityList.get(i).getItemType() == 10
                        || expoDataEntityList.get(i).getItemType() == 5) {

                    if ((isComAttention == 2 && expoDataEntityList.get(i).expoItemEntity.releaseType == 0 && expoDataEntityList.get(i).expoItemEntity.ouid.equalsIgnoreCase(eId))
                            || (isComAttention == 1 && expoDataEntityList.get(i).expoItemEntity.releaseType == 1 && expoDataEntityList.get(i).expoItemEntity.uid.equalsIgnoreCase(eId))) {
                        expoDataEntityList.get(i).expoItemEntity.attention = expoDataEntityList.get(i).expoItemEntity.attention == 1 ? 0 : 1;
                        indexList.add(i);
                    }
                }
            }

            // All flags are changed first, then each recorded row is redrawn at its index plus the
            // header count.
            int indexSize = indexList.size();
            for (int i = 0; i < indexSize; i++) {
                adapter.notifyItemChanged(indexList.get(i) + adapter.getHeaderLayoutCount());
            }
        } else if (messageEvent.getMessage().equals("refresh_collect_status")) {
            //沙龙收藏
            String eId = (String) messageEvent.getData();
            // Unlike the toggles above, the type is the new collectionFlag and is set directly: 1
            // adds one to collectionNum and any other value subtracts one. Only the first row
            // whose id matches exactly, with case counted, is updated.
            int likeAndFollow = messageEvent.getType();

            int size = adapter.getData().size();
            for (int i = 0; i < size; i++) {
                if (adapter.getData().get(i).expoItemEntity != null) {
                    if (adapter.getData().get(i).expoItemEntity.id.equals(eId)) {
                        adapter.getData().get(i).expoItemEntity.collectionFlag = likeAndFollow;
                        if(likeAndFollow == 1) {
                            adapter.getData().get(i).expoItemEntity.collectionNum++;
                        }else {
                            adapter.getData().get(i).expoItemEntity.collectionNum--;
                        }
                        adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                        return;
                    }
                }
            }
        }
    }
}
