/*
 * Bottom popup whose login button sends the stored tokenId through LoginModel.pcLogin. The popup
 * closes only when the reply code equals HttpResponseCode.success; any other code shows the
 * returned message as a toast and leaves the popup open so the user can tap again. The close icon
 * dismisses without sending any request.
 */
package com.draretix.cocospace.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.draretix.cocospace.R;
import com.draretix.cocospace.login.service.LoginModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.lxj.xpopup.core.BottomPopupView;

public class PcLoginView extends BottomPopupView {
    String tokenId;

    public PcLoginView(@NonNull Context context,String tokenId) {
        super(context);
        this.tokenId = tokenId;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pc_login_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.closeIv).setOnClickListener(v -> dismiss());

        findViewById(R.id.loginBtn).setOnClickListener(v -> {
            LoginModel.getInstance().pcLogin(tokenId, (code, msg) -> {
                if (code == HttpResponseCode.success) {
                    dismiss();
                }else{
                    CocoToastUtils.getInstance().showToastNormal(msg);
                }
            });
        });

    }
}
