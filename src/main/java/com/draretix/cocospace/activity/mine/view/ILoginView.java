package com.draretix.cocospace.activity.mine.view;

import com.draretix.cocospace.activity.mine.bean.UserInfoBean;
import com.draretix.cocospace.bean.LoginBean;

/**
 * Login screen callbacks of activity.mine.presenter.LoginPresenter.
 */
public interface ILoginView {
    void loginSuccess(UserInfoBean info);

    // bean may be null
    void getUserId(LoginBean bean);

    void onFail(int code, String msg);
}
