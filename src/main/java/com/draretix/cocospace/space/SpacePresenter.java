/*
 * Asks the shared SpaceModel for the cities or for one city's sites, and passes each successful
 * list to the view. On any other code it shows the message as a toast instead.
 */
package com.draretix.cocospace.space;

import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;

import java.lang.ref.WeakReference;

public class SpacePresenter implements SpaceContract.SpacePresentr {

    private SpaceContract.SpaceView spaceView;

    /**
     * A weak reference lets a pending request finish without keeping the view reachable. get()
     * returns null once the view has been collected, and the result is then dropped.
     */
    private final WeakReference<SpaceContract.SpaceView> spaceViewRef;

    public SpacePresenter(SpaceContract.SpaceView view) {

        spaceViewRef = new WeakReference<>(view);
    }

    @Override
    public void getCitys() {
        SpaceModel.getInstance().getCitys((code, message, beans) -> {

            if(code == HttpResponseCode.success){

                SpaceContract.SpaceView spaceView = spaceViewRef.get();
                if(spaceView != null){
                    spaceView.setCitys(beans);
                }

            }else{
                // The toast is shown even when the view is gone, since this path never reads
                // spaceViewRef.
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }

    @Override
    public void getSpaceListByCityId(String cityId) {

        SpaceModel.getInstance().getSpaceListByCityId(cityId, (code, message, beans) -> {

            if(code == HttpResponseCode.success){

                SpaceContract.SpaceView spaceView = spaceViewRef.get();
                if(spaceView != null){
                    spaceView.setSpaceList(beans);
                }

            }else{

                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }
}
