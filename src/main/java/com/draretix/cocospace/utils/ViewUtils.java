/*
 * Turns views into bitmaps, builds the white poster and business-card views, configures WebViews,
 * and maps a post to share-sheet content. The share views are built detached and never laid out,
 * so loadBitmapFromView sends them through viewSaveToBitmap, which measures them at the screen
 * width and lays them out before drawing. The column, text and qrView helpers size everything
 * through WindowUtil's dp conversion. expo2ShareContentEntity works on its own and only reuses
 * StringUtils.delHTMLTag and NetAddress for text and URLs.
 */
package com.draretix.cocospace.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.user.card.CardEntity;
import com.draretix.cocospace.view.ShareContentEntity;

import cn.sharesdk.framework.Platform;

/**
 * 视图截图、分享卡片与网页设置
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Holder class, so the single instance is created when getInstance first runs.
     */
    private static class ViewUtilsBinder {
        private static final ViewUtils instance = new ViewUtils();
    }

    public static ViewUtils getInstance() {
        return ViewUtilsBinder.instance;
    }

    /**
     * The usual settings for showing server pages: JavaScript, DOM storage, fit to width, and
     * links opening inside the view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebview(Activity activity, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Compatibility mode lets an HTTPS page load some plain-HTTP content, such as images, as
        // the platform decides.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // With a plain WebViewClient attached, clicked links load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * Draws the view at its laid-out size; a view not laid out yet is measured to the screen width.
     */
    public Bitmap loadBitmapFromView(View view) {
        // A zero width or height means the view has not been laid out, as with a share view just
        // built here; drawing it directly would give an empty 1x1 bitmap.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return viewSaveToBitmap(view);
        }
        return draw(view);
    }

    /** Lays the view out at the screen width with its own height, then draws it. */
    public Bitmap viewSaveToBitmap(View view) {
        int width = WindowUtil.getInstance().getScreenWidth();
        // The width is fixed at the screen width and the height is UNSPECIFIED, so the view
        // reports the full height its content needs.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // layout sets the getWidth/getHeight that draw reads. For example, a 1080 px screen and
        // content measuring 1500 px give a 1080x1500 bitmap.
        view.layout(0, 0, view.getMeasuredWidth(), Math.max(1, view.getMeasuredHeight()));
        return draw(view);
    }

    public Bitmap viewSaveToBitmap(View view, int height) {
        return viewSaveToBitmap(view, WindowUtil.getInstance().getScreenWidth(), height);
    }

    public Bitmap viewSaveToBitmap(View view, int width, int height) {
        // Both sizes are EXACTLY, so content taller than height is cut off at the bottom.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return draw(view);
    }

    private Bitmap draw(View view) {
        // createBitmap rejects a zero size, so each side is at least 1. ARGB_8888 takes 4 bytes
        // per pixel, so 1080x1920 uses about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill goes down before the view draws, so transparent parts of the view come
        // out white.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * The invitation poster: title, text and the QR code on white.
     */
    public View getShareInviteView(Context context, Bitmap qr, String title, String content) {
        // Children stack top to bottom in the order they are added: title, text, QR code, then the
        // app name.
        LinearLayout layout = column(context);
        layout.addView(text(context, title, 20, Color.BLACK));
        layout.addView(text(context, content, 15, Color.DKGRAY));
        layout.addView(qrView(context, qr));
        layout.addView(text(context, context.getString(R.string.app_name), 13, Color.GRAY));
        return layout;
    }

    /**
     * The business card: name, position, company and contacts, then the QR code. A null card
     * gives just the QR code.
     */
    public View getShareCardView(Context context, Bitmap qr, CardEntity card) {
        LinearLayout layout = column(context);
        // With a null card only the QR code is added.
        if (card != null) {
            layout.addView(text(context, card.nickName, 20, Color.BLACK));
            // Fields appear in this fixed order, and empty ones are skipped so no blank rows are
            // left.
            String[] lines = {card.position, card.enterpriseName, card.telphone, card.email, card.address};
            for (String line : lines) {
                if (!TextUtils.isEmpty(line)) {
                    layout.addView(text(context, line, 14, Color.DKGRAY));
                }
            }
        }
        layout.addView(qrView(context, qr));
        return layout;
    }

    private LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        // 20 dp of padding on every side; at density 3 that is 60 px.
        int padding = WindowUtil.getInstance().dip2px(context, 20);
        layout.setPadding(padding, padding, padding, padding);
        return layout;
    }

    private TextView text(Context context, String str, int sizeSp, int color) {
        TextView textView = new TextView(context);
        textView.setText(str);
        textView.setTextSize(sizeSp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        // Only bottom padding, 10 dp, which spaces consecutive lines.
        textView.setPadding(0, 0, 0, WindowUtil.getInstance().dip2px(context, 10));
        return textView;
    }

    private ImageView qrView(Context context, Bitmap qr) {
        ImageView imageView = new ImageView(context);
        // A 180 dp square, 540 px at density 3. FIT_CENTER keeps the QR code's aspect ratio inside
        // it.
        int size = WindowUtil.getInstance().dip2px(context, 180);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A null qr leaves an empty 180 dp square in the layout.
        if (qr != null) {
            imageView.setImageBitmap(qr);
        }
        return imageView;
    }

    /**
     * Share-sheet content for a post: its detail page, text, first picture (or the app logo), and
     * the delete/collect/poster/report items as the viewer's rights allow.
     */
    public ShareContentEntity expo2ShareContentEntity(Context context, ExpoItemEntity item) {
        ShareContentEntity entity = new ShareContentEntity();
        // The synopsis is preferred; otherwise the HTML content with its tags stripped. delHTMLTag
        // gives "" for null, so text is never null.
        String text = !TextUtils.isEmpty(item.synopsis) ? item.synopsis : StringUtils.delHTMLTag(item.content);
        String name = !TextUtils.isEmpty(item.enterpriseName) ? item.enterpriseName : item.nickName;
        // Title fallback chain: the post title, then the enterprise name, then the nickname, then
        // the app name.
        entity.title = !TextUtils.isEmpty(item.title) ? item.title : (TextUtils.isEmpty(name) ? context.getString(R.string.app_name) : name);
        // The text is cut to 100 chars; a 250-char synopsis keeps its first 100.
        entity.content = text.length() > 100 ? text.substring(0, 100) : text;
        entity.wechatDynamicContent = entity.content;
        entity.shareType = Platform.SHARE_WEBPAGE;
        // The shared link opens the post's detail page, chosen by its id.
        entity.url = NetAddress.getWebUrl("#/exploreDetail?id=" + item.id);
        entity.titleUrl = entity.url;
        entity.imgPath = "";
        entity.imageUrl = "";
        // Image order: mainUrl, then the first entry of imgs, else the decoded app logo goes in
        // imageData while imageUrl stays "".
        if (!TextUtils.isEmpty(item.mainUrl)) {
            entity.imageUrl = NetAddress.getImageUrl(item.mainUrl);
        } else if (item.imgs != null && !item.imgs.isEmpty()) {
            entity.imageUrl = NetAddress.getImageUrl(item.imgs.get(0));
        } else {
            entity.imageData = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_app_logo);
        }
        // Only a collectionFlag of 1 counts as collected.
        entity.isCollected = item.collectionFlag == 1;
        // Delete and report exclude each other: admins get delete, everyone else gets report.
        entity.showDelete = item.admin;
        entity.showComplaint = !item.admin;
        entity.showCollect = true;
        entity.showPoster = true;
        return entity;
    }
}
