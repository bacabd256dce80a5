/*
 * Abstract base for the app's activities. onCreate fixes portrait mode, inflates the subclass
 * layout and registers the activity in two activity stacks, which onDestroy leaves again. It then
 * binds views and calls the subclass hooks in a fixed order. If the layout contains
 * titleBarLayout, initTitleBar wires a shared title bar from overridable hooks. Those hooks return
 * -1 or "" to keep the layout's defaults. Helpers show toasts, dialogs, a loading popup, a
 * full-screen network-error view and a standard vertical list.
 */
package com.draretix.cocospace.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draretix.cocospace.R;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.utils.ActivityMangerUtils;
import com.draretix.cocospace.utils.ActivityStackControlUtil;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.utils.systembar.CocoStatusBarUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class CocoBaseActivity extends AppCompatActivity {
    /**
     * The inflated root layout, assigned in getView during onCreate.
     */
    protected View view;
    /**
     * Found only in initTitleBar, so it stays null on screens without a title bar, and
     * showNetErrorView then does nothing.
     */
    private LinearLayout netErrorViewLayout;
    protected abstract void initPresenter();

    /**
     * 获取布局
     */
    protected abstract int getLayoutId();

    protected void initData() {
    }

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void setTitle(TextView tvTitle);


    /**
     * Called with 1 from the title-bar back button; by default it just closes the activity.
     */
    protected void backListener(int from){
        finish();
    };


    protected boolean isMonitorSystemBack(){
        return  false;
    };
    protected boolean isHiddenBackLayout(){
        return  false;
    };
    protected boolean isShowTitleBottomView(){
        return  true;
    };
    protected String getTitleBackText(){
        return  "";
    };
    /**
     * Return a drawable resource id to replace the back icon, or -1 to keep the one in the layout.
     * It is called twice, so it must return the same value each time.
     */
    protected int getTitleBackIv(ImageView imageView){
        return  -1;
    };


    protected int getRightIvLeftResourceId(ImageView imageView) {
        return -1;
    }
    protected int getRightIvLeftResourceId1(ImageView imageView) {
        return -1;
    }

    protected int getRightIvResourceId(ImageView imageView) {
        return -1;
    }

    protected String getRightTvText(TextView textView) {
        return "";
    }

    protected String getRightBtnText(Button textView) {
        return "";
    }
    protected void rightLayoutClick() {
    }
    protected void rightBtnClick() {
    }
    protected void rightLeftLayoutClick() {
    }
    protected void rightLeftLayoutClick1() {
    }
    protected void retryRequest(){}
    /**
     * These views are null until initTitleBar runs near the end of onCreate, so the show/hide
     * helpers below do nothing if called from initView or initListener.
     */
    Button titleRightBtn;//右侧按钮
    private View titleRightLayout;//右侧按钮 图标父类视图
    private View titleRightLayoutLeft;


    protected void hideRightBtn() {
        if (titleRightBtn != null) titleRightBtn.setVisibility(View.GONE);
    }

    /**
     * The right button and the right icon/text area are shown exclusively. Showing one hides the
     * other, and showTitleRightView does the reverse.
     */
    protected void showRightBtn() {
        if (titleRightBtn != null) titleRightBtn.setVisibility(View.VISIBLE);
        hideTitleRightView();
    }
    protected void showDialog(String content){
        CocoDialogUtils.getInstance().showDialog(this,content);
    }

    protected void hideTitleRightView() {
        if (titleRightLayout != null) {
            titleRightLayout.setVisibility(View.GONE);
        }
    }
    protected void showTitleRightView() {
        if (titleRightLayout != null) {
            titleRightLayout.setVisibility(View.VISIBLE);
        }
        hideRightBtn();
    }

    protected void hideTitleRightLeftView() {
        if (titleRightLayoutLeft != null) {
            titleRightLayoutLeft.setVisibility(View.GONE);
        }
    }
    protected void showTitleRightLeftView() {
        if (titleRightLayoutLeft != null) {
            titleRightLayoutLeft.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created in onCreate after initPresenter, so it is null in anything that runs before that
     * point.
     */
    public LoadingPopupView loadingPopup;

    public void showDialog(String content, CocoDialogUtils.IClickListener iClickListener){
        CocoDialogUtils.getInstance().showDialog(this,content,iClickListener);
    }

    public void showToast(String msg){
        if(TextUtils.isEmpty(msg)){
            return;
        }
        CocoToastUtils.getInstance().showToastNormal(msg);
    }
    /**
     * -1 acts as "no message", the same sentinel the title-bar hooks use.
     */
    public void showToast(int msg){
        if(msg==-1){
            return;
        }
        CocoToastUtils.getInstance().showToastNormal(getString(msg));
    }
    /**
     * Returns true when the field counts as empty, after showing the toast, so callers can stop on
     * a true result.
     */
    protected boolean checkEditInput(EditText et, String toast) {
        boolean isEmpty = StringUtils.isEditTextsEmpty(et);
        if (isEmpty) {
            showToast(toast);
        }
        return isEmpty;
    }

    /**
     * Sticky and main-thread delivery means a registered activity also receives the last posted
     * event of this type on registration. The handler runs on the UI thread, so it must stay
     * short.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {//不能做耗时操作,接收消息的界面,需要重新获取最新的数据
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //固定竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // ButterKnife.bind below needs the content view set first, because it looks views up in
        // it.
        setContentView(getView());
        ActivityStackControlUtil.add(this);
        ActivityMangerUtils.getInstances().addActivity(this);
        ButterKnife.bind(this);
        initPresenter();
        loadingPopup = new XPopup.Builder(this).asLoading(getString(R.string.loading));
        //适配GIF
        ImageView imageLoading= findViewById(R.id.refreshLoadingIv);
        if(imageLoading!=null){
            Glide.with(this).asGif().load(R.mipmap.icon_refresh_loading).into(imageLoading);
        }
        // Hook order: initView, initData(savedInstanceState), initListener, then the title bar,
        // then initData(). So initData() is the first hook that can rely on the title-bar views.
        initView();
        initData(savedInstanceState);
        initListener();
        initTitleBar();
        initData();

        // Runs after setContentView, so the transparent, dark-mode status bar applies to the final
        // window.
        toggleStatusBarMode();
    }

    public void toggleStatusBarMode() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        //透明状态栏
        CocoStatusBarUtils.transparentStatusBar(window);
        CocoStatusBarUtils.setDarkMode(window);
    }

    protected  void initData(Bundle savedInstanceState){};

    /**
     * Subclasses may override this to supply a view built in code, but they should still assign
     * view.
     */
    protected View getView() {
        view = View.inflate(this, getLayoutId(), null);
        return view;
    }

    /**
     * The cast requires the error view's parent to be a LinearLayout. Its height is set to the
     * screen height so it covers the content. A tap hides it again and calls retryRequest.
     */
    protected void showNetErrorView(){
        if(netErrorViewLayout!=null){
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) netErrorViewLayout.getLayoutParams();
            layoutParams.height= WindowUtil.getInstance().getScreenHeight();
            netErrorViewLayout.setLayoutParams(layoutParams);
            netErrorViewLayout.setVisibility(View.VISIBLE);
            netErrorViewLayout.setOnClickListener(v->{
                //重新加载
                retryRequest();
                netErrorViewLayout.setVisibility(View.GONE);
            });
        }
    }



    /**
     * Returns early when the layout has no titleBarLayout. After that, every title-bar view looked
     * up here must exist, because none of them is null-checked. Each resource or text hook is
     * called once to test and again to apply.
     */
    private void initTitleBar() {
        if(findViewById(R.id.titleBarLayout)==null){
            return;
        }
        netErrorViewLayout = findViewById(R.id.netErrorViewLayout);

        View backLayout = findViewById(R.id.backLayout);
        backLayout.setOnClickListener(v -> backListener(1));
        ImageView ivLeft = findViewById(R.id.titleLeftIv);
        TextView tvTxtLeft = findViewById(R.id.titleLeftTv);
        //左侧文字内容 优先级>图片
        if (!TextUtils.isEmpty(getTitleBackText())) {
            tvTxtLeft.setVisibility(View.VISIBLE);
            ivLeft.setVisibility(View.GONE);
            tvTxtLeft.setText(getTitleBackText());
        } else {
            tvTxtLeft.setVisibility(View.GONE);
            ivLeft.setVisibility(View.VISIBLE);
        }
        if (getTitleBackIv(ivLeft) != -1) {
            ivLeft.setImageResource(getTitleBackIv(ivLeft));
        }
        if(isHiddenBackLayout()){
            backLayout.setVisibility(View.GONE);
        }

        //用于设置分割的
        View mLinView = findViewById(R.id.titleBottomLinView);
        if (isShowTitleBottomView()) {
            mLinView.setVisibility(View.VISIBLE);
        } else {
            mLinView.setVisibility(View.GONE);
        }

        setTitle((TextView) findViewById(R.id.titleCenterTv));

        titleRightLayoutLeft = findViewById(R.id.titleRightLayoutLeft);
        ImageView titleRightIvLeft = findViewById(R.id.titleRightIvLeft);
        // Each right-side icon and its parent layout are made visible only when its hook returns a
        // resource id other than -1.
        if (getRightIvLeftResourceId(titleRightIvLeft) != -1) {
            titleRightIvLeft.setImageResource(getRightIvLeftResourceId(titleRightIvLeft));
            titleRightIvLeft.setVisibility(View.VISIBLE);
            titleRightLayoutLeft.setVisibility(View.VISIBLE);
        }


        View titleRightLayoutLeft1 = findViewById(R.id.titleRightLayoutLeft1);
        ImageView titleRightIvLeft1 = findViewById(R.id.titleRightIvLeft1);
        if (getRightIvLeftResourceId1(titleRightIvLeft1) != -1) {
            titleRightIvLeft1.setImageResource(getRightIvLeftResourceId1(titleRightIvLeft1));
            titleRightIvLeft1.setVisibility(View.VISIBLE);
            titleRightLayoutLeft1.setVisibility(View.VISIBLE);
        }

        titleRightLayout = findViewById(R.id.titleRightLayout);
        ImageView titleRightIv = findViewById(R.id.titleRightIv);
        if (getRightIvResourceId(titleRightIv) != -1) {
            titleRightIv.setImageResource(getRightIvResourceId(titleRightIv));
            titleRightIv.setVisibility(View.VISIBLE);
            titleRightLayout.setVisibility(View.VISIBLE);
        }

        titleRightBtn=  findViewById(R.id.titleRightBtn);
        // The returned text only decides whether the button is visible. It is not set on the
        // button here.
        if (TextUtils.isEmpty(getRightBtnText(titleRightBtn))) {
            titleRightBtn.setVisibility(View.GONE);
        } else {
            titleRightBtn.setVisibility(View.VISIBLE);
        }
        titleRightBtn.setOnClickListener(v->rightBtnClick());
        TextView titleRightTv = findViewById(R.id.titleRightTv);
        // Non-empty text shows titleRightLayout too, so text and icon share one click area.
        if (!TextUtils.isEmpty(getRightTvText(titleRightTv))) {
            titleRightTv.setText(getRightTvText(titleRightTv));
            titleRightLayout.setVisibility(View.VISIBLE);
            titleRightTv.setVisibility(View.VISIBLE);
        }
        // All click listeners are attached even when their views stay hidden, so the default empty
        // handlers are harmless.
        titleRightLayout.setOnClickListener(v -> {
            rightLayoutClick();
        });
        titleRightLayoutLeft.setOnClickListener(v -> rightLeftLayoutClick());
        titleRightLayoutLeft1.setOnClickListener(v -> rightLeftLayoutClick1());
    }

    /**
     * Sets up a vertical linear list with alpha fade-in. The item animation is skipped for the
     * first item, and isFirstOnly(false) replays it whenever an item comes into view. Nothing
     * happens if either argument is null.
     */
    protected void initAdapter(RecyclerView recyclerView, BaseQuickAdapter quickAdapter) {
        if (recyclerView == null || quickAdapter == null) {
            return;
        }
        // 有数据加入时添加加入动画
        // 初次进入页面时无加入动画，当No.1被添加进来的时候，No.0是没有动画的，可通过以下方式控制
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        quickAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        quickAdapter.setNotDoAnimationCount(1);
        quickAdapter.isFirstOnly(false);
        recyclerView.setAdapter(quickAdapter);

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }
    @Override
    protected void onDestroy() {
        // Leaves both activity stacks it joined in onCreate, so they keep no reference to a
        // destroyed activity.
        super.onDestroy();
        ActivityMangerUtils.getInstances().removeActivity(this);
        ActivityStackControlUtil.remove(this);

    }


}
