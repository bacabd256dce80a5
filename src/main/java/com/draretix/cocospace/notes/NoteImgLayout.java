/*
 * Builds a small image strip for a note from a list of image names. Each call inflates a fresh
 * item_note_img_layout view, loads up to three images into it through GlideUtil using
 * NetAddress.getImageUrl, and for longer lists shows a "+N" count over a cover view. A single
 * shared instance is reached through getInstance and holds no state between calls.
 */
package com.draretix.cocospace.notes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;

import java.util.List;

public class NoteImgLayout {
    private NoteImgLayout() {
    }
/**
 * Holder-class idiom: the instance is created when this nested class is first loaded, which
 * happens on the first getInstance call, and JVM class initialisation makes that creation happen
 * only once.
 */
private static class NoteImgLayoutBinder{
    public static NoteImgLayout noteImgLayout = new NoteImgLayout();
}
    public static NoteImgLayout getInstance() {
        return NoteImgLayoutBinder.noteImgLayout;
    }

    /**
     * Inflating with a null root means the layout's own root layout params are not applied against
     * a parent. The list must be non-null. An empty list matches no branch, so no images are
     * loaded and visibilities stay as the layout file sets them.
     */
    public View getShowImg(Context context,List<String> list) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.item_note_img_layout,null);

        ImageView iv1 = layoutView.findViewById(R.id.iv_1);
        ImageView iv2 = layoutView.findViewById(R.id.iv_2);
        ImageView iv3 = layoutView.findViewById(R.id.iv_3);
        View coverView = layoutView.findViewById(R.id.converView);
        TextView countTv = layoutView.findViewById(R.id.countTv);
        if (list.size()==1){
            GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(list.get(0)),iv1);
            iv1.setVisibility(View.VISIBLE);
            // Hidden slots use INVISIBLE rather than GONE, so they keep their space and the shown
            // images stay where they are.
            iv2.setVisibility(View.INVISIBLE);
            iv3.setVisibility(View.INVISIBLE);
            countTv.setVisibility(View.INVISIBLE);
            coverView.setVisibility(View.INVISIBLE);
        }else if (list.size()==2){
            GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(list.get(0)),iv1);
            GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(list.get(1)),iv2);
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            iv3.setVisibility(View.INVISIBLE);
            countTv.setVisibility(View.INVISIBLE);
            coverView.setVisibility(View.INVISIBLE);
        }else if (list.size()==3||list.size()>3){
            GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(list.get(0)),iv1);
            GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(list.get(1)),iv2);
            GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(list.get(2)),iv3);
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            iv3.setVisibility(View.VISIBLE);
            if (list.size()>3){
            // With 5 images, the first three are shown and countTv reads "+2" (5 - 3) on top of
            // the visible cover view.
            countTv.setText("+"+(list.size()-3));
            countTv.setVisibility(View.VISIBLE);
            coverView.setVisibility(View.VISIBLE);
            }else {
            countTv.setVisibility(View.INVISIBLE);
            coverView.setVisibility(View.INVISIBLE);
            }

        }
        return layoutView;
    }
}
