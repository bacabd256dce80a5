/*
 * Screen for reposting an expo item with the user's own text, optional tags, an optional circle
 * and, if chosen, a comment on the original item. initData picks the item to show and fills the
 * preview. onActivityResult stores tags (request 100) and a circle (request 200) chosen on other
 * screens in tagList and circleId. The send icon in the title bar runs rightLayoutClick, which may
 * post a reply and then calls publish to send the forward. The emoji panel takes the keyboard's
 * height, which is cached in shared preferences under "keyboardHeight" after it is first measured.
 */
package com.draretix.cocospace.expo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.circle.CircleEntity;
import com.draretix.cocospace.circle.MyCircleActivity;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.dynamic.DynamicModel;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.expo.service.ExpoModel;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.limaoim.emoji.SpanStringUtils;
import com.draretix.cocospace.limaoim.fragment.EmojiFragment;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.tag.ChooseTagActivity;
import com.draretix.cocospace.tag.TagEntity;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.SharedPreferencesUtil;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.KeyboardOnGlobalChangeListener;
import com.shuyu.textutillib.RichTextBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ExpoForwardActivity extends CocoBaseActivity implements View.OnClickListener {

    ImageView imageView;
    ImageView emojiIv;
    TextView authorNameTv;
    FrameLayout emojiLayout;
    TextView contentTv;
    EditText contentEt;
    CheckBox checkBox;
    TextView circleNameTv;
    ImageView circleIv;
    ImageView closeIv;
    View circleLayout;
    LinearLayout selectedTaglayout;

    /**
     * Tags picked in the tag chooser. It is null until a result arrives, and each change rebuilds
     * the chips in selectedTaglayout from it.
     */
    private List<TagEntity> tagList;
    /**
     * The item being forwarded: the intent's item, or its subDynamic when that is set, so
     * forwarding a forward targets the inner item. Its id is used for both the reply and the
     * forward request.
     */
    private ExpoItemEntity expoItemEntity;
    /**
     * Selected circle id. It is null until a circle is chosen, becomes an empty string when the
     * user clears it, and is passed as it stands to forwardExpo.
     */
    private String circleId;

    @Override
    protected int getLayoutId() {
        return R.layout.act_forward_layout;
    }

    @Override
    protected int getRightIvResourceId(ImageView rightIv) {
        return R.mipmap.icon_title_send;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.forward1);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // Sizes the emoji panel to match the soft keyboard. A stored height of 0 means no height
        // has been measured yet, so a global layout listener waits for the keyboard, applies its
        // height and saves it. Otherwise the saved value is applied at once.
        int height = SharedPreferencesUtil.getInstance().getInt("keyboardHeight");
        if (height == 0) {
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener(getWindow().getDecorView(), new KeyboardOnGlobalChangeListener.ISoftKeyBoardStatus() {
                @Override
                public void onStatus(int type) {
                }

                @Override
                public void onKeyboardHeight(int keyboardHeight) {
                    ViewGroup.LayoutParams params = emojiLayout.getLayoutParams();
                    params.height = keyboardHeight;
                    emojiLayout.setLayoutParams(params);
                    SharedPreferencesUtil.getInstance().putInt("keyboardHeight", keyboardHeight);
                }
            }));
        } else {
            ViewGroup.LayoutParams params = emojiLayout.getLayoutParams();
            params.height = height;
            emojiLayout.setLayoutParams(params);
        }

        // Emoji clicks edit contentEt at the cursor. An empty result acts as a delete key press.
        // Otherwise a space plus the emoji code is inserted, the whole text is re-rendered with
        // emoji spans, and the cursor moves past the insertion: cursor 4 and a 6-character code
        // give selection 4 + 6 + 1 = 11.
        EmojiFragment fragment = new EmojiFragment();
        fragment.setOnEmojiClick(res -> {
            if (TextUtils.isEmpty(res)) {
                contentEt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            } else {
                int index = contentEt.getSelectionStart();
                StringBuilder strBuilder = new StringBuilder(Objects.requireNonNull(contentEt.getText()).toString());
                strBuilder.insert(index, " " + res);
                contentEt.setText(SpanStringUtils.getEmotionContent(1, this, contentEt, strBuilder.toString()));
                contentEt.setSelection(index + res.length() + 1);
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.emojiLayout, fragment).commit();

        // Tapping the text field swaps the emoji panel back for the keyboard and resets the emoji
        // icon.
        contentEt.setOnClickListener(view -> {
            emojiLayout.setVisibility(View.GONE);
            emojiIv.setImageResource(R.mipmap.icon_emoji_normal);
            SoftKeyboardUtil.showSoftKeyboard(this, contentEt);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        ExpoItemEntity expoItemEntity = getIntent().getParcelableExtra("expoItemEntity");
        if (expoItemEntity != null && expoItemEntity.subDynamic != null) {
            this.expoItemEntity = expoItemEntity.subDynamic;
        } else {
            this.expoItemEntity = expoItemEntity;
        }

        if (this.expoItemEntity != null) {
            String content;
            // Type 1 items preview their content directly. Other types prefer the synopsis and
            // fall back to the content with HTML tags stripped.
            if (this.expoItemEntity.type == 1) {
                content = this.expoItemEntity.content;
            } else {
                content = this.expoItemEntity.synopsis;
                if (TextUtils.isEmpty(content)) {
                    content = StringUtils.delHTMLTag(this.expoItemEntity.content);
                }
            }
            // releaseType 1 is a personal post, shown with the nickname; any other value shows the
            // enterprise name.
            if (this.expoItemEntity.releaseType == 1) { //个人
                authorNameTv.setText("@" + this.expoItemEntity.nickName);
            } else {
                authorNameTv.setText("@" + this.expoItemEntity.enterpriseName);
            }

            // Renders the preview text with coloured @mentions, links and topics, and emoji sized
            // at 25dp.
            new RichTextBuilder(this)
                    .setContent(content)
                    .setAtColor(Color.RED)
                    .setLinkColor(Color.BLUE)
                    .setTopicColor(Color.YELLOW)
                    .setTextView(contentTv)
                    .setEmojiSize(WindowUtil.getInstance().dip2px(this, 25))
                    .build();

            // The preview image is mainUrl, else the first entry of imgs; with neither, the image
            // view is hidden.
            String mainUrl = this.expoItemEntity.mainUrl;
            if (TextUtils.isEmpty(mainUrl) && this.expoItemEntity.imgs != null && this.expoItemEntity.imgs.size() > 0) {
                mainUrl = this.expoItemEntity.imgs.get(0);
            }
            if (TextUtils.isEmpty(mainUrl)) {
                imageView.setVisibility(View.GONE);
            } else {
                GlideUtil.getInstance().showImg(this, NetAddress.getImageUrl(mainUrl), imageView);
            }
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the tag chooser. The returned list replaces tagList and the tag row is
        // rebuilt; an empty or missing list leaves the row empty.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            tagList = data.getParcelableArrayListExtra("list");
            selectedTaglayout.removeAllViews();
            if (tagList != null && tagList.size() > 0) {
                int len = tagList.size();
                for (int i = 0; i < len; i++) {
                    selectedTaglayout.addView(getItemView(tagList.get(i).name, i));
                }
            }
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            // Request 200 is the circle chooser. The chosen circle's id, name and logo fill the
            // circle row.
            circleLayout.setVisibility(View.VISIBLE);
            CircleEntity entity = data.getParcelableExtra("entity");
            if (entity != null) {
                circleLayout.setVisibility(View.VISIBLE);
                circleId = entity.id;
                circleNameTv.setText(entity.name);
                GlideUtil.getInstance().showImg(this, NetAddress.getImageUrl(entity.logoImg), circleIv);
            }
        }
    }

    /**
     * Builds one removable tag chip. Tapping it removes the tag at the position captured when the
     * chip was built, then rebuilds every chip so the positions are renumbered and again match
     * tagList indexes.
     */
    private View getItemView(String str, int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_tag_layout, null);
        TextView nameTv = view.findViewById(R.id.nameTv);
        nameTv.setText(str);

        nameTv.setOnClickListener(view1 -> {
            tagList.remove(position);
            selectedTaglayout.removeAllViews();
            int len = tagList.size();
            for (int i = 0; i < len; i++) {
                selectedTaglayout.addView(getItemView(tagList.get(i).name, i));
            }
        });
        return view;
    }

    @Override
    public void onClick(View view) {
        // Opens the tag chooser with type 1 and the current selection, which may be null; the
        // choice comes back as request 100.
        if (view.getId() == R.id.chooseLableLayout) {
            Intent intent = new Intent(this, ChooseTagActivity.class);
            intent.putExtra("type", 1);
            intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) tagList);
            startActivityForResult(intent, 100);
        } else if (view.getId() == R.id.chooseEmojiLayout) {
            //选择图标
            if (emojiLayout.getVisibility() == View.VISIBLE) {
                // Closing the panel brings the keyboard back in its place.
                emojiLayout.setVisibility(View.GONE);
                emojiIv.setImageResource(R.mipmap.icon_emoji_normal);
                SoftKeyboardUtil.showSoftKeyboard(this, contentEt);
            } else {
                // Opening the panel hides the keyboard first and shows the panel after a 100 ms
                // delay, letting the keyboard close before the panel appears.
                emojiIv.setImageResource(R.mipmap.icon_emoji_selected);
                SoftKeyboardUtil.hideSoftKeyboard(this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emojiLayout.setVisibility(View.VISIBLE);
                    }
                }, 100);
            }
        } else if (view.getId() == R.id.chooseCircleLayout) {
            //选择圈子
            Intent intent = new Intent(this, MyCircleActivity.class);
            // isChoose asks the circle list to return a selection, which is read back as request
            // 200.
            intent.putExtra("isChoose", true);
            startActivityForResult(intent, 200);
        } else if (view.getId() == R.id.closeIv) {
            // Clearing the circle hides its row, so the forward is then sent with an empty circle
            // id.
            circleLayout.setVisibility(View.GONE);
            circleId = "";
        }
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        // When "also comment" is checked, the text goes through checkEditInput, and a true result
        // shows the input_content toast and stops. Otherwise the keyboard closes, a reply with the
        // same text may be posted to the item, and the forward is published without waiting for
        // that reply.
        String content = contentEt.getText().toString();
        if (checkBox.isChecked() && checkEditInput(contentEt, getString(R.string.input_content))) {
            showToast(R.string.input_content);
            return;
        }
        SoftKeyboardUtil.hideSoftKeyboard(this);
        if (checkBox.isChecked()) {
            //同时评论
            DynamicModel.getInstance().replayDyanmic(0, content, expoItemEntity.id, "", "", (code, msg, entity) -> {
                // A successful reply posts a refresh_expo_reply event carrying the item id. A
                // failed reply only shows the server message, and the forward still goes ahead.
                if (code == HttpResponseCode.success) {
                    EventBus.getDefault().post(new MessageEvent("refresh_expo_reply", -1, expoItemEntity.id));
                } else {
                    CocoToastUtils.getInstance().showToastNormal(msg);
                }
            });
        }

        publish(contentEt.getText().toString());
    }

    private void publish(String content) {
        // Joins the tag ids with commas, so ids a, b and c give "a,b,c". With no tags the string
        // stays empty.
        String tagIds = "";
        if (tagList != null && tagList.size() > 0) {
            int len = tagList.size();
            for (int i = 0; i < len; i++) {
                if (TextUtils.isEmpty(tagIds)) {
                    tagIds = tagList.get(i).id;
                } else {
                    tagIds += "," + tagList.get(i).id;
                }
            }
        }
        loadingPopup.setTitle(getString(R.string.loading));
        // On success it dismisses the loading popup, reports RESULT_OK to the caller and posts a
        // sticky refreshExpoList event, so a list that subscribes later still receives it, then
        // closes. On failure it shows the server message.
        ExpoModel.getInstance().forwardExpo(content, tagIds, expoItemEntity.id, circleId, (code, msg) -> {
            if (code == HttpResponseCode.success) {
                loadingPopup.dismiss();
                showToast(R.string.success);
                setResult(RESULT_OK);
                EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.refreshExpoList, null));
                finish();
            } else {
                showToast(msg);
            }
        });
    }

    @Override
    protected void backListener(int position) {
        super.backListener(position);
        // Going back also closes the soft keyboard.
        SoftKeyboardUtil.hideSoftKeyboard(this);
    }
}
