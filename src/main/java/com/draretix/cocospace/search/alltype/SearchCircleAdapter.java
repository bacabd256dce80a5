/*
 * Renders circle search results as rows showing a name, logo, synopsis and member count. The
 * current keyword is highlighted inside the name. The activity sets the keyword through
 * setKeyWord, which redraws the rows so that the highlight follows the new query.
 */
package com.draretix.cocospace.search.alltype;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.circle.CircleEntity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.StringUtils;

import java.util.List;

public class SearchCircleAdapter extends BaseQuickAdapter<CircleEntity, BaseViewHolder> {


  /**
   * Stays null until setKeyWord runs. convert passes it to findSearch unchanged.
   */
  private String keyWord;

  public SearchCircleAdapter(List<CircleEntity> data) {
    super(R.layout.item_search_circle_layout, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, CircleEntity item) {
    // An empty name is set as it is. Only a non-empty name goes through findSearch with the accent
    // colour.
    if (TextUtils.isEmpty(item.name)) {
      helper.setText(R.id.nameTv, item.name);
    } else {
      helper.setText(R.id.nameTv, StringUtils.findSearch(ContextCompat.getColor(mContext, R.color.colorAccent), item.name,
          keyWord));
    }
    GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(item.logoImg), (ImageView) helper.getView(R.id.avatarIv));
    helper.setText(R.id.descTv, item.synopsis);
    // The count and the unit string are joined with no separator between them.
    helper.setText(R.id.countTv, item.memberNum + mContext.getString(R.string.people));
  }

  public void setKeyWord(String keyWord) {
    this.keyWord = keyWord;
    notifyDataSetChanged();
  }
}
