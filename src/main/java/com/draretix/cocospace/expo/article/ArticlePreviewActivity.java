package com.draretix.cocospace.expo.article;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.bean.PersonbriefBean;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.StringUtils;

/**
 * 文章预览: shows the article ArticleSettingActivity is about to publish (extras title, desc,
 * content as HTML, ouid) as its detail page will: title, author, description and body.
 */
public class ArticlePreviewActivity extends CocoBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_preview;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.article);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        String desc = getIntent().getStringExtra("desc");
        String content = getIntent().getStringExtra("content");
        String ouid = getIntent().getStringExtra("ouid");
        if (content == null) content = "";

        // Without a title the detail page shows the first 20 characters of the text.
        TextView articleTitleTv = findViewById(R.id.articleTitleTv);
        if (!TextUtils.isEmpty(title)) {
            articleTitleTv.setText(title);
        } else {
            String text = StringUtils.delHTMLTag(content);
            articleTitleTv.setText(TextUtils.isEmpty(text) ? getString(R.string.no_title) : text.substring(0, Math.min(20, text.length())));
        }

        // An article published for an enterprise (ouid set) shows the enterprise as its author.
        PersonbriefBean user = Token.getUserInfoBean1();
        TextView authorTv = findViewById(R.id.authorTv);
        authorTv.setText(!TextUtils.isEmpty(ouid) && !TextUtils.isEmpty(user.getEnterpriseName())
                ? user.getEnterpriseName() : StringUtils.getShowOneName(user.getNickName(), user.getName(), null));

        TextView descTv = findViewById(R.id.descTv);
        descTv.setText(desc);
        descTv.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);

        String body = "<!DOCTYPE HTML html>\n<head><meta charset=\"utf-8\"/>\n<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0, minimum-scale=1.0, user-scalable=no\"/>\n</head>\n<body>\n<style> \nimg{width:100%!important;height:auto!important;}\n </style>" + content + "</body></html>";
        WebView webView = findViewById(R.id.webView);
        webView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
    }

    @Override
    protected void initListener() {

    }
}
