/*
 * Drives the chat input bar. It switches the bottom panel between its emoji, function and audio
 * sections, shows or hides the soft keyboard, and passes sent text, GIF picks, function picks and
 * a typed '@' to listeners set by the caller. getInstance stores the activity in a static field
 * and returns one shared object, so the activity passed last is used everywhere. initView must be
 * called next: it binds the views and calls initListener to attach every handler. While the panel
 * shows, the window's soft-input mode is ADJUST_PAN, and it goes back to ADJUST_RESIZE when the
 * panel hides; 100 ms posted delays order the keyboard and panel changes.
 */
package com.draretix.cocospace.limaoim.face;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draretix.cocospace.R;
import com.draretix.cocospace.limaoim.emoji.SpanStringUtils;
import com.draretix.cocospace.limaoim.entity.FunctionEntity;
import com.draretix.cocospace.limaoim.face.audio.AudioUIManager;
import com.draretix.cocospace.limaoim.manager.FaceManger;
import com.draretix.cocospace.limaoim.sticker.StickerGifEntity;
import com.draretix.cocospace.utils.SharedPreferencesUtil;
import com.draretix.cocospace.view.AtEdittext;
import com.draretix.cocospace.view.DropAnim;
import com.draretix.cocospace.view.KeyboardOnGlobalChangeListener;

import java.util.ArrayList;
import java.util.Objects;

public class ChatSoftKeyboardUtils {
    /**
     * Static and overwritten by every getInstance call; all methods use the activity passed last.
     */
    private static AppCompatActivity context;
    /**
     * Holds the emoji, function and audio sections and is sized to the keyboard height. Its
     * visibility is the state nearly every handler branches on.
     */
    private RelativeLayout bottomView;
    private LinearLayout emojiLayout, funcationLayout, audioLayout;
    private ImageView audioIv, moreIv, emojiIv, sendIv;
    private Button sendAudioBtn, sendBtn;
    private AtEdittext editText;
    private RecyclerView recyclerView, gifRecyclerView;
    private IFuncClickListener iFuncClickListener;
    private IGifClickListener iGifClickListener;
    private IInputAt iInputAt;
    private AssociationGifAdapter gifAdapter;
    private ISendMsgListener iSendMsgListener;
    private IrecyclerViewScrollEnd irecyclerViewScrollEnd;

    public interface ISendMsgListener {
        void onSendText(String text);
    }

    public interface IrecyclerViewScrollEnd {
        void onScrollEnd();
    }

    public interface IFuncClickListener {
        void onClick(FunctionEntity entity);
    }

    public interface IInputAt {
        void onInputAt();
    }

    public interface IGifClickListener {
        void onGifClick(StickerGifEntity entity);
    }

    /**
     * Holder idiom: the single instance is created the first time this nested class is touched,
     * which is the first getInstance call.
     */
    private static class ChatSoftKeyboardUtilsBinder {
        private static ChatSoftKeyboardUtils chatSoftKeyboardUtils = new ChatSoftKeyboardUtils();
    }

    public static ChatSoftKeyboardUtils getInstance(AppCompatActivity activity) {
        context = activity;
        return ChatSoftKeyboardUtils.ChatSoftKeyboardUtilsBinder.chatSoftKeyboardUtils;
    }

    private ChatSoftKeyboardUtils() {

    }

    /**
     * Must run before any other method, because the handlers and the keyboard helpers use the
     * fields set here. fragmentManager builds the emoji view, and mBottomLayout goes only to
     * AudioUIManager; neither is kept as a field.
     */
    public void initView(final RecyclerView recyclerView, RecyclerView gifRecyclerView, final AtEdittext editText, final ImageView audioIv,
                         View mBottomLayout, final Button sendAudioBtn, final ImageView emojiIv,
                         final ImageView moreIv, final RelativeLayout bottomView, final LinearLayout emojiLayout,
                         final LinearLayout funcationLayout, final LinearLayout audioLayout, final Button sendBtn,
                         final ImageView sendIv, FragmentManager fragmentManager) {

        this.recyclerView = recyclerView;
        this.gifRecyclerView = gifRecyclerView;
        this.editText = editText;
        this.audioIv = audioIv;
        this.sendAudioBtn = sendAudioBtn;
        this.emojiIv = emojiIv;
        this.moreIv = moreIv;
        this.bottomView = bottomView;
        this.emojiLayout = emojiLayout;
        this.sendBtn = sendBtn;
        this.sendIv = sendIv;
        this.funcationLayout = funcationLayout;
        this.audioLayout = audioLayout;

        // Clearing first stops repeated initView calls on the shared instance from stacking
        // duplicate emoji or function views.
        emojiLayout.removeAllViews();
        emojiLayout.addView(FaceManger.getInstance(context).getEmojiView(fragmentManager));

        funcationLayout.removeAllViews();
        funcationLayout.addView(FaceManger.getInstance(context).getFunctionView());

        AudioUIManager.getInstance().initView(mBottomLayout, sendAudioBtn);

        //处理可输入的输入框
        editText.requestFocus();

        gifRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The GIF suggestion row starts empty and scrolls horizontally.
        gifAdapter = new AssociationGifAdapter(new ArrayList<StickerGifEntity>());
        gifAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        gifAdapter.setNotDoAnimationCount(1);
        // With isFirstOnly(false) the alpha-in animation replays whenever an item is shown again,
        // not only the first time.
        gifAdapter.isFirstOnly(false);
        gifRecyclerView.setAdapter(gifAdapter);


        // Handlers are attached last because they read the fields assigned above.
        initListener();
    }

    private void initListener() {
        //软键盘点击事件处理
        final int keyboardHeight = SharedPreferencesUtil.getInstance().getInt("keyboardHeight");//软键盘高度缓存

        // A cached height of 0 means it has not been measured yet. A global-layout listener then
        // waits for the keyboard, sizes bottomView to the reported height and stores it, so later
        // runs take the else branch.
        if (keyboardHeight == 0) {
            context.getWindow().getDecorView().getViewTreeObserver()
                    .addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener(context.getWindow().getDecorView(), new KeyboardOnGlobalChangeListener.ISoftKeyBoardStatus() {
                        @Override
                        public void onStatus(int keyboardHeight) {

                        }

                        @Override
                        public void onKeyboardHeight(int height) {
                            ViewGroup.LayoutParams params = bottomView.getLayoutParams();
                            params.height = height;
                            bottomView.setLayoutParams(params);
                            SharedPreferencesUtil.getInstance().putInt("keyboardHeight", height);//记录到本地
                        }
                    }));
        } else {
            ViewGroup.LayoutParams params = bottomView.getLayoutParams();
            params.height = keyboardHeight;
            bottomView.setLayoutParams(params);
        }

        //列表的点击事件处理
        //点击翻页，将键盘收起
        recyclerView.setOnTouchListener((arg0, arg1) -> {
            emojiIv.setImageResource(R.mipmap.icon_emoji_normal);//将切换表情按钮切换成普通表情图片
            updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            bottomView.setVisibility(View.GONE);
            hideInput();
            return false;
        });

        // Picking a suggested GIF closes the row with an animation, clears the input and passes
        // the GIF on.
        gifAdapter.setOnItemClickListener((adapter, view, position) -> {
            StickerGifEntity entity = gifAdapter.getItem(position);
            if (entity != null) {
                DropAnim.getInstance().animateClose(gifRecyclerView);//关闭动画
                editText.setText("");
                iGifClickListener.onGifClick(entity);
            }
        });

        //显示语音和文字切换图片
        audioIv.setOnClickListener(v -> {
            if (irecyclerViewScrollEnd != null) {
                irecyclerViewScrollEnd.onScrollEnd();
            }
            // Three cases. Panel open with neither the function nor the emoji section shown:
            // showFaceLayout closes it and brings the keyboard back. Panel open on another
            // section: switch to audio in place. Panel closed: select audio, then open the panel.
            if (bottomView.getVisibility() == View.VISIBLE) {
                if (funcationLayout.getVisibility() != View.VISIBLE && emojiLayout.getVisibility() != View.VISIBLE) {
                    showFaceLayout();
                } else {
                    audioLayout.setVisibility(View.VISIBLE);
                    emojiLayout.setVisibility(View.GONE);
                    funcationLayout.setVisibility(View.GONE);
                }
            } else {
                audioLayout.setVisibility(View.VISIBLE);
                emojiLayout.setVisibility(View.GONE);
                funcationLayout.setVisibility(View.GONE);
                showFaceLayout();
            }
        });

        editText.setOnClickListener(v -> {
            if (irecyclerViewScrollEnd != null) {
                irecyclerViewScrollEnd.onScrollEnd();
            }
            emojiIv.setImageResource(R.mipmap.icon_emoji_normal);
            // If the panel is open, showFaceLayout brings up the keyboard and hides the panel 100
            // ms later.
            if (bottomView.getVisibility() == View.VISIBLE) {
                showFaceLayout();
            }
        });

        emojiIv.setOnClickListener(v -> {
            if (irecyclerViewScrollEnd != null) {
                irecyclerViewScrollEnd.onScrollEnd();
            }
            if (bottomView.getVisibility() == View.VISIBLE) { // 如果由可见
                if (emojiLayout.getVisibility() != View.VISIBLE) {//如果表情面板未显示就显示表情面板
                    emojiLayout.setVisibility(View.VISIBLE);
                    funcationLayout.setVisibility(View.GONE);
                    audioLayout.setVisibility(View.GONE);
                } else {//打开键盘
                    showFaceLayout();
                }
            } else {
                emojiLayout.setVisibility(View.VISIBLE);
                funcationLayout.setVisibility(View.GONE);
                audioLayout.setVisibility(View.GONE);
                showFaceLayout();
            }

            // Posted after showFaceLayout's own 100 ms hide with the same delay, so it runs after
            // that hide and the icon matches the final panel visibility.
            new Handler().postDelayed(() -> {
                if (bottomView.getVisibility() == View.GONE) {
                    emojiIv.setImageResource(R.mipmap.icon_emoji_normal);
                } else {
                    emojiIv.setImageResource(R.mipmap.icon_emoji_selected);
                }
            }, 100); // 延迟展示出来

        });

        moreIv.setOnClickListener(v -> {
            if (irecyclerViewScrollEnd != null) {
                irecyclerViewScrollEnd.onScrollEnd();
            }
            if (bottomView.getVisibility() == View.VISIBLE) { // 如果由可见
                if (funcationLayout.getVisibility() == View.VISIBLE) {//如果功能面板显示就打开键盘
                    // Second tap on an open function section returns to the keyboard, hiding the
                    // panel after the keyboard is asked for.
                    new Handler().postDelayed(ChatSoftKeyboardUtils.this::hideFaceLayout, 100); // 延迟0.1隐藏
                    showInput();
                } else { //打开功能面板
                    emojiIv.setImageResource(R.mipmap.icon_emoji_normal);
                    emojiLayout.setVisibility(View.GONE);
                    audioLayout.setVisibility(View.GONE);
                    funcationLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Pan mode is set before the panel appears; the keyboard is hidden 100 ms later.
                updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                bottomView.setVisibility(View.VISIBLE);
                emojiLayout.setVisibility(View.GONE);
                audioLayout.setVisibility(View.GONE);
                funcationLayout.setVisibility(View.VISIBLE);

                new Handler().postDelayed(ChatSoftKeyboardUtils.this::hideInput, 100); // 延迟0.1隐藏键盘
            }
        });

        //输入框文字变化监听
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // sendBtn is hidden in both branches, so only the sendIv icon shows whether there
                // is text to send.
                if (!TextUtils.isEmpty(s.toString())) {
                    sendBtn.setVisibility(View.GONE);
                    sendIv.setImageResource(R.mipmap.icon_send_selected);
                } else {
                    sendBtn.setVisibility(View.GONE);
                    sendIv.setImageResource(R.mipmap.icon_send_normal);
                }
                // Fires only when one character was inserted and the whole text now ends in '@'.
                // Example: typing '@' after "hi" gives "hi@" with count 1 and calls onInputAt.
                // Typing '@' in the middle of "hi" gives "h@i", which ends in 'i', so nothing
                // happens.
                if (count == 1) {
                    if (s.charAt(s.length() - 1) == "@".charAt(0)) {
                        if (iInputAt != null) {
                            iInputAt.onInputAt();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same logic as the sendIv handler: empty text is ignored, and the input is cleared only
        // when a send listener is set.
        sendBtn.setOnClickListener(v -> {
            String content = Objects.requireNonNull(editText.getText()).toString();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            sendBtn.setVisibility(View.GONE);
            if (iSendMsgListener != null) {
                iSendMsgListener.onSendText(content);
                editText.setText("");
            }
        });

        sendIv.setOnClickListener(v -> {
            String content = Objects.requireNonNull(editText.getText()).toString();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            sendBtn.setVisibility(View.GONE);
            if (iSendMsgListener != null) {
                iSendMsgListener.onSendText(content);
                editText.setText("");
            }
        });

        FaceManger.getInstance(context).setiFaceLick(msg -> {
            // An empty msg from the face panel acts as backspace by sending a delete key event to
            // the field.
            if (TextUtils.isEmpty(msg)) {
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            } else {
                // Inserts a space plus msg at the cursor, rebuilds the spans over the whole text
                // and puts the cursor after the insert. Example: text "ab", cursor 1, msg "xyz"
                // gives "a xyzb" with the cursor at 1+3+1=5, right after "xyz".
                int index = editText.getSelectionStart();//获取当前光标位置，即文字即将插入的位置
                StringBuilder stringBuilder = new StringBuilder(Objects.requireNonNull(editText.getText()).toString());
                stringBuilder.insert(index, " " + msg);
                editText.setText(SpanStringUtils.getEmotionContent(1, context, editText, stringBuilder.toString()));
                editText.setSelection(index + msg.length() + 1);
            }
        });

        FaceManger.getInstance(context).setGifListener(entity -> {
            if (iGifClickListener != null) {
                iGifClickListener.onGifClick(entity);
            }
        });

        FaceManger.getInstance(context).setFuncListener(entity -> {
            if (iFuncClickListener != null) {
                iFuncClickListener.onClick(entity);
            }
        });
    }

    /**
     * 根据软键盘弹出状态调整底部布局
     */
    private void showFaceLayout() {
        // Acts as a toggle despite its name. If the panel is visible, it requests the keyboard and
        // hides the panel 100 ms later. Otherwise it switches to pan mode, shows the panel and
        // hides the keyboard.
        if (bottomView.getVisibility() == View.VISIBLE) { // 如果由可见
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    hideFaceLayout();
                }
            }, 100); // 延迟0.1隐藏
            showInput();
        } else {
            updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            bottomView.setVisibility(View.VISIBLE);
            hideInput();
        }

    }

    public void hideFaceLayout() {
        // Does nothing when the panel is already gone, so the resize mode is only restored after a
        // panel was showing.
        if (bottomView.getVisibility() == View.VISIBLE) { // 如果由可见就隐藏
            bottomView.setVisibility(View.GONE);
            updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void hideInput() {
        // Uses editText's window token, so initView must have run first.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void updateSoftInputMethod(int mode) {
        // A finishing activity's window is left untouched.
        if (!context.isFinishing()) {
            context.getWindow().setSoftInputMode(mode);
        }
    }

    /**
     * 显示输入法
     */
    private void showInput() {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard even if the user has not focused the field by touch.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    public void setISendMsg(ISendMsgListener isend) {
        iSendMsgListener = isend;
    }

    public void setFuncClick(IFuncClickListener iFuncClick) {
        iFuncClickListener = iFuncClick;
    }

    public void setGifClickListener(IGifClickListener iGifClick) {
        iGifClickListener = iGifClick;
    }

    public void setIrecyclerViewScrollEnd(IrecyclerViewScrollEnd iScroll) {
        irecyclerViewScrollEnd = iScroll;
    }

    public void setIinputAt(IInputAt iInputAt) {
        this.iInputAt = iInputAt;
    }

    public void hideInputAtSoft() {
        // Same collapse as touching the message list, callable by the host screen.
        emojiIv.setImageResource(R.mipmap.icon_emoji_normal);//将切换表情按钮切换成普通表情图片
        updateSoftInputMethod(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        bottomView.setVisibility(View.GONE);
        hideInput();
    }

    public void stopPlayAudio(AudioUIManager.IStopPlayAudio stopPlayAudio) {
        // Only forwards the stop-playback callback to AudioUIManager's shared instance.
        AudioUIManager.getInstance().setOnStopPlayAudio(stopPlayAudio);
    }
}
