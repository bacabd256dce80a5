/*
 * Builds the Android views that show a post's pictures, picking a fixed layout by how many
 * pictures there are and returning it inflated and filled. getImgLayout and getImgSmall are the
 * two entry points. The first turns every path into a full URL and takes an ImageWatcherHelper so
 * taps can open a viewer. The second feeds a smaller preview and passes no helper. Both pad an
 * eight-picture list to nine with an empty entry at index 4, the centre of a 3x3 grid, and counts
 * without their own layout fall back to a three-column RecyclerView grid; fixed layouts go through
 * addClick for loading, GIF marks and taps.
 */
package com.draretix.cocospace.expo;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.imagewatcher.ImageWatcherHelper;
import com.shuyu.textutillib.RichTextBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImgViewManager {

    /**
     * Private so the holder below is the only place an instance is created.
     */
    private ImgViewManager() {
    }

    /**
     * Holder idiom: the JVM initialises this nested class, and so creates the single instance,
     * only when getInstance first touches it.
     */
    private static class ImgViewManagerBinder {
        private static final ImgViewManager imgViewManager = new ImgViewManager();
    }

    public static ImgViewManager getInstance() {
        return ImgViewManagerBinder.imgViewManager;
    }


    /**
     * 获取动态里的图片
     *
     * @param imgList
     * @return
     */
    public View getImgLayout(ImageWatcherHelper iwHelper, Context context, List<String> imgList, boolean limit) {
        // A new list is built so the caller's imgList is never changed here, unlike getImgSmall.
        List<String> tempImgs = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            tempImgs.add(NetAddress.getImageUrl(imgList.get(i)));
        }
        // Eight pictures become nine by inserting an empty string at index 4, so the grid shows
        // rows of 3, 3 and 3 with the centre cell holding the blank entry; showImg_average later
        // strips the blank when building the viewer list.
        if (tempImgs.size() == 8) {
            tempImgs.add(4, "");
        }
        // Counts 1 to 5 and 7 have dedicated layouts; 6 and 9 go to the even grid with margin 62,
        // and after the padding above a list can no longer have size 8 here.
        switch (tempImgs.size()) {
            case 1:
                return showImg_1(iwHelper, context, tempImgs.get(0), limit);
            case 2:
                return showImg_2(iwHelper, context, tempImgs);
            case 3:
                return showImg_3(iwHelper, context, tempImgs);
            case 4:
                return showImg_4(iwHelper, context, tempImgs);
            case 5:
                return showImg_5(iwHelper, context, tempImgs);
            case 6:
            case 8:
            case 9:
                return showImg_average(iwHelper, context, tempImgs, 62);
            case 7:
                return showImg_7(iwHelper, context, tempImgs);
        }
        // Reached for zero pictures or more than nine, which also get the even three-column grid.
        return showImg_average(iwHelper, context, tempImgs, 62);
    }

    /**
     * 单张图片时显示
     *
     * @param context
     * @param imageUrl
     * @return
     */
    private View showImg_1(ImageWatcherHelper iwHelper, Context context, String imageUrl, boolean limit) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_expo_img_1_layout, null);
        FrameLayout frameLayout = view.findViewById(R.id.contentLayout);
        ImageView imageView = view.findViewById(R.id.imageView1);
        ImageView gifIv = view.findViewById(R.id.gifIv);

        //变更layout布局大小
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();

        String width = null;
        String height = null;
        // StringUtils.urlSplit is expected to map query keys to values, so width and height stay
        // null when the URL has no such parameters.
        HashMap<String, String> map = StringUtils.urlSplit(imageUrl);
        if (map != null) {
            if (map.containsKey("width")) {
                width = map.get("width");
            }
            if (map.containsKey("height")) {
                height = map.get("height");
            }
        }

        // With limit, the height is forced into the range from one third of the screen height up
        // to three quarters of it, and the width defaults to the screen width less 30dp.
        if (limit) {
            //图片高不小于屏幕高的1/3, 不小于屏幕高时取屏幕高的3/4
            int temp_h = 0;
            int temp_w = 0;
            // Both values must be present to be used; if either is missing both fall back to the
            // defaults below. Integer.valueOf throws NumberFormatException on non-numeric text.
            if (!TextUtils.isEmpty(height) && !TextUtils.isEmpty(width)) {
                temp_h = Integer.valueOf(height);
                temp_w = Integer.valueOf(width);
            }
            if (temp_h == 0) {
                // Default height in pixels when the URL gives none.
                temp_h = 417;
            }
            if (temp_w == 0) {
                temp_w = WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(context, 30f);
            }
            // Integer division happens before the multiply: on a 1920 px tall screen a 2000 px
            // picture gets 1920 / 4 * 3 = 1440.
            if (temp_h >= WindowUtil.getInstance().getScreenHeight()) {
                temp_h = WindowUtil.getInstance().getScreenHeight() / 4 * 3;
            }
            // Lower bound, checked after the upper one: on that 1920 px screen the default 417 is
            // raised to 640.
            if (temp_h < WindowUtil.getInstance().getScreenHeight() / 3) {
                temp_h = WindowUtil.getInstance().getScreenHeight() / 3;
            }
            layoutParams.height = temp_h;
            layoutParams.width = temp_w;
            frameLayout.setLayoutParams(layoutParams);
        } else {
            // Without limit, the picture keeps its aspect ratio while the longer side is capped,
            // then each side is raised to a minimum on its own.
            if (!TextUtils.isEmpty(height) && !TextUtils.isEmpty(width)) {
                int h = Integer.valueOf(height);
                int w = Integer.valueOf(width);
                int temp_h;
                int temp_w;
                // Landscape: width is capped at 211dp and height follows the ratio. A 1000x500
                // picture at density 3 caps width at 633 px and gets height 633 * 0.5 = 316.
                if (w > h) {
                    float f = ((float) h) / w;
                    if (w > WindowUtil.getInstance().dip2px(context, 211f)) {
                        w = WindowUtil.getInstance().dip2px(context, 211f);
                    }
                    temp_h = (int) (w * f);
                    temp_w = w;
                } else {
                    // Portrait or square: height is capped at 258dp and width follows the ratio,
                    // so 500x1000 at density 3 gives height 774 and width 387.
                    float f = ((float) w) / h;
                    if (h > WindowUtil.getInstance().dip2px(context, 258f)) {
                        h = WindowUtil.getInstance().dip2px(context, 258f);
                    }
                    temp_w = (int) (h * f);
                    temp_h = h;
                }
                // Minimums are one fifth of the screen width and one sixth of the screen height,
                // applied separately, so the ratio is not kept when one bound kicks in: on a
                // 1080x1920 screen the 633x316 example above becomes 633x320.
                if (temp_w < WindowUtil.getInstance().getScreenWidth() / 5) {
                    temp_w = WindowUtil.getInstance().getScreenWidth() / 5;
                }
                if (temp_h < WindowUtil.getInstance().getScreenHeight() / 6) {
                    temp_h = WindowUtil.getInstance().getScreenHeight() / 6;
                }
                layoutParams.height = temp_h;
                layoutParams.width = temp_w;
                frameLayout.setLayoutParams(layoutParams);
            }
        }
        //显示图片
        GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(imageUrl), imageView);

        // Index 0 links the single view to its URL so addClick and the viewer see one-entry
        // collections like the multi-picture layouts.
        SparseArray<ImageView> mapping = new SparseArray<>();
        mapping.append(0, imageView);
        List<String> dataList = new ArrayList<>();
        dataList.add(imageUrl);
        List<ImageView> gifList = new ArrayList<>();
        gifList.add(gifIv);
        // Without a helper the GIF mark is hidden and no tap handler is attached; addClick is the
        // only place that sets the mark's visibility.
        if (iwHelper != null) {
            addClick(context, iwHelper, gifList, mapping, dataList);
        } else {
            gifIv.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 有两张图片时显示
     *
     * @param context
     * @param imgList
     * @return
     */
    private View showImg_2(ImageWatcherHelper iwHelper, Context context, List<String> imgList) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_expo_img_2_layout, null);
        ImageView imageView1 = view.findViewById(R.id.imageView1);
        ImageView imageView2 = view.findViewById(R.id.imageView2);
        ImageView gifIv1 = view.findViewById(R.id.gifIv1);
        ImageView gifIv2 = view.findViewById(R.id.gifIv2);

        SparseArray<ImageView> mapping = new SparseArray<>();
        mapping.append(0, imageView1);
        mapping.append(1, imageView2);

        ViewGroup.LayoutParams layoutParams = imageView1.getLayoutParams();
        // Side is half of the screen width less 36dp: on a 1080 px screen at density 3, (1080 -
        // 108) / 2 = 486 px.
        layoutParams.height = layoutParams.width = ((WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(context, 36f)) / 2);

        // The same LayoutParams object is set on both views, so both share one size.
        imageView1.setLayoutParams(layoutParams);
        imageView2.setLayoutParams(layoutParams);

        List<ImageView> gifList = new ArrayList<>();
        gifList.add(gifIv1);
        gifList.add(gifIv2);

        addClick(context, iwHelper, gifList, mapping, imgList);
        return view;
    }

    /**
     * 有三张图片时显示
     *
     * @param context
     * @param imgList
     * @return
     */
    private View showImg_3(ImageWatcherHelper iwHelper, Context context, List<String> imgList) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_expo_img_3_layout, null);
        ImageView imageView1 = view.findViewById(R.id.imageView1);
        ImageView imageView2 = view.findViewById(R.id.imageView2);
        ImageView imageView3 = view.findViewById(R.id.imageView3);

        // Keys 0 to 2 must line up with the order of imgList, because addClick looks views up by
        // list index.
        SparseArray<ImageView> mapping = new SparseArray<>();
        mapping.append(0, imageView1);
        mapping.append(1, imageView2);
        mapping.append(2, imageView3);

        List<ImageView> gifList = new ArrayList<>();
        ImageView gifIv1 = view.findViewById(R.id.gifIv1);
        ImageView gifIv2 = view.findViewById(R.id.gifIv2);
        ImageView gifIv3 = view.findViewById(R.id.gifIv3);

        gifList.add(gifIv1);
        gifList.add(gifIv2);
        gifList.add(gifIv3);

        addClick(context, iwHelper, gifList, mapping, imgList);
        return view;
    }

    /**
     * 有四张图片时显示
     *
     * @param context
     * @param imgList
     * @return
     */
    private View showImg_4(ImageWatcherHelper iwHelper, Context context, List<String> imgList) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_expo_img_4_layout, null);
        ImageView imageView1 = view.findViewById(R.id.imageView1);
        ImageView imageView2 = view.findViewById(R.id.imageView2);
        ImageView imageView3 = view.findViewById(R.id.imageView3);
        ImageView imageView4 = view.findViewById(R.id.imageView4);

        SparseArray<ImageView> mapping = new SparseArray<>();
        mapping.append(0, imageView1);
        mapping.append(1, imageView2);
        mapping.append(2, imageView3);
        mapping.append(3, imageView4);

        ViewGroup.LayoutParams layoutParams = imageView1.getLayoutParams();
        layoutParams.height = layoutParams.width = ((WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(context, 36f)) / 2);

        imageView1.setLayoutParams(layoutParams);
        imageView2.setLayoutParams(layoutParams);
        imageView3.setLayoutParams(layoutParams);
        imageView4.setLayoutParams(layoutParams);

        List<ImageView> gifList = new ArrayList<>();
        ImageView gifIv1 = view.findViewById(R.id.gifIv1);
        ImageView gifIv2 = view.findViewById(R.id.gifIv2);
        ImageView gifIv3 = view.findViewById(R.id.gifIv3);
        ImageView gifIv4 = view.findViewById(R.id.gifIv4);

        gifList.add(gifIv1);
        gifList.add(gifIv2);
        gifList.add(gifIv3);
        gifList.add(gifIv4);

        addClick(context, iwHelper, gifList, mapping, imgList);

        return view;
    }

    /**
     * 有五张图片时显示
     *
     * @param context
     * @param imgList
     * @return
     */
    private View showImg_5(ImageWatcherHelper iwHelper, Context context, List<String> imgList) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_expo_img_5_layout, null);
        ImageView imageView1 = view.findViewById(R.id.imageView1);
        ImageView imageView2 = view.findViewById(R.id.imageView2);
        ImageView imageView3 = view.findViewById(R.id.imageView3);
        ImageView imageView4 = view.findViewById(R.id.imageView4);
        ImageView imageView5 = view.findViewById(R.id.imageView5);

        SparseArray<ImageView> mapping = new SparseArray<>();
        mapping.append(0, imageView1);
        mapping.append(1, imageView2);
        mapping.append(2, imageView3);
        mapping.append(3, imageView4);
        mapping.append(4, imageView5);

        List<ImageView> gifList = new ArrayList<>();
        ImageView gifIv1 = view.findViewById(R.id.gifIv1);
        ImageView gifIv2 = view.findViewById(R.id.gifIv2);
        ImageView gifIv3 = view.findViewById(R.id.gifIv3);
        ImageView gifIv4 = view.findViewById(R.id.gifIv4);
        ImageView gifIv5 = view.findViewById(R.id.gifIv5);

        gifList.add(gifIv1);
        gifList.add(gifIv2);
        gifList.add(gifIv3);
        gifList.add(gifIv4);
        gifList.add(gifIv5);

        addClick(context, iwHelper, gifList, mapping, imgList);

        return view;
    }

    /**
     * 有六张图片时显示
     *
     * @param context
     * @param imgList
     * @return
     */
    private View showImg_6(ImageWatcherHelper iwHelper, Context context, List<String> imgList) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_expo_img_6_layout, null);
        ImageView imageView1 = view.findViewById(R.id.imageView1);
        ImageView imageView2 = view.findViewById(R.id.imageView2);
        ImageView imageView3 = view.findViewById(R.id.imageView3);
        ImageView imageView4 = view.findViewById(R.id.imageView4);
        ImageView imageView5 = view.findViewById(R.id.imageView5);
        ImageView imageView6 = view.findViewById(R.id.imageView6);


        SparseArray<ImageView> mapping = new SparseArray<>();
        mapping.append(0, imageView1);
        mapping.append(1, imageView2);
        mapping.append(2, imageView3);
        mapping.append(3, imageView4);
        mapping.append(4, imageView5);
        mapping.append(5, imageView6);


        ViewGroup.LayoutParams layoutParams = imageView1.getLayoutParams();
        // Side is a third of the screen width less 62dp: on a 1080 px screen at density 3, (1080 -
        // 186) / 3 = 298 px.
        layoutParams.height = layoutParams.width = ((WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(context, 62f)) / 3);

        imageView1.setLayoutParams(layoutParams);
        imageView2.setLayoutParams(layoutParams);
        imageView3.setLayoutParams(layoutParams);
        imageView4.setLayoutParams(layoutParams);
        imageView5.setLayoutParams(layoutParams);
        imageView6.setLayoutParams(layoutParams);

        return view;
    }

    /**
     * 有七张图片时显示
     *
     * @param context
     * @param imgList
     * @return
     */
    private View showImg_7(ImageWatcherHelper iwHelper, Context context, List<String> imgList) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_expo_img_7_layout, null);
        ImageView imageView1 = view.findViewById(R.id.imageView1);
        ImageView imageView2 = view.findViewById(R.id.imageView2);
        ImageView imageView3 = view.findViewById(R.id.imageView3);
        ImageView imageView4 = view.findViewById(R.id.imageView4);
        ImageView imageView5 = view.findViewById(R.id.imageView5);
        ImageView imageView6 = view.findViewById(R.id.imageView6);
        ImageView imageView7 = view.findViewById(R.id.imageView7);

        SparseArray<ImageView> mapping = new SparseArray<>();
        mapping.append(0, imageView1);
        mapping.append(1, imageView2);
        mapping.append(2, imageView3);
        mapping.append(3, imageView4);
        mapping.append(4, imageView5);
        mapping.append(5, imageView6);
        mapping.append(6, imageView7);

        List<ImageView> gifList = new ArrayList<>();
        ImageView gifIv1 = view.findViewById(R.id.gifIv1);
        ImageView gifIv2 = view.findViewById(R.id.gifIv2);
        ImageView gifIv3 = view.findViewById(R.id.gifIv3);
        ImageView gifIv4 = view.findViewById(R.id.gifIv4);
        ImageView gifIv5 = view.findViewById(R.id.gifIv5);
        ImageView gifIv6 = view.findViewById(R.id.gifIv6);
        ImageView gifIv7 = view.findViewById(R.id.gifIv7);

        gifList.add(gifIv1);
        gifList.add(gifIv2);
        gifList.add(gifIv3);
        gifList.add(gifIv4);
        gifList.add(gifIv5);
        gifList.add(gifIv6);
        gifList.add(gifIv7);

        addClick(context, iwHelper, gifList, mapping, imgList);

        return view;
    }

    /**
     * 当有多张图片时显示
     *
     * @param context
     * @param imgList
     * @return
     */
    private View showImg_average(ImageWatcherHelper iwHelper, Context context, List<String> imgList, int margin) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_expo_img_average_layout, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        ExpoImageAverageAdapter adapter = new ExpoImageAverageAdapter(imgList, margin);
        // Spacing is chosen by column: positions 0, 3, 6 get no left and 3dp right, 1, 4, 7 get
        // 3dp on both sides, and 2, 5, 8 get 3dp left and none right, so the outer edges line up
        // with no gap. Positions above 8 get no horizontal offset set here.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                switch (parent.getChildLayoutPosition(view)) {
                    case 0:
                    case 3:
                    case 6:
                        outRect.left = WindowUtil.getInstance().dip2px(context, 0);
                        outRect.right = WindowUtil.getInstance().dip2px(context, 3);
                        break;
                    case 1:
                    case 4:
                    case 7:
                        outRect.right = WindowUtil.getInstance().dip2px(context, 3);
                        outRect.left = WindowUtil.getInstance().dip2px(context, 3);
                        break;
                    case 2:
                    case 5:
                    case 8:
                        outRect.right = WindowUtil.getInstance().dip2px(context, 0);
                        outRect.left = WindowUtil.getInstance().dip2px(context, 3);
                        break;
                }
                // Every cell gets 3dp above and below whatever its position.
                outRect.top = WindowUtil.getInstance().dip2px(context, 3);
                outRect.bottom = WindowUtil.getInstance().dip2px(context, 3);
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the grid does not scroll on its own inside the list or
        // page that holds it.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
        // Taps are handled per child view of the adapter, and only taps on the child with id
        // imageView open the viewer.
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            if (view1.getId() == R.id.imageView) {
                ImageView imageView = recyclerView.getChildAt(position).findViewById(R.id.imageView);
                SparseArray<ImageView> mapping = new SparseArray<>();
                // Empty entries, such as the padding inserted for eight pictures, are dropped so
                // the viewer pages only through real pictures.
                List<String> realImgUrl = new ArrayList<>();
                for (int i = 0; i < imgList.size(); i++) {
                    if (!TextUtils.isEmpty(imgList.get(i))) {
                        realImgUrl.add(imgList.get(i));
                    }
                }
                for (int i = 0; i < realImgUrl.size(); i++) {
                    // With eight real pictures, real index 4 and above maps to the grid child one
                    // further on, skipping the blank centre cell: real index 4 takes child 5, real
                    // index 7 takes child 8.
                    if (i >= 4 && realImgUrl.size() == 8) {
                        mapping.append(i, recyclerView.getChildAt(i + 1).findViewById(R.id.imageView));
                    } else {
                        mapping.append(i, recyclerView.getChildAt(i).findViewById(R.id.imageView));
                    }
                }
                // getImgSmall passes a null helper, so in that path a tap does nothing.
                if (iwHelper != null) {
                    iwHelper.show(imageView, mapping, realImgUrl);
                }
            }
        });
        return view;
    }

    /**
     * 给图片添加点击事件
     *
     * @param context
     * @param iwHelper
     * @param gifImageViewList
     * @param mapping
     * @param dataList
     */
    private void addClick(Context context, ImageWatcherHelper iwHelper, List<ImageView> gifImageViewList, SparseArray<ImageView> mapping, List<String> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            String tempUrl;
            // URLs starting with http or HTTP are used as they are; anything else is turned into a
            // full address by NetAddress.getImageUrl.
            if (dataList.get(i).startsWith("http") || dataList.get(i).startsWith("HTTP")) {
                tempUrl = dataList.get(i);
            } else {
                tempUrl = NetAddress.getImageUrl(dataList.get(i));
            }
            // A GIF is recognised only by the text .gif or .GIF anywhere in the URL, not by the
            // file content.
            if (tempUrl.contains(".gif") || tempUrl.contains(".GIF")) {
                gifImageViewList.get(i).setVisibility(View.VISIBLE);
            } else {
                gifImageViewList.get(i).setVisibility(View.GONE);
            }
            GlideUtil.getInstance().showImg(context, tempUrl, mapping.get(i));
            mapping.get(i).setOnClickListener(new TempClick(iwHelper, mapping.get(i), mapping, dataList));
        }
    }

    /**
     * Tap handler that opens the viewer on the tapped view while also handing over every view and
     * URL of the layout, so the viewer can move between them.
     */
    private class TempClick implements View.OnClickListener {

        ImageWatcherHelper iwHelper;
        ImageView imageView;
        SparseArray<ImageView> mapping;
        List<String> dataList;

        TempClick(ImageWatcherHelper iwHelper, ImageView imageView, SparseArray<ImageView> mapping, List<String> dataList) {
            this.imageView = imageView;
            this.iwHelper = iwHelper;
            this.mapping = mapping;
            this.dataList = dataList;
        }

        @Override
        public void onClick(View view) {
            // The helper is called with the collections stored at construction; they are the same
            // objects addClick was given, not copies.
            iwHelper.show(imageView, mapping, dataList);
        }
    }


    /**
     * 获取动态中需要的图片列表
     *
     * @param context
     * @param imgList
     * @return
     */
    public View getImgSmall(Context context, List<String> imgList) {

        // Unlike getImgLayout this inserts into the caller's own list, so after the call a list of
        // eight holds nine entries with an empty string at index 4.
        if (imgList.size() == 8) {
            imgList.add(4, "");
        }

        if (imgList.size() == 1) {
            // The raw entry is passed on without the URL conversion done in getImgLayout;
            // showImg_1 converts it when loading the picture.
            return showImg_1(null, context, imgList.get(0),false);
        } else if (imgList.size() == 2) {
            return getImgViewSmall_2(context, imgList);
        } else if (imgList.size() == 3) {
            return getImgViewSmall_3(context, imgList);
        } else if (imgList.size() == 4) {
            return getImgViewSmall_4(context, imgList);
        } else if (imgList.size() == 5) {
            return getImgViewSmall_5(context, imgList);
        } else if (imgList.size() == 7) {
            return getImgViewSmall_7(context, imgList);
        } else {
            // Six pictures, the padded nine, zero and more than nine all end up in the even grid.
            return showImg_average(null, context, imgList, 125);
        }
    }

    /**
     * 当需要生成的图片数量为2时生成的图片列表
     *
     * @param context
     * @param imgList
     * @return
     */
    private View getImgViewSmall_2(Context context, List<String> imgList) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_img_small_2, null);
        ImageView imageView1 = view.findViewById(R.id.imageView1);
        ImageView imageView2 = view.findViewById(R.id.imageView2);

        GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(imgList.get(0)), imageView1);
        GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(imgList.get(1)), imageView2);

        ViewGroup.LayoutParams layoutParams = imageView1.getLayoutParams();
        // The side leaves 135dp of the screen width: on a 1080 px screen at density 3, (1080 -
        // 405) / 2 = 337 px per square.
        layoutParams.height = layoutParams.width = ((WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(context, 135f)) / 2);
        imageView1.setLayoutParams(layoutParams);
        imageView2.setLayoutParams(layoutParams);

        return view;
    }

    /**
     * 当需要生成的图片数量为3时生成的图片列表
     *
     * @param context
     * @param imgList
     * @return
     */
    private View getImgViewSmall_3(Context context, List<String> imgList) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_img_small_3, null);
        ImageView imageView1 = view.findViewById(R.id.imageView1);
        ImageView imageView2 = view.findViewById(R.id.imageView2);
        ImageView imageView3 = view.findViewById(R.id.imageView3);

        GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(imgList.get(0)), imageView1);
        GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(imgList.get(1)), imageView2);
        GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(imgList.get(2)), imageView3);

        return view;
    }

    /**
     * 当需要生成的图片数量为4时生成的图片列表
     *
     * @param context
     * @param imgList
     * @return
     */
    private View getImgViewSmall_4(Context context, List<String> imgList) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_img_small_4, null);
        ImageView imageView1 = view.findViewById(R.id.imageView1);
        ImageView imageView2 = view.findViewById(R.id.imageView2);
        ImageView imageView3 = view.findViewById(R.id.imageView3);
        ImageView imageView4 = view.findViewById(R.id.imageView4);

        GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(imgList.get(0)), imageView1);
        GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(imgList.get(1)), imageView2);
        GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(imgList.get(2)), imageView3);
        GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(imgList.get(3)), imageView4);

        ViewGroup.LayoutParams layoutParams = imageView1.getLayoutParams();
        layoutParams.height = layoutParams.width = ((WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(context, 135f)) / 2);
        imageView1.setLayoutParams(layoutParams);
        imageView2.setLayoutParams(layoutParams);
        imageView3.setLayoutParams(layoutParams);
        imageView4.setLayoutParams(layoutParams);

        return view;
    }

    /**
     * 当需要生成的图片数量为5时生成的图片列表
     *
     * @param context
     * @param imgList
     * @return
     */
    private View getImgViewSmall_5(Context context, List<String> imgList) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_img_small_5, null);
        ImageView imageView1 = view.findViewById(R.id.imageView1);
        ImageView imageView2 = view.findViewById(R.id.imageView2);
        ImageView imageView3 = view.findViewById(R.id.imageView3);
        ImageView imageView4 = view.findViewById(R.id.imageView4);
        ImageView imageView5 = view.findViewById(R.id.imageView5);

        GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(imgList.get(0)), imageView1);
        GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(imgList.get(1)), imageView2);
        GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(imgList.get(2)), imageView3);
        GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(imgList.get(3)), imageView4);
        GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(imgList.get(4)), imageView5);

        return view;
    }


    /**
     * 当需要生成的图片数量为7时生成的图片列表
     *
     * @param context
     * @param imgList
     * @return
     */
    private View getImgViewSmall_7(Context context, List<String> imgList) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_img_small_7, null);
        ImageView imageView1 = view.findViewById(R.id.imageView1);
        ImageView imageView2 = view.findViewById(R.id.imageView2);
        ImageView imageView3 = view.findViewById(R.id.imageView3);
        ImageView imageView4 = view.findViewById(R.id.imageView4);
        ImageView imageView5 = view.findViewById(R.id.imageView5);
        ImageView imageView6 = view.findViewById(R.id.imageView6);
        ImageView imageView7 = view.findViewById(R.id.imageView7);

        GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(imgList.get(0)), imageView1);
        GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(imgList.get(1)), imageView2);
        GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(imgList.get(2)), imageView3);
        GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(imgList.get(3)), imageView4);
        GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(imgList.get(4)), imageView5);
        GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(imgList.get(5)), imageView6);
        GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(imgList.get(6)), imageView7);

        return view;
    }

    /**
     * Builds a text card from rich content with an optional cover picture and title, and shows a
     * bottom section only when the text runs past seven lines.
     */
    public View getTextView(Context context, String content, String title, String coverUrl) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_text_small, null);
        TextView textView = view.findViewById(R.id.contentTv);
        View bottomLayout = view.findViewById(R.id.bottomLayout);

        // RichTextBuilder renders the content into contentTv with emojis sized at 23dp.
        new RichTextBuilder(context).setContent(content).setTextView(textView).setVerticalAlignment(2).setEmojiSize(WindowUtil.getInstance().dip2px(context, 23)).build();
        // Posted so the check runs after the TextView has been laid out; before layout
        // getLineCount returns 0 and the bottom section would always be hidden.
        textView.post(() -> {
            if (textView.getLineCount() > 7) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
            Log.e("Line count: ", textView.getLineCount() + "");
        });

        ImageView imageView = view.findViewById(R.id.coverIv);
        TextView titleTv = view.findViewById(R.id.titleTv);
        // Cover and title are only made visible when present; when empty they keep whatever
        // visibility the layout file gives them.
        if (!TextUtils.isEmpty(coverUrl)) {
            imageView.setVisibility(View.VISIBLE);
            GlideUtil.getInstance().showImg(context, NetAddress.getImageUrl(coverUrl), imageView);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
