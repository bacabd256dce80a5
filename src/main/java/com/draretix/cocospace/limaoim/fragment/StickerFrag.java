/*
 * Shows a list of sticker image URLs taken from the fragment's arguments in a four-column
 * staggered grid. A tapped sticker is passed to the registered IStickeClick. getDataBundle keeps
 * the imgs list, and initData wraps each URL in a StickerGifEntity and replaces the adapter's
 * data. initListener and initData use the adapter that initView creates. The refresh layout allows
 * overscroll but neither refresh nor load-more.
 */
package com.draretix.cocospace.limaoim.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.limaoim.sticker.StickerAdapter;
import com.draretix.cocospace.limaoim.sticker.StickerGifEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：贴纸Fragment
 */
public class StickerFrag extends CocoBaseFragment {

    RecyclerView gifRecyclerView;
    SmartRefreshLayout refreshLayout;
    private StickerAdapter stickerAdapter;
    List<String> imgs;

    private IStickeClick iStickeClick;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_sticker_layout;
    }

    @Override
    protected void initView() {
        refreshLayout.setEnableRefresh(false);
        gifRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        // The adapter starts empty, and a null or empty imgs list leaves it empty.
        stickerAdapter = new StickerAdapter(new ArrayList<>());
        gifRecyclerView.setAdapter(stickerAdapter);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableLoadMore(false);//决定是否可以上拉加载
        refreshLayout.setEnableRefresh(false);
        stickerAdapter.setOnItemClickListener((adapter, view, position) -> {
            StickerGifEntity stickerGifEntity = adapter.getItem(position);
            // Taps are ignored until addOnStickClick sets a listener; the check runs on every tap.
            if (null != stickerGifEntity && null != iStickeClick) {
                iStickeClick.onClick(stickerGifEntity);
            }
        });
    }

    @Override
    protected void initData() {
        if (null != imgs && imgs.size() > 0) {
            List<StickerGifEntity> stickerGifEntityList = new ArrayList<>();
            int size = imgs.size();
            for (int i = 0; i < size; i++) {
                StickerGifEntity stickerGifEntity = new StickerGifEntity();
                stickerGifEntity.url = imgs.get(i);
                stickerGifEntityList.add(stickerGifEntity);
            }
            stickerAdapter.setNewData(stickerGifEntityList);
        }
    }

    @Override
    protected void getDataBundle(Bundle bundle) {
        super.getDataBundle(bundle);
        // A missing imgs key gives null, which initData treats like an empty list.
        imgs = bundle.getStringArrayList("imgs");
    }

    @Override
    protected void setTitle(TextView textView) {

    }


    public void addOnStickClick(IStickeClick stickeClick) {
        this.iStickeClick = stickeClick;
    }

    public interface IStickeClick {
        void onClick(StickerGifEntity stickeEntity);
    }
}
