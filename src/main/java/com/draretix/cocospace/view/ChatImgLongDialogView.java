/*
 * Shows a bottom sheet of actions for a chat image: send to friends, save to album, and a third
 * entry that appears only when image analysis returns a non-empty string. onCreate builds the two
 * fixed entries and then starts an RxJava pipeline on an io thread. That pipeline downloads remote
 * URLs with OkGo, or uses the URL as a local path, and passes the file to
 * LubanUtils.analyzeBitmap. A non-empty result is stored in result and adds entry id 3 on the main
 * thread. onDetachedFromWindow cancels the tagged download and disposes the subscription.
 */
package com.draretix.cocospace.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.utils.H5JumpHandler;
import com.draretix.cocospace.utils.LubanUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatImgLongDialogView extends BottomPopupView {

    /**
     * Receives 0 for the send entry and 1 for the save entry; the third entry does not go through
     * this callback.
     */
    private Iclick iclick;
    private String url;
    private Activity context;
    /**
     * Set only by onNext with a non-empty value, and read when entry id 3 is tapped, which exists
     * only after that assignment.
     */
    String result;
    /**
     * Kept from onSubscribe so onDetachedFromWindow can stop the pipeline if the popup closes
     * first.
     */
    private Disposable disposable;
    public ChatImgLongDialogView(@NonNull Context context, String url,Iclick iclick) {
        super(context);
        // The constructor requires an Activity; any other Context type throws ClassCastException
        // here.
        this.context=(Activity)context;
        this.url=url;
        this.iclick=iclick;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Ids 1 and 2 are the fixed entries; the click handler maps id to action, so list order
        // does not matter.
        List<LongText> list=new ArrayList<>();
        list.add(new LongText(1,context.getString(R.string.send_friends)));
        list.add(new LongText(2,context.getString(R.string.save_album)));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LongTextAdapter longTextAdapter = new LongTextAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(longTextAdapter);
        // 扫描二维码/条码回传

        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // Only these two exact prefixes count as remote. A value such as a mixed-case scheme
            // or a plain path goes to the local branch and is analyzed as a file path.
            if (url.startsWith("http")||url.startsWith("HTTP")){
                // Tagging with this view lets cancelTag(this) in onDetachedFromWindow abort the
                // download.
                OkGo.<File>get(url).tag(ChatImgLongDialogView.this).execute(new FileCallback() {
                    @Override
                    public void onSuccess(Response<File> response) {
                        LubanUtils.getInstance().analyzeBitmap(response.body().getAbsolutePath(), result -> {
                            // Empty results are dropped, so an image without a readable code
                            // leaves the list at two entries.
                            if (!TextUtils.isEmpty(result)){
                                emitter.onNext(result);
                            }
                        });
                    }
                });
            }else {
                LubanUtils.getInstance().analyzeBitmap(url, result -> {
                    if (!TextUtils.isEmpty(result)){
                        emitter.onNext(result);
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(String s) {
                // Each non-empty value overwrites result and appends one more id-3 entry.
                if(!TextUtils.isEmpty(s)){
                    result=s;
                    longTextAdapter.addData(new LongText(3,context.getString(R.string.distinguish_qr_id)));
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        // Every branch dismisses the sheet before running its action.
        longTextAdapter.setOnItemClickListener((adapter, view, position) -> {
            LongText item =adapter.getItem(position);
            if (item!=null){
                if (item.id==1){
                    dismiss();
                  iclick.onClick(0);
                }else if (item.id==2){
                    dismiss();
                    iclick.onClick(1);
                }else if (item.id==3){
                    dismiss();
                    // Hands the stored analysis result and the Activity to the shared scan
                    // handler.
                    H5JumpHandler.getInstance().scanningHandle(result,context);
                }
            }
        });
        // Tapping the content area outside the list closes the sheet without any action.
        findViewById(R.id.contentLayout).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(R.id.cancelTv).setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        OkGo.getInstance().cancelTag(this);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.chat_img_long_dialog_view;
    }

    public interface Iclick{
        void onClick(int type);
    }



    class LongTextAdapter extends BaseQuickAdapter<LongText, BaseViewHolder> {

        LongTextAdapter(List<LongText> data) {
            super(R.layout.item_long_text_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, LongText item) {
            holder.setText(R.id.titleTv,item.name);
            // The row at adapter position 0 gets its own background drawable; every later row uses
            // layout_bg.
            holder.setBackgroundRes(R.id.titleTv,holder.getAdapterPosition()==0?R.drawable.layout_top_ardius_bg:R.drawable.layout_bg);
        }
    }

    /**
     * Entry model: id selects the action in the click handler and name is the displayed label.
     */
    class LongText {
        int id;
        String name;

        LongText(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
