/*
 * Builds the views for the chat input's emoji and sticker panel and its function panel, then
 * forwards taps to listeners the caller registers. getInstance stores the given Context in a
 * static field that every view builder uses, so it must be called with a usable Context before
 * getEmojiView or getFunctionView. getEmojiView fills mDataList with one built-in emoji entry
 * followed by sticker groups parsed from the saved "stickers_json" preference, and creates one
 * page per entry. initMagicIndicator then builds one tab per mDataList entry and binds the tabs to
 * the ViewPager. Emoji taps go to iFaceLick, sticker taps to iGifClick and function items to
 * iFuncListener.
 */
package com.draretix.cocospace.limaoim.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draretix.cocospace.R;
import com.draretix.cocospace.adapter.CategoryPagerAdapter;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.limaoim.entity.FunctionEntity;
import com.draretix.cocospace.limaoim.fragment.EmojiFragment;
import com.draretix.cocospace.limaoim.fragment.FaceItemEntity;
import com.draretix.cocospace.limaoim.fragment.FunctionAdapter;
import com.draretix.cocospace.limaoim.fragment.StickerFrag;
import com.draretix.cocospace.limaoim.sticker.StickerGifEntity;
import com.draretix.cocospace.limaoim.sticker.service.StickerModel;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.SharedPreferencesUtil;
import com.draretix.cocospace.utils.WindowUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class FaceManger {
    /**
     * Static and overwritten on every getInstance call, so it holds the last Context passed in.
     */
    private static Context context;
    private FaceManger() {
    }

    public static FaceManger getInstance(Context context1) {
        context = context1;
        return FaceMangerBinder.faceManger;
    }

    private static class FaceMangerBinder {
        private static final FaceManger faceManger = new FaceManger();
    }

    /**
     * Page 0 is always the EmojiFragment, and page i (i ≥ 1) is a StickerFrag for mDataList entry
     * i. This keeps tab indexes and page indexes aligned.
     */
    public View getEmojiView(FragmentManager fragmentManager) {
        View mView = LayoutInflater.from(context).inflate(R.layout.panel_emoji_layout, null);
        MagicIndicator magicIndicator = mView.findViewById(R.id.magicIndicator);
        ViewPager mViewPager = mView.findViewById(R.id.viewPage);
        ArrayList<Fragment> fragList = new ArrayList<>();

        emojiFragment = new EmojiFragment();
        // The lambda reads iFaceLick when a tap happens, so setiFaceLick may be called after this
        // view is built, as long as it is set before the first emoji tap.
        emojiFragment.setOnEmojiClick(emstr -> iFaceLick.onEmojiClick(emstr));
        fragList.add(emojiFragment);
        List<String> title = new ArrayList<>();
        title.add("emoji");


        //获取贴图
        mDataList.clear();
        // Clearing first keeps repeated calls from stacking entries. The entry at index 0 stands
        // for the emoji page and carries a resource icon, so its tab shows an image.
        mDataList.add(new FaceItemEntity(R.mipmap.icon_face_emoji, "", ""));
        // When nothing is saved, StickerModel.getStickers() is called. This build then shows only
        // the emoji page, since mDataList holds just its first entry.
        String stickerStr = SharedPreferencesUtil.getInstance().getSP("stickers_json");
        if (!TextUtils.isEmpty(stickerStr)) {
            List<FaceItemEntity> stickerList = JSONObject.parseArray(stickerStr, FaceItemEntity.class);
            mDataList.addAll(stickerList);
        } else {
            StickerModel.getInstance().getStickers();
        }

        //初始化贴图列表
        if (mDataList.size() > 1) {
            // Starts at 1 to skip the emoji entry. For example, three saved sticker groups give
            // mDataList size 4: one emoji page and three sticker pages.
            for (int i = 1; i < mDataList.size(); i++) {
                StickerFrag stickerFrag = new StickerFrag();
                Bundle bundle = new Bundle();
                // The cast requires imgs to be an ArrayList at runtime.
                bundle.putStringArrayList("imgs", (ArrayList<String>) mDataList.get(i).imgs);
                stickerFrag.setArguments(bundle);
                // As with emoji taps, iGifClick is read when a tap happens, so setGifListener only
                // needs to run before the first sticker tap.
                stickerFrag.addOnStickClick(stickerGifEntity -> iGifClick.onGifClick(stickerGifEntity));
                fragList.add(stickerFrag);
            }
        }

        mViewPager.setAdapter(new CategoryPagerAdapter(fragmentManager, fragList, title));
        initMagicIndicator(magicIndicator, mViewPager);
        return mView;
    }

    public void setiFaceLick(IFaceLick iFaceLick) {
        this.iFaceLick = iFaceLick;
    }

    private EmojiFragment emojiFragment;
    private IFaceLick iFaceLick;

    /**
     * 表情回调 事件
     */
    public interface IFaceLick {
        void onEmojiClick(String emstr);
    }

    private IGifClick iGifClick;

    public interface IGifClick {
        void onGifClick(StickerGifEntity stickerGifEntity);
    }

    /**
     * 动态图片
     */
    List<FaceItemEntity> mDataList = new ArrayList<>();

    private void initMagicIndicator(MagicIndicator magicIndicator, final ViewPager mViewPager) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count equals mDataList's size, which matches the number of pages added
                // to fragList.
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View faceItemView = LayoutInflater.from(context).inflate(R.layout.panel_emoji_top_item_layout, null);
                ImageView imageView = faceItemView.findViewById(R.id.imageView);
                TextView nameTv = faceItemView.findViewById(R.id.nameTv);
                // Icon choice in order: a local resource id, then a remote icon prefixed with
                // NetAddress.getBaseStickerUrl(), otherwise the group name shown as text.
                if (mDataList.get(index).imgResourceId != 0) {
                    imageView.setImageResource(mDataList.get(index).imgResourceId);
                    imageView.setVisibility(View.VISIBLE);
                    nameTv.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(mDataList.get(index).icon)) {
                    GlideUtil.getInstance().showImg(context, NetAddress.getBaseStickerUrl() + mDataList.get(index).icon, imageView);
                    imageView.setVisibility(View.VISIBLE);
                    nameTv.setVisibility(View.GONE);
                } else {
                    nameTv.setText(mDataList.get(index).name);
                    imageView.setVisibility(View.GONE);
                    nameTv.setVisibility(View.VISIBLE);
                }

                commonPagerTitleView.setContentView(faceItemView);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {

                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                // Tapping a tab selects the page with the same index, relying on the tab and page
                // alignment set up in getEmojiView.
                commonPagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A white rounded fill with zero padding wraps the selected tab.
                WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
                wrapPagerIndicator.setHorizontalPadding(0);
                wrapPagerIndicator.setVerticalPadding(0);
                wrapPagerIndicator.setRoundRadius(10);
                wrapPagerIndicator.setFillColor(Color.parseColor("#ffffff"));
                return wrapPagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator following the pager's scrolling and page selection.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    public View getFunctionView() {
        View view = LayoutInflater.from(context).inflate(R.layout.panel_function_layout, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Function items are laid out in a vertical grid of four columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        FunctionAdapter functionAdapter = new FunctionAdapter(new ArrayList<>());
        functionAdapter.setNewData(getFunctionList());
        recyclerView.setAdapter(functionAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each item's offsets are converted from dp to pixels using the stored Context.
                outRect.left = WindowUtil.getInstance().dip2px(context, 20f);
                outRect.right = WindowUtil.getInstance().dip2px(context, 10f);
                outRect.bottom = WindowUtil.getInstance().dip2px(context, 5f);
                outRect.top =  WindowUtil.getInstance().dip2px(context, 20f);
            }
        });
        functionAdapter.setOnItemClickListener((adapter, view1, position) -> {
            FunctionEntity functionEntity = adapter.getItem(position);
            // Taps are ignored when no listener is set or the adapter returns no item for the
            // position.
            if (functionEntity != null && iFuncListener != null) {
                iFuncListener.onFuncLick(functionEntity);
            }
        });
        return view;
    }

    private List<FunctionEntity> getFunctionList() {
        List<FunctionEntity> functionEntityList = new ArrayList<>();
        // Holds a single entry with id 1, the album icon and the image label.
        functionEntityList.add(new FunctionEntity(1, R.mipmap.icon_func_album, context.getString(R.string.image)));
        return functionEntityList;
    }

    private IFuncListener iFuncListener;

    public interface IFuncListener {
        void onFuncLick(FunctionEntity functionEntity);
    }

    public void setFuncListener(IFuncListener iFuncListener) {
        this.iFuncListener = iFuncListener;
    }

    public void setGifListener(IGifClick iGifClick) {
        this.iGifClick = iGifClick;
    }
}
