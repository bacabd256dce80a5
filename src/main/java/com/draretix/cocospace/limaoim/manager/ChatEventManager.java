/*
 * Handles user actions on chat rows: opening the image viewer over every picture message in the
 * adapter, running the long-press menu built by ChatContentLongClickText, and scrolling the list
 * to its last row. showImgs rebuilds showImgList on each call, and getShowImgList returns that
 * same list, so its contents reflect the latest showImgs call. Menu taps are routed by comparing
 * the tapped label with the string resources for delete, withdraw, forward and copy. Delete and
 * withdraw call the server first. The message is removed locally and from the adapter only when
 * the reply code equals HttpResponseCode.success.
 */
package com.draretix.cocospace.limaoim.manager;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.limaoim.ChatAdapter;
import com.draretix.cocospace.limaoim.ChooseChatActivity;
import com.draretix.cocospace.limaoim.UIContentType;
import com.draretix.cocospace.limaoim.entity.UIChatMsgEntity;
import com.draretix.cocospace.limaoim.message.MessageModel;
import com.draretix.cocospace.limaoim.msgmodel.ImgAttachmentModel;
import com.draretix.cocospace.limaoim.msgmodel.ImgMsgModel;
import com.draretix.cocospace.limaoim.msgmodel.TextMsgModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.view.imagewatcher.ImageWatcherHelper;
import com.draretix.cocospace.view.menu.FloatMenu;
import com.draretix.cocospace.view.menu.MenuItem;
import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.entity.LiMMsg;
import com.dranonor.im.limaoimlib.message.type.LiMMsgContentType;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatEventManager {
    private ChatEventManager() {
    }

    public static ChatEventManager getInstance() {
        return ChatEventManagerBinder.instanc;
    }

    /**
     * Created on the first showImgs call, then cleared and refilled on every later call. It is
     * null until that first call, and getShowImgList returns it as is.
     */
    private List<LiMMsg> showImgList;
    /**
     * 展示图片
     */
    public void showImgs(ImageWatcherHelper mImageWatcher, final ChatAdapter mAdapter, final RecyclerView mRecyclerView, ImageView imageView, String url) {
        List<UIChatMsgEntity> imagelist = mAdapter.getData();
        List<RoundedImageView> mThumbViewsByRv = new ArrayList<>();

        if (showImgList == null) {
            showImgList = new ArrayList<>();
        }
        showImgList.clear();
        SparseArray<ImageView> imageViews = new SparseArray<>();
        List<String> origin = new ArrayList<>();
        List<String> pushid = new ArrayList<>();
        // Only PIC rows are kept. showImgList, mThumbViewsByRv, origin and pushid are appended
        // together, so position k in each list refers to the same picture message.
        for (int i = 0, size = imagelist.size(); i < size; i++) {
            if (imagelist.get(i).liMMsg != null && imagelist.get(i).liMMsg.type == LiMMsgContentType.PIC) {
                showImgList.add(imagelist.get(i).liMMsg);
                mThumbViewsByRv.add((RoundedImageView) mAdapter.getViewByPosition(mRecyclerView, i, R.id.imageView));
                // The casts assume every PIC message carries an ImgMsgModel whose attachment is an
                // ImgAttachmentModel.
                ImgAttachmentModel baseMsg = (ImgAttachmentModel) ((ImgMsgModel) imagelist.get(i).liMMsg.baseContentMsgModel).attachmentModel;
                String imgUrl = baseMsg.fileLocalPath;
                // The local file path is preferred. The code falls back to
                // NetAddress.getImageUrl(fileUrl) when the path is empty or the file no longer
                // exists on disk.
                if (!TextUtils.isEmpty(baseMsg.fileLocalPath)) {
                    imgUrl = baseMsg.fileLocalPath;
                    File file = new File(imgUrl);
                    if (!file.exists()) {
                        imgUrl = NetAddress.getImageUrl(baseMsg.fileUrl);
                    }
                } else {
                    imgUrl = NetAddress.getImageUrl(baseMsg.fileUrl);
                }
                origin.add(imgUrl);
                pushid.add(imgUrl);
            }
        }
        // Finds the position of the first collected URL equal to url. The value stays 0 when none
        // matches.
        int index = 0;
        for (int j = 0; j < pushid.size(); j++) {
            if (pushid.get(j).equals(url)) {
                index = j;
                break;
            }
        }

        // Keys are positions in the picture-only list, not adapter positions, which keeps them
        // aligned with the order of origin.
        for (int i = 0; i < mThumbViewsByRv.size(); i++) {
            imageViews.put(i, mThumbViewsByRv.get(i));
        }
        mImageWatcher.show(imageView, imageViews, origin);
    }

    public List<LiMMsg> getShowImgList() {
        return showImgList;
    }

    /**
     * Matches rows by client_seq rather than by object identity, so a fresh copy of the same
     * message is still found. Returns -1 when no row carries it.
     */
    private int indexOfMsg(ChatAdapter adapter, LiMMsg msg) {
        List<UIChatMsgEntity> data = adapter.getData();
        for (int i = 0, size = data.size(); i < size; i++) {
            if (data.get(i).liMMsg != null && data.get(i).liMMsg.client_seq == msg.client_seq) {
                return i;
            }
        }
        return -1;
    }

    private static class ChatEventManagerBinder {
        private static final ChatEventManager instanc = new ChatEventManager();
    }

    /**
     * The click listener uses which to index contentList, so the list passed here must be the same
     * one handed to floatMenu.items.
     */
    public void chatItemMenuClick(final Activity activity, Point point, final ChatAdapter adapter, final List<MenuItem> contentList, final LiMMsg msg) {
        FloatMenu floatMenu = new FloatMenu(activity);
        floatMenu.items(contentList);
        floatMenu.show(point);
        floatMenu.setOnItemClickListener((itemView, which) -> {
                if (contentList.get(which).getItem().equals(activity.getString(R.string.delete)) || contentList.get(which).getItem().equals(activity.getString(R.string.withdraw))) {
                    for (int i = 0, size = adapter.getData().size(); i < size; i++) {
                        if (adapter.getData().get(i).liMMsg != null && adapter.getData().get(i).liMMsg.client_seq == msg.client_seq) {
                            // The server call receives 1 for withdraw and 0 for delete. Both paths
                            // share the same request and success handling.
                            boolean withdraw = contentList.get(which).getItem().equals(activity.getString(R.string.withdraw));
                            List<String> msgIds = new ArrayList<>();
                            msgIds.add(adapter.getData().get(i).liMMsg.message_id);
                            final int position = i;
                            // Sends a request for just this message's message_id. The adapter row
                            // is looked up again inside the callback because rows may have shifted
                            // while the request was pending.
                            MessageModel.getInstance().deletMsg(adapter.getData().get(i).liMMsg.channel_id, adapter.getData().get(i).liMMsg.channel_type, withdraw ? 1 : 0, msgIds, (code, msg1) -> {
                                if (code == HttpResponseCode.success) {
                                    //删除消息
                                    DranoNorIm.getInstance().getLiMChatManager().deleteMsg(msg, true);
                                    // Looks up the current adapter index of the message when the server replies.
                                    int pos = indexOfMsg(adapter, msg);
                                    if (pos >= 0) {
                                        // Example: for rows [time prompt, message], deleting the
                                        // message at 1 removes it, then finds row 0 is a
                                        // msg_prompt_time row and removes that too.
                                        adapter.remove(pos);
                                        //同时移除前面的时间分隔项（localType为-2）
                                        if (pos > 0 && adapter.getData().size() >= pos - 1 && adapter.getData().get(pos - 1).localType == UIContentType.msg_prompt_time) {
                                            adapter.remove(pos - 1);
                                        }
                                    }
                                } else {
                                    CocoToastUtils.getInstance().showToastNormal(msg1);
                                }
                            });
                            // Stops at the first row with a matching client_seq, so only one
                            // server request is sent per tap.
                            break;
                        }
                    }

                } else if (contentList.get(which).getItem().equals(activity.getString(R.string.forward))) {
                    // Forwarding opens ChooseChatActivity with the content model, plus its
                    // attachment when the model is present. The result returns to the activity
                    // under request code 200.
                    Intent intent = new Intent(activity, ChooseChatActivity.class);
                    intent.putExtra("message", msg.baseContentMsgModel);
                    intent.putExtra("isSend", false);
                    if (msg.baseContentMsgModel != null) {
                        intent.putExtra("baseAttachmentModel", msg.baseContentMsgModel.attachmentModel);
                    }
                    activity.startActivityForResult(intent, 200);
                } else if (contentList.get(which).getItem().equals(activity.getString(R.string.copy))) {
                    // The cast relies on copy being offered only for TEXT messages, whose content
                    // model is a TextMsgModel.
                    TextMsgModel textContent = (TextMsgModel) msg.baseContentMsgModel;
                    ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", textContent.content);
                    cmb.setPrimaryClip(mClipData);
                    CocoToastUtils.getInstance().showToastNormal(activity.getString(R.string.copyed));
                } else {
                    // Any other label is just shown back to the user as a toast.
                    CocoToastUtils.getInstance().showToastNormal(contentList.get(which).getItem());
                }

        });
    }

    //滚动到底部
    public void scrollToEnd(final RecyclerView mRecyclerView, final ChatAdapter adapter) {
        // An empty adapter returns at once. Otherwise, after 100 ms, the list scrolls to its last
        // row and is made visible. new Handler() binds to the calling thread's Looper, so the call
        // must come from a thread that has one, such as the main thread.
        if (adapter.getItemCount() == 0) {
            return;
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }, 100);

    }
}
