/*
 * Abstract base for the app's fragments. onCreateView inflates the subclass layout once and caches
 * it in mContentView. On later calls it reuses the cached view after removing it from its old
 * parent, so the init hooks and title-bar setup normally run only once per fragment instance. If
 * the layout has a titleBarLayout, the shared back button is hidden. A left icon, centre title and
 * right icon/text are then wired from hooks that return -1 or "" for "leave as is".
 */
package com.draretix.cocospace.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draretix.cocospace.R;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.utils.CocoDialogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class CocoBaseFragment extends Fragment {
    /**
     * Cached root view; a non-null value is what stops the init hooks from running again.
     */
    protected View mContentView;

    protected abstract void initPresenter();

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void setTitle(TextView tvTitle);


    protected void leftLayoutClick() {
    }

    protected void rightLayoutClick() {
    }

    protected void rightLayoutClick(View view) {
    }

    protected int getLeftIvResourceId() {
        return -1;
    }

    protected int getRightIvResourceId() {
        return -1;
    }

    protected String getRightTvText() {
        return "";
    }

    protected void getRightView(ImageView imageView) {
    }

    /**
     * 是否隐藏系统栏
     */
    protected boolean isHiddenSystemTitleBar() {
        return false;
    }

    protected boolean isShowTitleBottomView() {
        return true;
    }

    /**
     * Called on every onCreateView when arguments exist, including calls that reuse the cached
     * view.
     */
    protected void getDataBundle(Bundle params) {
    }

    /**
     * 入口
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are delivered before the cached-view check, so the hook sees them even when
        // the init steps are skipped.
        if (getArguments() != null) {
            getDataBundle(getArguments());
        }
        if (mContentView == null) {
            // A layout id of 0 leaves mContentView null. The hooks still run, null is returned,
            // and because nothing was cached they run again on the next onCreateView.
            if (getLayoutId() != 0) {
                mContentView = inflater.inflate(getLayoutId(), container, false);
                ButterKnife.bind(this, mContentView);
            }
            // Unlike the activity base, initView runs before initPresenter, and the title bar is
            // set up last.
            initView();
            initPresenter();
            initData();
            initListener();
            initTitleBar();
            //适配GIF
            ImageView imageLoading= mContentView == null ? null : (ImageView) mContentView.findViewById(R.id.refreshLoadingIv);
            if(imageLoading!=null){
                Glide.with(this).asGif().load(R.mipmap.icon_refresh_loading).into(imageLoading);
            }
        } else {
            // A reused view may still be attached to the container from the previous view
            // creation, and it must be detached before it is returned.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    protected void showDialog(String content){
        CocoDialogUtils.getInstance().showDialog(getActivity(),content);
    }

    protected void showDialog(String content, CocoDialogUtils.IClickListener iClickListener){
        CocoDialogUtils.getInstance().showDialog(getActivity(),content,iClickListener);
    }

    /**
     * Once titleBarLayout is found, the other title-bar views are assumed to exist, because none
     * is null-checked.
     */
    private void initTitleBar() {
        if (mContentView == null) {
            return;
        }
        if (mContentView.findViewById(R.id.titleBarLayout) == null) {
            return;
        }
        //系统栏
        mContentView.findViewById(R.id.backLayout).setVisibility(View.GONE);
        if (getLeftIvResourceId() != -1) {
            View leftLayout = mContentView.findViewById(R.id.leftLayout);
            leftLayout.setVisibility(View.VISIBLE);
            ImageView ivLeft = mContentView.findViewById(R.id.ivLeft);
            ivLeft.setImageResource(getLeftIvResourceId());
            ivLeft.setVisibility(View.VISIBLE);
            leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftLayoutClick();
                }
            });
        }

        setTitle((TextView) mContentView.findViewById(R.id.titleCenterTv));

        //用于设置分割的
        View mLinView = mContentView.findViewById(R.id.titleBottomLinView);
        if (isShowTitleBottomView()) {
            mLinView.setVisibility(View.VISIBLE);
        } else {
            mLinView.setVisibility(View.GONE);
        }

        View titleRightLayout = mContentView.findViewById(R.id.titleRightLayout);
        ImageView titleRightIv = mContentView.findViewById(R.id.titleRightIv);
        // getRightView is called only when a right icon is set, so subclasses can further adjust
        // that icon.
        if (getRightIvResourceId() != -1) {
            titleRightIv.setImageResource(getRightIvResourceId());
            titleRightIv.setVisibility(View.VISIBLE);
            titleRightLayout.setVisibility(View.VISIBLE);
            getRightView(titleRightIv);
        }
        TextView titleRightTv = mContentView.findViewById(R.id.titleRightTv);
        // The text is set and the layout shown, but the text view's own visibility is not changed
        // here.
        if (!TextUtils.isEmpty(getRightTvText())) {
            titleRightTv.setText(getRightTvText());
            titleRightLayout.setVisibility(View.VISIBLE);
        }
        // A tap calls both rightLayoutClick overloads, first without and then with the clicked
        // view, so a subclass should override only one of them.
        titleRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightLayoutClick();
                rightLayoutClick(v);
            }
        });
    }


    /**
     * 设置适配器
     */
    protected void initAdapter(RecyclerView recyclerView, BaseQuickAdapter quickAdapter) {
        if (recyclerView == null || quickAdapter == null) {
            return;
        }
        // 有数据加入时添加加入动画
        // 初次进入页面时无加入动画，当No.1被添加进来的时候，No.0是没有动画的，可通过以下方式控制
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        quickAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        quickAdapter.setNotDoAnimationCount(1);
        quickAdapter.isFirstOnly(false);
        recyclerView.setAdapter(quickAdapter);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {//不能做耗时操作,接收消息的界面,需要重新获取最新的数据
    }



}
