/*
 * Fills each row of the recommended-expo list from an ExpoItemEntity. The title shows the title
 * field for type 5 and the content otherwise. The time shows the update date for type 3 and the
 * creation date otherwise. The author shows the nickname for release type 1 and the enterprise
 * name otherwise. The right-hand column is 83 dp tall when the item has a picture and wraps its
 * content when it has none.
 */
package com.draretix.cocospace.expo;

import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.utils.WindowUtil;

import java.util.List;

public class RecommonExpoAdapter extends BaseQuickAdapter<ExpoItemEntity, BaseViewHolder> {


  public RecommonExpoAdapter(List<ExpoItemEntity> data) {
    super(R.layout.item_recommend_expo_layout, data);
  }

  @Override
  protected void convert(BaseViewHolder baseViewHolder, ExpoItemEntity expoItemEntity) {
    Log.e("设置内容了：", expoItemEntity.content + "|");
    if (expoItemEntity.type == 5) {
      baseViewHolder.setText(R.id.titleTv, expoItemEntity.title);
    } else {
      baseViewHolder.setText(R.id.titleTv, expoItemEntity.content);

    }

    baseViewHolder.setText(R.id.timeTv,
        TimeUtils.getInstance().getTimeFormatText(mContext,
            expoItemEntity.type == 3 ? expoItemEntity.updateDate : expoItemEntity.createDate));
    if (expoItemEntity.releaseType == 1) {
      baseViewHolder.setText(R.id.authorNameTv, expoItemEntity.nickName);
    } else {
      baseViewHolder.setText(R.id.authorNameTv, expoItemEntity.enterpriseName);
    }
    LinearLayout linearLayout = baseViewHolder.getView(R.id.rightLayout);
    ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
    // mainUrl takes priority. Only when it is empty does the first entry of imgs supply the
    // picture, and when neither is present the image is set to GONE.
    if (TextUtils.isEmpty(expoItemEntity.mainUrl)) {
      if (expoItemEntity.imgs != null && expoItemEntity.imgs.size() > 0) {
        GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(expoItemEntity.imgs.get(0)),
            (ImageView) baseViewHolder.getView(R.id.imageView));
        layoutParams.height = WindowUtil.getInstance().dip2px(mContext, 83);
        baseViewHolder.setGone(R.id.imageView, true);
      } else {
        baseViewHolder.setGone(R.id.imageView, false);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

      }

    } else {
      layoutParams.height = WindowUtil.getInstance().dip2px(mContext, 83);
      baseViewHolder.setGone(R.id.imageView, true);
      GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(expoItemEntity.mainUrl),
          (ImageView) baseViewHolder.getView(R.id.imageView));
    }
    // Every branch above assigns a height before it is applied here, so a recycled row never keeps
    // the height left by the previous item.
    linearLayout.setLayoutParams(layoutParams);

    // The divider is hidden only under the last row, for example position 9 in a list of 10.
    if (baseViewHolder.getAdapterPosition() == getData().size() - 1) {
      baseViewHolder.setGone(R.id.viewLine, false);
    } else {
      baseViewHolder.setGone(R.id.viewLine, true);
    }
  }
}
