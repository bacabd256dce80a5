/*
 * Connects the dynamic detail view to DynamicModel. Each contract method starts a model request
 * and, in the callback, either pushes the result to the view if it is still reachable or shows the
 * failure message as a toast. The view is held weakly, so a callback that arrives after the view
 * is gone updates nothing. resetPraiseView and getItemView build the row of praiser avatars
 * directly from a praise list.
 */
package com.draretix.cocospace.expo.dynamic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class DynamicPresenter implements DynamicContract.DynamicPresenter {
    /**
     * Weak, so a pending request does not keep the view alive. Every view update checks get() for
     * null first.
     */
    private WeakReference<DynamicContract.DynamicView> wk;

    public DynamicPresenter(DynamicContract.DynamicView view) {
        wk = new WeakReference<>(view);
    }

    @Override
    public void getDynamicDetail(String id) {
        DynamicModel.getInstance().getDynamicDetail(id, (code, msg, entity) -> {
            // A success updates the view, netError switches to the error view, and any other
            // failure shows msg as a toast.
            if (code == HttpResponseCode.success && wk != null && wk.get() != null) {
                wk.get().setDynamicView(entity);
            } else if (code == HttpResponseCode.netError && wk != null && wk.get() != null) {
                wk.get().showNetErrorView();
            } else if (code != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });

    }

    @Override
    public void getDynamicPraiseList(String fid) {
        DynamicModel.getInstance().getPariseList(fid, (code, msg, entity) -> {
            // Unlike getDynamicDetail, this has no net-error branch, so a netError failure is also
            // shown as a toast.
            if (code == HttpResponseCode.success && wk != null && wk.get() != null) {
                wk.get().setDynamicPraiseList(entity);
            } else if (code != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void getDynamicReplayList(String id) {
    }

    @Override
    public void deletedynamic(String fid) {
        DynamicModel.getInstance().deletedynamic(fid, (code, msg) -> {
            if (code == HttpResponseCode.success && wk != null && wk.get() != null) {
                // On success the view is told to exit, since the dynamic it shows was deleted.
                wk.get().exit();
            } else if (code != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void deleteCircleDynamic(String cid, String fid) {
        // Has the same outcomes as deletedynamic; only the request differs, because it also names
        // the circle.
        DynamicModel.getInstance().deleteCircleDynamic(cid, fid, (code, msg) -> {
            if (code == HttpResponseCode.success && wk != null && wk.get() != null) {
                wk.get().exit();
            } else if (code != HttpResponseCode.success) {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    /**
     * Rebuilds the row from scratch: existing avatars are removed first, so repeated calls never
     * stack them. Only the first 6 entries are considered, and entries with an empty uid are
     * skipped rather than replaced. For example, a list of 8 whose third item lacks a uid shows 5
     * avatars.
     */
    public void resetPraiseView(Context context, LinearLayout praiseImgLayout, List<PraiseEntity> entities) {
        praiseImgLayout.removeAllViews();
        // A null list leaves the row empty, because the old views were already removed.
        if (entities == null) {
            return;
        }
        int size = Math.min(entities.size(), 6);
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(entities.get(i).uid)) {
                praiseImgLayout.addView(getItemView(context, entities.get(i)));
            }
        }
    }

    private View getItemView(Context context, PraiseEntity praiseEntity) {
        // Inflated without a parent, so the item root's XML layout params are not applied, and
        // addView supplies default ones.
        View v = LayoutInflater.from(context).inflate(R.layout.item_avatar_layout, null);
        CircleTextImageView circleTextImageView = (CircleTextImageView) v.findViewById(R.id.circleTvImg);
        ImageView headerView = (ImageView) v.findViewById(R.id.avatarIv);
        // Both the image view and the circle text view are handed to GlideUtil together with the
        // name and photo, and GlideUtil decides how the avatar is drawn.
        GlideUtil.getInstance().setHeader(context, headerView, circleTextImageView, praiseEntity.name, praiseEntity.photo);
        v.findViewById(R.id.avatarLayout).setOnClickListener(v1 -> {
            //jump to the user's personal page
            if (!TextUtils.isEmpty(praiseEntity.uid)) {
                Intent intent = new Intent(context, PersonalDetailActivity.class);
                intent.putExtra("uid", praiseEntity.uid);
                intent.putExtra("source", 3);
                context.startActivity(intent);
            }
        });
        return v;
    }
}
