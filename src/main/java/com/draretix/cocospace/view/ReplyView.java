/*
 * Bottom reply bar for typing a comment on a dynamic, switching between the soft keyboard and an
 * emoji grid, and sending the text. A global layout listener on the activity's decor view measures
 * whether the keyboard is shown and how tall it is, and reports this through onSoftKeyBoardState.
 * The emoji toggle then opens the emoji panel at that last keyboard height and fixes a spacer at
 * the visible height, so the input row keeps its place. Call showEmojiPanel first, because it sets
 * the target ids and the result listener that replay uses.
 */
package com.draretix.cocospace.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.dynamic.DynamicModel;
import com.draretix.cocospace.expo.dynamic.DynamicReplayEntity;
import com.draretix.cocospace.expo.service.ExpoModel;
import com.draretix.cocospace.limaoim.emoji.SpanStringUtils;
import com.draretix.cocospace.limaoim.fragment.EmojiFragment;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.retrofit.Utils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.WindowUtil;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ReplyView extends LinearLayout  implements OnKeyBoardStateListener {
    /**
     * Spacer height used while the emoji panel is open: the visible window height minus 116 dp. It
     * is captured only when the keyboard is reported as shown, so it stays 0 until then.
     */
    private int mDisplayHeight;
    private LinearLayout mLayoutPanel;
    private FrameLayout mLayoutNull;
    private ImageView mImageSwitch;
    private EditText mEditText;
    /**
     * Last measured keyboard height in pixels. It is kept after the keyboard hides so the emoji
     * panel can open at the same height.
     */
    private int mKeyBoardHeight;
    private boolean isKeyBoardShow;
    private CheckBox checkBox;
    private FrameLayout emojiLayout;
    private ImageView sendIv;
    private boolean showForward;
    private IReplayListener iReplayListener;
    /**
     * Reply targets set by showEmojiPanel. subDynamicId is read only when choosing the id to
     * forward.
     */
    private String dyanmicId, subDynamicId, parentId,targetCommentId;
    private String hint;
    /**
     * Gates the panel reveal and slide-in inside showEmojiPanel. Nothing in this class sets it to
     * false.
     */
    private boolean isInitComplete=true;
    /**
     * Every constructor runs init, which casts the context to Activity and to FragmentActivity, so
     * the view must be created with a FragmentActivity context.
     */
    public ReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReplyView(Context context) {
        super(context);
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // event.getY() is relative to this view. A touch above the bottom 254 dp band closes an
        // open panel; for example, at density 3 on a 1920 px screen, that is any y below 1158. The
        // event still goes on to the superclass.
        if(event.getY()<WindowUtil.getInstance().getScreenHeight()-WindowUtil.getInstance().dip2px(MyApplication.getAppContext(),254)){
            if(isShowing()){
                dismiss();
            }

        }

        return super.onTouchEvent(event);
    }

    public boolean isShowing(){
        return mLayoutPanel!=null&&mLayoutPanel.getVisibility()==View.VISIBLE;
    }




    /**
     * Raises the keyboard, then after 200 ms hands the space back from the emoji panel. The spacer
     * regains weight 1 and the panel height drops to 0.
     */
    private void showSoftKeyBoard() {
        mImageSwitch.setImageResource(R.mipmap.icon_emoji_normal);
        InputMethodManager imm= (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm==null||mEditText==null){
            return;
        }
        // Posting queues the focus request and showSoftInput behind work already pending on the
        // EditText's UI queue.
        mEditText.post(new Runnable() {
            public void run() {
                mEditText.requestFocus();
                imm.showSoftInput(mEditText, 0);
            }
        });
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            changeLayoutNullParams(true);
            changeEmojiPanelParams(0);
        }, 200);

    }
    private void hideSoftKeyBoard() {
        InputMethodManager imm= (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm==null||mEditText==null)return;
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Inflates without attaching, wires every child, registers the keyboard listener on the host
     * activity's decor view, then adds the root and installs the emoji fragment.
     */
    private void init(){
        View view=LayoutInflater.from(getContext()).inflate(R.layout.reply_bottom_layout,this,false);
        mEditText=view.findViewById(R.id.editText);
        // Returning false lets the EditText still handle the touch itself, such as placing the
        // cursor.
        mEditText.setOnTouchListener((v, event) -> {
            showSoftKeyBoard();
            return false;
        });
        mImageSwitch=view.findViewById(R.id.action_show_emoji_panel);
        checkBox=view.findViewById(R.id.checkBox);
        mImageSwitch.setOnClickListener(v -> {
            // With the keyboard up, the emoji panel takes its place: the spacer is fixed at
            // mDisplayHeight, the keyboard hides, and the panel opens at mKeyBoardHeight, so the
            // input row stays where the keyboard had pushed it. With the keyboard down, the toggle
            // brings the keyboard back.
            if (isKeyBoardShow) {
                mImageSwitch.setImageResource(R.mipmap.icon_emoji_selected);
                changeLayoutNullParams(false);
                hideSoftKeyBoard();
                changeEmojiPanelParams(mKeyBoardHeight);

            } else {
                mImageSwitch.setImageResource(R.mipmap.icon_emoji_normal);
                showSoftKeyBoard();
            }
        });
        mLayoutNull=view.findViewById(R.id.layout_null);
        emojiLayout=view.findViewById(R.id.emojiLayout);
        sendIv=view.findViewById(R.id.sendIv);
        mLayoutPanel=view.findViewById(R.id.layout_panel);
        addOnSoftKeyBoardVisibleListener((Activity) getContext(),this);
        addView(view);
        initEmoji();
    }
    /**
     * true lets the spacer take all the free space (weight 1, height 0). false fixes it at
     * mDisplayHeight with no weight.
     */
    private void changeLayoutNullParams(boolean isShow){
        LayoutParams params= (LayoutParams) mLayoutNull.getLayoutParams();
        if (isShow) {
            params.weight = 1.0f;
            params.height = 0;
            mLayoutNull.setLayoutParams(params);
        } else {
            params.weight = 0.0f;
            params.height = mDisplayHeight;
            mLayoutNull.setLayoutParams(params);
        }
    }
    private void changeEmojiPanelParams(int height){
        if (emojiLayout != null) {
            LinearLayout.LayoutParams params= (LayoutParams) emojiLayout.getLayoutParams();
            params.height = height;
            emojiLayout.setLayoutParams(params);
        }
    }

    boolean isVisiableForLast= false;
    private View mDecorView;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    /**
     * Keeps the listener and the decor view in fields so that attaching and detaching can
     * re-register or remove them. Each layout pass measures the visible frame but calls the
     * listener only when visibility flips. Example: a 1920 px decor with a visible frame of
     * 72..1100 gives displayHight 1028 and a ratio of 0.535, so the keyboard counts as shown. With
     * a 72 px status bar, keyboardHeight is 1920 - 1028 - 72 = 820, and the third argument is 1028
     * minus 116 dp.
     */
    public void addOnSoftKeyBoardVisibleListener(Activity act, final OnKeyBoardStateListener listener) {
        final View decorView = act.getWindow().getDecorView();
        mDecorView = decorView;
        mGlobalLayoutListener = () -> {
            Rect rect= new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int displayHight = rect.bottom -  rect.top;
            int  hight= decorView.getHeight();
            int StatusBarHeight=Utils.calcStatusBarHeight(getContext());
            int keyboardHeight = hight - displayHight-StatusBarHeight;
            // keyboard counts as shown when less than 80% of the window stays visible
            boolean visible=(double) displayHight / hight < 0.8;
            if(visible != isVisiableForLast){
                listener.onSoftKeyBoardState(visible, keyboardHeight,displayHight-WindowUtil.getInstance().dip2px(MyApplication.getAppContext(),116));
            }
            isVisiableForLast = visible;
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a reattach from registering the same listener twice.
        if (mDecorView != null && mGlobalLayoutListener != null) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters so the decor view stops calling into this view once it leaves the window.
        if (mDecorView != null && mGlobalLayoutListener != null) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSoftKeyBoardState(boolean isKeyBoardShow, int netKeyBoardHight, int netDisplayHight) {
        this.isKeyBoardShow=isKeyBoardShow;
        if (isKeyBoardShow) {
            this.mKeyBoardHeight = netKeyBoardHight;
            this.mDisplayHeight=netDisplayHight;
        }
    }
    /**
     * Opens the bar. It stores the reply targets and the listener that replay reads, and sets the
     * hint, using the default string when the hint is null or empty. It reveals and slides in the
     * panel, shows the forward checkbox only when showForward is true, and raises the keyboard.
     */
    public void showEmojiPanel(String hint,boolean showForward, String dyanmicId, String subDynamicId, String parentId,String targetCommentId, IReplayListener iReplayListener){
        this.showForward=showForward;
        this.dyanmicId =dyanmicId;
        this.subDynamicId =subDynamicId;
        this.parentId=parentId;
        this.targetCommentId=targetCommentId;
        this.iReplayListener=iReplayListener;
        if(TextUtils.isEmpty(hint)){
            mEditText.setHint(R.string.input_reply_content);
        }else {
            mEditText.setHint(hint);
        }
        if(isInitComplete){
            if(mLayoutPanel!=null){
                mLayoutPanel.setVisibility(VISIBLE);
            }
            showOrHideAnimation(true);
        }

        if(showForward){
            checkBox.setVisibility(VISIBLE);
        }else {
            checkBox.setVisibility(GONE);
        }
        showSoftKeyBoard();

    }
    /**
     * Slides mLayoutPanel by its own height over 200 ms. Showing moves it in from one full height
     * below; hiding moves it out to one full height below.
     */
    private void showOrHideAnimation(boolean isShow){
        TranslateAnimation animation;
        if(isShow){
            animation= new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF,0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF,1.0f,
                    TranslateAnimation.RELATIVE_TO_SELF,0.0f);
        }else {
            animation= new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF,0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF,0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF,1.0f);
        }

        animation.setDuration(200);
        mLayoutPanel.startAnimation(animation);
    }

    /**
     * Used for outside touches and after a successful reply. It hides the panel and the keyboard
     * together.
     */
    public void dismiss() {
        showOrHideAnimation(false);
        if(mLayoutPanel!=null){
            mLayoutPanel.setVisibility(GONE);
        }
        mImageSwitch.setImageResource(R.mipmap.icon_emoji_selected);
        hideSoftKeyBoard();

    }
    private void initEmoji(){
        EmojiFragment fragment=new EmojiFragment();
        fragment.setOnEmojiClick(emoji -> {
            // An empty emoji from the grid acts as backspace, so a DEL key-down is sent to the
            // EditText.
            if(TextUtils.isEmpty(emoji)){
              mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }else {
                // Inserts a space plus the emoji at the cursor, rebuilds the whole text with emoji
                // spans, and puts the cursor after the insert. Example: text "hi", cursor 2 and
                // emoji "[a]" of length 3 give "hi [a]" with the cursor at 2 + 3 + 1 = 6.
                int index = mEditText.getSelectionStart();
                StringBuilder content = new StringBuilder(Objects.requireNonNull(mEditText.getText()).toString());
                content.insert(index, " " + emoji);
                mEditText.setText(SpanStringUtils.getEmotionContent(1,  getContext(),mEditText, content.toString()));
                int location = index + emoji.length() + 1;
                mEditText.setSelection(location);
            }
        });
        ((FragmentActivity)getContext()).getSupportFragmentManager().beginTransaction().replace(R.id.emojiLayout,fragment).commit();
        sendIv.setOnClickListener(v -> {
            String content=mEditText.getText().toString();
            if(!TextUtils.isEmpty(content)){
                replay(content);
            }

        });
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
               if(!TextUtils.isEmpty(s.toString())){
                   sendIv.setImageResource(R.mipmap.icon_send_selected);
               }else {
                   sendIv.setImageResource(R.mipmap.icon_send_normal);
               }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Sends the reply, passing 0 when forwarding was offered and 1 otherwise. On success it clears
     * the text, calls iReplayListener, which must be non-null, and dismisses the bar. If the
     * checkbox is ticked, the content is also forwarded as a separate request sent right away, not
     * after the reply succeeds. The forward targets subDynamicId, or dyanmicId when that is empty,
     * and on success posts a sticky expo list refresh event. Either call shows the server message
     * in a toast when it fails.
     */
    private void replay(String content){
        DynamicModel.getInstance().replayDyanmic(showForward?0:1, content,
                dyanmicId, parentId,targetCommentId,
                (code, msg, dynamicReplayEntity) -> {
                    if(code== HttpResponseCode.success){
                        mEditText.setText("");
                        iReplayListener.onResult(dynamicReplayEntity);
                        dismiss();
                    }else {
                        CocoToastUtils.getInstance().showToastNormal(msg);
                    }
                });
        if(checkBox.isChecked()){
            ExpoModel.getInstance().forwardExpo(content, "",
                    TextUtils.isEmpty(subDynamicId)?dyanmicId: subDynamicId,"", (code, msg) -> {
                        if(code== HttpResponseCode.success){
                            EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.refreshExpoList,null));
                        }else {
                            CocoToastUtils.getInstance().showToastNormal(msg);
                        }

                    });
        }
    }

    public interface IReplayListener{
        void onResult(DynamicReplayEntity entity);
    }
}
