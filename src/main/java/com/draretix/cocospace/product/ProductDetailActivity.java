/*
 * Shows one product's detail screen: it fetches the product by the id in the launching intent,
 * then fills an image banner, the company header, the praise counter and a WebView that renders
 * the product's HTML body. The flow is `initData` → `productPresenter.getProduct` → `loadProduct`
 * → `setData`, which stores the result in `product`. Every click handler, reply callback and
 * praise toggle reads and changes that shared `product`, and does nothing while it is still null.
 * A `CommonFragment` holds the reply list; reply and praise changes are posted on EventBus so
 * other screens can refresh their counts.
 */
package com.draretix.cocospace.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.PhotoViewActivity;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.common.CommonFragment;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.detail.ExpoDetailActivity;
import com.draretix.cocospace.expo.service.ExpoModel;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.product.service.ProductContract;
import com.draretix.cocospace.product.service.ProductPresenter;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.ShowPicRelation;
import com.draretix.cocospace.utils.ViewUtils;
import com.draretix.cocospace.view.ReplyView;
import com.draretix.cocospace.view.ShareContentEntity;
import com.draretix.cocospace.webview.WebviewActivity;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductDetailActivity extends CocoBaseActivity implements ProductContract.ProductView, View.OnClickListener {


    @BindView(R.id.contentTv)
    TextView contentTv;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.companyNameTv)
    TextView companyNameTv;
    @BindView(R.id.businessTv)
    TextView businessTv;
    @BindView(R.id.avatarIv)
    ImageView avatarIv;


    /**
     * Null until `loadProduct` delivers a result; the click handlers, reply handlers and praise
     * logic check this field first and change its counters in place.
     */
    ProductEntity product;
    @BindView(R.id.appbarLayout)
    AppBarLayout appbarLayout;
    /**
     * When true, the app bar is collapsed after the data and the page load, so the reply area is
     * in view.
     */
    private boolean isShowInput;
    private ProductPresenter productPresenter;
    @BindView(R.id.emoji_panel_view)
    ReplyView emoji_panel_view;
    /**
     * Created in `initView`, so `initView` must run before `initListener` registers the reply
     * listener and `initData` attaches the fragment.
     */
    CommonFragment commonFragment;

    @BindView(R.id.webView)
    WebView webView;
    // JavaScript interface name, also referenced by the script in addJs
    private static final String NICK = "picviewer";

    @BindView(R.id.praiseIv1)
    ImageView praiseIv1;
    @BindView(R.id.praiseCountTv1)
    TextView praiseCountTv1;
    @BindView(R.id.readCountTv)
    TextView readCountTv;


    @Override
    protected void setTitle(TextView tv) {
        tv.setText(R.string.value_detail);
    }

    @Override
    protected void initPresenter() {
        productPresenter = new ProductPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_product_detail_layout;
    }

    @Override
    protected void initView() {
        commonFragment = new CommonFragment();
        // numeric indicator
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
    }

    @Override
    protected void initListener() {
        ViewUtils.getInstance().initWebview(this, webView);
        // The fragment calls back to open the shared reply panel, and reports deletions so the
        // local comment count stays in step.
        commonFragment.addICommonListener(new CommonFragment.ICommonListener() {
            @Override
            public void showReplyDialog(String hint, String replyId) {
                replayDialog(hint, replyId);
            }

            @Override
            public void deleteReply() {
                if (product == null)
                    return;
                // Mirrors the increment in `replayDialog`; the new count and product id are
                // broadcast so list screens can update their comment badges.
                product.commentNum--;
                EventBus.getDefault().post(new MessageEvent("refresh_expo_reply", product.commentNum, product.id));
            }
        });
        // Links clicked inside the product HTML never navigate this WebView, because `true` is
        // always returned; on API 21 and above the URL opens in a separate `WebviewActivity`.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = Build.VERSION.SDK_INT >= 21 ? request.getUrl().toString() : "";
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(ProductDetailActivity.this, WebviewActivity.class);
                    intent.putExtra("url", url);
                    ProductDetailActivity.this.startActivity(intent);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The click script must be injected after the page finishes, because it only
                // attaches handlers to `img` elements already in the DOM.
                addJs(view);
                if (isShowInput) {
                    // Collapses the app bar after a short delay, once the WebView has laid out its
                    // content, when the screen was opened to write a reply.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            appbarLayout.setExpanded(false);

                        }
                    }, 200);

                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The request body is nested as `{"obj":{"id":<id>}}`. The same id becomes the reply
        // fragment's `parentId`, so the replies listed belong to this product.
        String id = getIntent().getStringExtra("id");
        JsonObject jsonObject = new JsonObject();
        JsonObject jsonObject2 = new JsonObject();
        jsonObject2.addProperty("id", id);
        jsonObject.add("obj", jsonObject2);
        productPresenter.getProduct(jsonObject);
        if (getIntent().hasExtra("isShowInput")) {
            isShowInput = getIntent().getBooleanExtra("isShowInput", false);
        }
        Bundle bundle = new Bundle();
        bundle.putString("parentId", id);
        bundle.putBoolean("addHeader", false);
        commonFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout, commonFragment).commit();
    }

    /**
     * Binds one loaded product to every view; it is reached only through `loadProduct`, which
     * ensures `product` is non-null.
     */
    private void setData(ProductEntity product) {
        this.product = product;
        contentTv.setText(product.commen);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // `"" + path` turns whatever object the banner passes into a string before it is
                // expanded to a full image URL.
                GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl("" + path), imageView);
            }
        });
        banner.setImages(product.imgs);
        // Tapping a banner page opens the photo viewer at that page, with every product image
        // expanded to a full URL; with three images, tapping the second passes position 1.
        banner.setOnBannerListener(position -> {
            ArrayList<String> images = new ArrayList<>();
            for (int i = 0, len = product.imgs.size(); i < len; i++) {
                images.add(NetAddress.getImageUrl(product.imgs.get(i)));
            }
            Intent intent1 = new Intent(this, PhotoViewActivity.class);
            intent1.putStringArrayListExtra("intent_photo_view_image_urls", images);
            intent1.putExtra("intent_photo_view_current_position", position);
            ActivityUtils.startActivity(intent1);
        });
        banner.isAutoPlay(false);
        banner.start();
        companyNameTv.setText(product.enterpriseName);
        if (!TextUtils.isEmpty(product.entProviterTypeNames)) {
            businessTv.setText(getString(R.string.main_business) + "：" + product.entProviterTypeNames);
            businessTv.setVisibility(View.VISIBLE);
        } else {
            businessTv.setVisibility(View.GONE);
        }
        GlideUtil.getInstance().showEnterpriseAvatar(NetAddress.getImageUrl(product.logoImg), avatarIv);
        if (isShowInput) {
            appbarLayout.setExpanded(false);
        }
        praiseCountTv1.setText(product.likeNum + "");
        // A `likeFalg` of 1 marks the product as already praised by this user and selects the
        // highlighted icon and accent colour.
        if (product.likeFalg == 1) {
            praiseIv1.setImageResource(R.mipmap.icon_expo_bottom_praise_check);
            praiseCountTv1.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        } else {
            praiseIv1.setImageResource(R.mipmap.icon_expo_bottom_praise);
            praiseCountTv1.setTextColor(ContextCompat.getColor(this, R.color.color555));
        }
        commonFragment.setPraiseCount(product.likeNum);
        // Wraps the HTML fragment in a full document. The viewport meta makes it fit the device
        // width, and the style makes every image span the full width with its proportions kept.
        String head = "<!DOCTYPE HTML html>\n" +
                "<head><meta charset=\"utf-8\"/>\n" +
                "<meta name=\"viewport\" content=\"width=device-width," +
                "initial-scale=1.0, minimum-scale=1.0, user-scalable=no\"/>\n" +
                "</head>\n" +
                "<body>\n" +
                "<style> \n" +
                "img{width:100%!important;" +
                "height:auto!important;" +
                "margin-top:20px;}\n " +
                "</style>";
        String footer = "</body>" + "</html>";
        String commonHtml = head + product.commen + footer;
        // Adds a left border and indentation to every blockquote tag, using a plain text match.
        commonHtml = commonHtml.replaceAll("<blockquote", "<blockquote style=" + "\"margin-left:-2px;" + "border-left:3px solid #bbb;" + "padding: " + "0px 5px; \n" + "\"");
        // The lookahead matches only a bare `a` tag followed by whitespace or `>`. So `<a
        // href="x">` becomes `<a style="…" href="x">`, while `<abbr>` and `<article>` stay
        // unchanged.
        commonHtml = commonHtml.replaceAll("<a(?=[\\s>])", "<a style=" + "\"text-decoration:none;" + "color:#df540e !important\"");
        // The interface is registered before the page loads, so `window.picviewer`, used by the
        // script in `addJs`, exists when that script runs.
        webView.addJavascriptInterface(new ShowPicRelation(this), NICK);
        webView.loadDataWithBaseURL(null, commonHtml, "text/html", "UTF-8", null);
    }

    /**
     * Only the id is passed to the new screen, which always fetches the full product again instead
     * of using the passed entity's other fields.
     */
    public static Intent getIntent(Context context, ProductEntity product) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("id", product.id);
        return intent;
    }

    @Override
    public void exit() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void deleteProductresult() {

    }

    @Override
    public void loadProduct(List<ProductEntity> dataList) {
        // Only the first element is shown. A null or empty list leaves `product` null, so the
        // screen's buttons stay inert.
        if (dataList != null && dataList.size() > 0)
            setData(dataList.get(0));
    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {

    }

    @OnClick({
            R.id.replayTv,
            R.id.enterpraiseLayout,
            R.id.praiseLayout,
            R.id.shareLayout
    })
    @Override
    public void onClick(View v) {
        // This guard keeps every button from acting before the product has loaded.
        if (product == null)
            return;
        switch (v.getId()) {
            case R.id.replayTv:
                replayDialog(getString(R.string.input_reply_content), "");
                break;
            case R.id.enterpraiseLayout:
                if (product != null) {
                    Intent intent = new Intent(this, ExpoDetailActivity.class);
                    intent.putExtra("enterpriseId", product.ouid);
                    startActivity(intent);
                }
                break;
            case R.id.praiseLayout:
                praise();
                break;
            case R.id.shareLayout:
                ShareContentEntity shareEntity = new ShareContentEntity();
                shareEntity.content = product.enterpriseName;
                shareEntity.title = product.enterpriseName;
                shareEntity.shareType = Platform.SHARE_WEBPAGE;
                // Builds the shared web link by replacing the `:id` placeholder with the
                // enterprise id; for example, `ouid` "42" gives a URL ending `#/enterprise?id=42`.
                shareEntity.titleUrl = NetAddress.getWebUrl("#/enterprise?id=:id").replaceAll(":id", product.ouid);
                shareEntity.url =shareEntity.titleUrl;
                // A remote logo URL is preferred; without a logo, the bundled app icon is decoded
                // and sent as bitmap data instead.
                if (product.logoImg != null) {
                    shareEntity.imageUrl = NetAddress.getImageUrl(product.logoImg);
                } else {
                    shareEntity.imageData = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_app_logo);
                }
                CocoDialogUtils.getInstance().showShareDialog(this, shareEntity);
                break;
        }
    }

    /**
     * An empty reply id starts a top-level comment; a non-empty id, passed from the fragment,
     * replies to that comment.
     */
    private void replayDialog(String hint, String replyID) {
        if (product == null)
            return;
        emoji_panel_view.showEmojiPanel(hint, true, product.id, "", replyID, replyID, myReplyEntity -> {
            // A null entity means nothing was posted, so the count and list are left unchanged.
            if (myReplyEntity != null) {
                product.commentNum++;
                commonFragment.addReplyEntity(myReplyEntity);
                EventBus.getDefault().post(new MessageEvent("refresh_expo_reply", product.commentNum, product.id));

            }
        });
    }


    /**
     * The praise request toggles the current state on the server; the local flag, count and icon
     * change only after a success response.
     */
    private void praise() {
        ExpoModel.getInstance().praise(product.id, (responseCode, msg) -> {
            if (responseCode == HttpResponseCode.success) {

                // Flips between praised and not praised; for example, flag 0 with count 5 becomes
                // flag 1 with count 6, and the reverse takes it back to flag 0 and count 5.
                product.likeFalg = product.likeFalg == 1 ? 0 : 1;
                if (product.likeFalg == 1) {
                    product.likeNum++;
                    praiseIv1.setImageResource(R.mipmap.icon_expo_bottom_praise_check);
                    praiseCountTv1.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));

                } else {
                    product.likeNum--;
                    praiseCountTv1.setTextColor(ContextCompat.getColor(this, R.color.color555));
                    praiseIv1.setImageResource(R.mipmap.icon_expo_bottom_praise);
                }
                EventBus.getDefault().post(new MessageEvent("refresh_expo_parise", product.id));

                // A count of zero shows an empty label rather than "0" after a toggle.
                if (product.likeNum > 0) {
                    praiseCountTv1.setText(product.likeNum + "");
                } else {
                    praiseCountTv1.setText("");
                }
                commonFragment.setPraiseCount(product.likeNum);
            }
        });
    }

    /**
     * The injected script builds a string of every image `src`, each followed by `;`, and hands it
     * to `getImgArray`. It also makes each image call `openImg` with its own source when tapped;
     * both calls go through the `picviewer` interface registered in `setData`.
     */
    private void addJs(WebView webView) {
        webView.loadUrl("javascript:(function  pic(){" +
                "var imgList = \"\";" +
                "var imgs = document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<imgs.length;i++){" +
                "var img = imgs[i];" +
                "imgList = imgList + img.src +\";\";" +
                "img.onclick = function(){" +
                "window.picviewer.openImg(this.src);" +
                "}" +
                "}" +
                "window.picviewer.getImgArray(imgList);" +
                "})()");
    }
}
