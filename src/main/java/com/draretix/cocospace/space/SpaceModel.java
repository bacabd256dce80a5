/*
 * Wraps the two SpaceService calls behind one shared instance and turns each reply into a single
 * callback carrying a code, a message and a list. Success always reports HttpResponseCode.success,
 * an empty message and the list; failure passes on the code and message it received with a null
 * list.
 */
package com.draretix.cocospace.space;

import com.draretix.cocospace.activity.space.bean.SpaceCityBean;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.RequestListener;

import java.util.List;

public class SpaceModel extends BaseModel{

    /**
     * The holder class is initialized on the first getInstance call, so the model is built lazily,
     * and the JVM's class-initialization locking keeps it to a single instance even under
     * concurrent first calls.
     */
    private static class SpaceModelBinder{
        public static SpaceModel spaceModel = new SpaceModel();
    }

    private SpaceModel(){

    }

    public static SpaceModel getInstance(){

        return SpaceModelBinder.spaceModel;
    }

    public void getCitys(SpaceModel.ICitys iCitys){

        request(createService(SpaceService.class).getSpaceCityList(), new RequestListener<List<SpaceCityBean>>() {
            @Override
            public void onSuccess(List<SpaceCityBean> response) {
                iCitys.onResult(HttpResponseCode.success, "", response);
            }

            @Override
            public void onFail(int code, String message) {
                iCitys.onResult(code, message, null);
            }
        });
    }

    public void getSpaceListByCityId(String cityId ,SpaceModel.ISpaceList iSpaceList){

        request(createService(SpaceService.class).getSpaceByCityId(cityId), new RequestListener<List<SpaceListBean>>() {
            @Override
            public void onSuccess(List<SpaceListBean> response) {
                iSpaceList.onResult(HttpResponseCode.success, "", response);
            }

            @Override
            public void onFail(int code, String message) {
                iSpaceList.onResult(code, message, null);
            }
        });
    }

    public interface ICitys{
        void onResult(int code, String message, List<SpaceCityBean> beans);
    }

    public interface ISpaceList{
        void onResult(int code, String message, List<SpaceListBean> beans);
    }
}
