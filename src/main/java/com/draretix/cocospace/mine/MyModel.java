/*
 * Provides one shared model for profile requests. getMyInfo fetches the personal brief and caches
 * it through Token before handing it to the listener. updateInfo posts edited fields and reduces
 * the outcome to a code and a message for an IcommonListener.
 */
package com.draretix.cocospace.mine;

import com.draretix.cocospace.activity.mine.bean.PersonbriefBean;
import com.draretix.cocospace.activity.mine.bean.UserInfoBean;
import com.draretix.cocospace.net.BaseModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.retrofit.Token;

import java.util.HashMap;

public class MyModel extends BaseModel {
    private MyModel() {
    }

    public static MyModel getInstance() {
        return MyModelBinder.myModel;
    }

    private static class MyModelBinder {
        public static MyModel myModel = new MyModel();
    }

    public void getMyInfo(RequestListener<PersonbriefBean> listener) {
        request(createService(MineService.class).getPersonalBrief(), new RequestListener<PersonbriefBean>() {
            @Override
            public void onSuccess(PersonbriefBean data) {
                // Caching runs before the listener is called, so code triggered by onSuccess
                // already sees the saved profile; a null brief is not saved but is still
                // forwarded.
                if (data != null) {
                    Token.saveUserInfo1(data);
                }

                if (listener != null) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (listener != null) {
                    listener.onFail(code, error);
                }
            }
        });
    }

    /**
     * Unlike getMyInfo, the listener is called without a null check, so callers must pass one.
     */
    public void updateInfo(HashMap<String, Object> hashMap, IcommonListener icommonListener) {
        request(createService(MineService.class).updateUserInfo(hashMap), new RequestListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                // The returned UserInfoBean is ignored; success is reported as
                // HttpResponseCode.success with an empty message.
                icommonListener.onResult(HttpResponseCode.success, "");
            }

            @Override
            public void onFail(int code, String error) {
                icommonListener.onResult(code, error);
            }
        });
    }
}
