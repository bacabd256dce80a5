/*
 * Shows one creator's summary (name, avatar, task total and pending count) above a
 * CommonTaskFragment placed in fragmentLayout. The CreatorUserEntity comes from the Intent built
 * by ArrangeForMeUserListActivity. Without it, the header stays unfilled and the fragment gets no
 * creator argument. The @BindView fields are filled by ArrangeForMeTaskActivity_ViewBinding.
 */
package com.draretix.cocospace.work.task.arrange;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.work.fragment.CommonTaskFragment;
import com.thinkcool.circletextimageview.CircleTextImageView;

public class ArrangeForMeTaskActivity extends CocoBaseActivity {

    CommonTaskFragment commonTaskFragment;
    @BindView(R.id.avatarIv)
    ImageView avatarIv;
    @BindView(R.id.circleTvImg)
    CircleTextImageView circleTextImageView;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.taskCountTv)
    TextView taskCountTv;
    @BindView(R.id.taskUntreatedCountTv)
    TextView taskUntreatedCountTv;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_arrange_task_layout;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void setTitle(TextView title) {
        title.setText(R.string.arranged_for_me);
    }

    @Override
    protected void initView() {
        // This may be null, so each use below is guarded.
        CreatorUserEntity creatorUserEntity = getIntent().getParcelableExtra("creatorUserEntity");
        if (creatorUserEntity != null) {
            taskCountTv.setText(creatorUserEntity.totalCount + getString(R.string.task));
            taskUntreatedCountTv.setText("" + creatorUserEntity.pendingDisposalNum);
            nameTv.setText(creatorUserEntity.name);
            GlideUtil.getInstance().setHeader(this, avatarIv, circleTextImageView, creatorUserEntity.name, creatorUserEntity.headPortraitUrl);
        }
        // When the container already holds a CommonTaskFragment, as after a restore, that fragment
        // is reused and the method returns before a second one is added.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentLayout) instanceof CommonTaskFragment) {
            commonTaskFragment = (CommonTaskFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
            return;
        }
        // The fragment's arguments are type 3 and, when the entity is present, its creator id.
        commonTaskFragment = new CommonTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        if (creatorUserEntity != null) {
            bundle.putString("creator", creatorUserEntity.creator);
        }
        commonTaskFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentLayout, commonTaskFragment).commit();
    }
}
