/*
 * Shows who a note was shared with and how many of them read it. `initPresenter` reads the "list"
 * extra and guarantees a non-null list. `initView` and `setTitle` both read that list, so they
 * depend on `initPresenter` having run first. The title counts entries with `readFlag` 1, and each
 * row shows avatar, name and read state.
 */
package com.draretix.cocospace.notes.read;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记阅读情况: the users a note was shared with (extra "list", ArrayList of ReadUserEntity), each
 * marked read or unread.
 */
public class NoteReadUserListActivity extends CocoBaseActivity {
    private List<ReadUserEntity> list;

    @Override
    protected int getLayoutId() {
        return R.layout.act_note_read_user_list_layout;
    }

    @Override
    protected void initPresenter() {
        // With no extra, the list is empty: the title shows "0/0" and the list has no rows.
        list = getIntent().getParcelableArrayListExtra("list");
        if (list == null) {
            list = new ArrayList<>();
        }
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        initAdapter(recyclerView, new ReadUserAdapter(list));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        // Example: flags 1, 0 and 1 give a title ending in "2/3".
        int read = 0;
        for (ReadUserEntity entity : list) {
            if (entity.readFlag == 1) {
                read++;
            }
        }
        tvTitle.setText(getString(R.string.read_count) + " " + read + "/" + list.size());
    }

    private static class ReadUserAdapter extends BaseQuickAdapter<ReadUserEntity, BaseViewHolder> {
        ReadUserAdapter(List<ReadUserEntity> data) {
            super(R.layout.item_note_read_user_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReadUserEntity item) {
            GlideUtil.getInstance().showUserAvatar(mContext, NetAddress.getImageUrl(item.headPortraitUrl),
                    (ImageView) helper.getView(R.id.avatarIv));
            helper.setText(R.id.nameTv, item.name);
            // Any flag other than 1 shows as unread.
            helper.setText(R.id.readTv, item.readFlag == 1 ? R.string.read : R.string.unread);
        }
    }
}
