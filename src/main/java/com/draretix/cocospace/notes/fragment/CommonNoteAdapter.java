/*
 * Renders one note per list row, turning each NoteEntity into the views of
 * item_common_note_layout. The title and HTML-stripped content are shown plainly or with the
 * shared search key highlighted in the accent colour. Flags on the entity drive the share read
 * count, star, top and unread markers, the "from" line and the image strip. The search key is the
 * only state kept between rows, and setting it rebinds every row.
 */
package com.draretix.cocospace.notes.fragment;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.notes.NoteEntity;
import com.draretix.cocospace.notes.NoteImgLayout;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.shuyu.textutillib.RichTextView;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;

public class CommonNoteAdapter extends BaseQuickAdapter<NoteEntity, BaseViewHolder>  {


	private String searchKey;

	public CommonNoteAdapter(List<NoteEntity> data) {
		super(R.layout.item_common_note_layout, data);
	}


	@Override
	protected void convert(BaseViewHolder helper, NoteEntity item) {
		// Tags are stripped once here, so both the emptiness check and the highlighted text use
		// the plain content.
		String  contentStr = StringUtils.delHTMLTag(item.content);
		if (!TextUtils.isEmpty(searchKey)){
			helper.setText(R.id.titleTv,StringUtils.findSearch(ContextCompat.getColor(mContext,R.color.colorAccent),item.title,searchKey));
		}else{
			helper.setText(R.id.titleTv, item.title);
		}

		// With no title, a flagged or unread note keeps the title view INVISIBLE so it still takes
		// its space, apparently leaving room for the markers; any other untitled note removes it
		// entirely with GONE.
		if (TextUtils.isEmpty(item.title)){
			if (item.top == 1||item.starSign ==1||item.topFlag==1||item.statSignFlag==1||item.readStatus==0){
				helper.setVisible(R.id.titleTv, false);
			}else{
				helper.setGone(R.id.titleTv, false);

			}

		}else {
			helper.setGone(R.id.titleTv, true);
		}






		RichTextView contentTv =  helper.getView(R.id.contentTv);
		// setGone takes "visible", so these markers show when the condition is true; either of the
		// two star or top flags is enough.
		helper.setGone(R.id.readCountTv,item.isShare==1);
		helper.setGone(R.id.starTagIv,item.starSign ==1 || item.statSignFlag==1);
		helper.setGone(R.id.topTagIv,item.top == 1 || item.topFlag==1);
		if(item.isShare==1){
			helper.setText(R.id.readCountTv,MessageFormat.format(mContext.getString(R.string.read_count),item.orginalReadCount));
		}
		if(!TextUtils.isEmpty(contentStr)){
			helper.setGone(R.id.contentTv,true);
			// Emoji are drawn 23dp high, converted to pixels for this screen.
			contentTv.setEmojiSize(WindowUtil.getInstance().dip2px(mContext,23));
			contentTv.setEmojiVerticalAlignment(2);
			if (!TextUtils.isEmpty(searchKey)){
				// While searching, the highlighted text is set directly and setRichText is
				// skipped.
				helper.setText(R.id.contentTv,StringUtils.findSearch(ContextCompat.getColor(mContext,R.color.colorAccent),contentStr,searchKey));
			}else{
				contentTv.setRichText(contentStr);
			}
		}else{
			helper.setGone(R.id.contentTv,false);
		}
		helper.setText(R.id.timeTv,TimeUtils.getInstance().getShowDateAndMinute(item.createDate));

		//已读未读
		helper.setGone(R.id.readIv,item.readStatus==0);
		// A creator other than the logged-in uid wins over the share label, so a note both foreign
		// and shared reads "from: name".
		if(!TextUtils.isEmpty(item.creator) && !item.creator.equals(Token.getUid())){
			helper.setGone(R.id.fromTv,true);
			helper.setText(R.id.fromTv,mContext.getString(R.string.form)+"："+item.createName);
		}else if(item.isShare==1){
			helper.setGone(R.id.fromTv,true);
			helper.setText(R.id.fromTv,R.string.shared);
		}else{
			helper.setGone(R.id.fromTv,false);
		}


		// Type 0 gets smaller grey text, and every other type gets larger darker text.
		if (item.type==0){
			contentTv.setTextSize(14);
			helper.setTextColor(R.id.contentTv,ContextCompat.getColor(mContext,R.color.color555));
		}else{
			contentTv.setTextSize(16);
			helper.setTextColor(R.id.contentTv,ContextCompat.getColor(mContext,R.color.color313131));
		}
		LinearLayout imgLayout = helper.getView(R.id.imgLayout);
		// Rows are recycled, so images from the previous note must be cleared before adding this
		// note's.
		imgLayout.removeAllViews();
		if (!TextUtils.isEmpty(item.imgs)){
			imgLayout.setVisibility(View.VISIBLE);
			// imgs is a comma-separated list, so "a.jpg,b.jpg" yields two entries for the image
			// layout.
			imgLayout.addView(NoteImgLayout.getInstance().getShowImg(mContext,Arrays.asList(item.imgs.split(","))));
		}else{
			imgLayout.setVisibility(View.GONE);
		}


		helper.addOnClickListener(R.id.contentlayout,R.id.shareIv,R.id.deleteIv,R.id.topIv,R.id.starIv);
		((SwipeMenuLayout)helper.getView(R.id.swipeView)).quickClose();



	}



	/**
	 * Used both before data arrives and after each first page, so highlighting follows the current
	 * key.
	 */
	public void setSearchKey(String key){
		searchKey = key;

		notifyDataSetChanged();
	}
}
