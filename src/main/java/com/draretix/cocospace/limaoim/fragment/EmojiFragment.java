package com.draretix.cocospace.limaoim.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.limaoim.emoji.EmojiUtils;
import com.draretix.cocospace.utils.WindowUtil;

/**
 * 功能描述：表情Fragment. A grid of the classic emoji; a tap hands the emoji's name to the listener,
 * and deleteLayout hands "" (callers treat it as backspace).
 */
public class EmojiFragment extends CocoBaseFragment {
    private static final int COLUMNS = 7;

    RecyclerView recyclerView;
    private IEmojiClick iEmojiClick;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_emoji_layout;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), COLUMNS));
        // EmojiAdapter puts width / 14 on each side of a 30 dp icon, so this width fills a row of 7.
        int width = WindowUtil.getInstance().getScreenWidth() - COLUMNS * WindowUtil.getInstance().dip2px(getActivity(), 30);
        EmojiAdapter adapter = new EmojiAdapter(EmojiUtils.getInstance().getEmojiIdsList(), Math.max(width, 0));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            Integer id = a.getItem(position);
            if (id != null && iEmojiClick != null) {
                iEmojiClick.onEmojiClick(EmojiUtils.getInstance().getNameById(id));
            }
        });
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void setTitle(TextView textView) {
    }

    public void onClick(View v) {
        if (v.getId() == R.id.deleteLayout && iEmojiClick != null) {
            iEmojiClick.onEmojiClick("");
        }
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setOnEmojiClick(IEmojiClick iEmojiClick) {
        this.iEmojiClick = iEmojiClick;
    }

    public interface IEmojiClick {
        void onEmojiClick(String emoji);
    }
}
