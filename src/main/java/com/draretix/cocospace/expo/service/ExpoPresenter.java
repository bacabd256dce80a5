/*
 * Connects an expo screen to ExpoModel. Each method forwards its arguments to the ExpoModel
 * singleton and passes the asynchronous result back to the view. The view is held only through a
 * WeakReference, so every callback checks it again and drops the result if the view is gone. The
 * seven list loaders send the callback's third and fourth arguments to setExpoUIList without
 * checking the response code. follow, praise, getDynamicDetail and hotSpot branch on
 * HttpResponseCode.success.
 */
package com.draretix.cocospace.expo.service;

import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 公司动态P介质
 */
public class  ExpoPresenter implements ExpoContract.ExpoPresenter{

    /**
     * Held weakly so that a pending network callback does not keep a closed screen alive. get()
     * may return null at any point after construction.
     */
    private WeakReference<ExpoContract.ExpoView> expoView;

    public ExpoPresenter(ExpoContract.ExpoView expoView) {
        this.expoView = new WeakReference<>(expoView);
    }

    @Override
    public void follow(int pos, String ouid, Object obj) {
        // On success the view gets refreshData with marker 1 and the caller's obj, passed through
        // unchanged. On failure only the server message is toasted.
        ExpoModel.getInstance().follow(ouid, (code, msg)->{
            if (code==HttpResponseCode.success){
                if (expoView!=null && expoView.get()!=null){
                    expoView.get().refreshData(1, obj);
                }
            }else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void praise(int pos, String id, Object obj) {
        // A successful like does not touch the bound view. It posts a MessageEvent tagged
        // "refresh_expo_parise" with the item id, so any EventBus subscriber for that tag can
        // update its copy.
        ExpoModel.getInstance().praise(id, (code, msg)->{
            if (code==HttpResponseCode.success){
                EventBus.getDefault().post(new MessageEvent("refresh_expo_parise", id));
            }else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    @Override
    public void getExpoUIList(int pageIndex, String recordId, String tagId, String code, String type) {
        // There is no response-code check here, so the view's setExpoUIList must handle whatever a
        // failed request delivers.
        ExpoModel.getInstance().getExpoUIList(pageIndex, recordId, tagId, code, type, (c, m, t, l)->{
            if (expoView!=null && expoView.get()!=null){
                expoView.get().setExpoUIList(t, l);
            }
        });
    }

    /**
     * 搜索企业动态
     */
    public void searchExpo(int pageIndex, String searchKey) {
        // The model call takes (searchKey, pageIndex), the reverse of this method's parameter
        // order.
        ExpoModel.getInstance().searchExpo(searchKey, pageIndex, (c,m,t,l)->{
            if (expoView!=null && expoView.get()!=null){
                expoView.get().setExpoUIList(t, l);
            }
        });
    }

    /**
     * 用户动态
     */
    public void getExpoByUID(String uid, int pageIndex) {
        ExpoModel.getInstance().getExpoByUID(uid, pageIndex, (c,m,t,l)->{
            if (expoView!=null && expoView.get()!=null){
                expoView.get().setExpoUIList(t, l);
            }
        });
    }

    /**
     * 公司动态
     */
    public void getExpoByOUID(String ouid, int pageIndex) {
        ExpoModel.getInstance().getExpoByOUID(ouid, pageIndex, (c,m,t,l)->{
            if (expoView!=null && expoView.get()!=null){
                expoView.get().setExpoUIList(t, l);
            }
        });
    }

    @Override
    public void getFollowExpos(int pageIndex) {
        ExpoModel.getInstance().getFollowExpo(pageIndex, (c ,m ,t, l)->{
            if (expoView!=null && expoView.get()!=null){
                expoView.get().setExpoUIList(t, l);
            }
        });
    }

    @Override
    public void getDynamicDetail(String id) {
        // A success code with a null body is treated as a failure and shows the network error
        // view. setDynamicDetail therefore only ever receives a non-null item.
        ExpoModel.getInstance().getDynamicDetail(id, (c, m, b)->{
            if (c==HttpResponseCode.success && b!=null){
                if (expoView!=null && expoView.get()!=null){
                    expoView.get().setDynamicDetail(b);
                }
            }else {
                if (expoView!=null && expoView.get()!=null){
                    expoView.get().showNetErrorView();
                }
            }
        });
    }

    @Override
    public void hotSpot() {
        ExpoModel.getInstance().hotSpot((c,m,l)->{
            // Only a successful, non-empty recommendation list reaches the view. Failures and
            // empty lists are ignored, so the view keeps what it already shows.
            if (c==HttpResponseCode.success && l.size()>0){
                if (expoView!=null && expoView.get()!=null){
                    expoView.get().setExpoRecommend(l);
                }
            }
        });
    }

    /**
     * 圈子动态
     */
    @Override
    public void getCircleList(String circleId, int pageIndex) {
        ExpoModel.getInstance().getCircleList(circleId, pageIndex, (c ,m ,t, l)->{
            if (expoView!=null && expoView.get()!=null){
                expoView.get().setExpoUIList(t, l);
            }
        });
    }

    /**
     * 获取圈子动态列表
     */
    @Override
    public void getCircleDynamicList(int pageIndex) {
        // Unlike getCircleList, no circle id is sent; this list is paged by index alone.
        ExpoModel.getInstance().getExpoByCircle(pageIndex, (c,m,t,l)->{
            if (expoView!=null && expoView.get()!=null){
                expoView.get().setExpoUIList(t, l);
            }
        });
    }
}
