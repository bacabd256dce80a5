/*
 * Offers the signed-in user's enterprise-management actions: dissolving the enterprise after a
 * confirmation dialog, opening a screen to set sub-admins, and opening a screen to transfer the
 * admin role. Clicks reach onClick through the generated view binding, which dispatches on the
 * clicked view's id. Both navigation branches pass the ouid and enterprise name, read from the
 * cached Token user info, as intent extras.
 */
package com.draretix.cocospace.enterprise.manage;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.SettingAdminChangeActivity;
import com.draretix.cocospace.activity.mine.SettingSonAdminActivity;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.enterprise.service.EnterpriseModel;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.mine.MyModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;

import org.greenrobot.eventbus.EventBus;

public class EnterpriseManagerActivity extends CocoBaseActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.act_enterprise_manager_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.manager_enterparise);
    }

    @Override
    public void onClick(View view) {
        // Only the three layout ids wired up in the view binding reach this method, and each is
        // matched exactly; any other id falls through and nothing happens.
        if (view.getId() == R.id.dissolveEnterpriseLayout) {
            // The delete request uses the ouid from the logged-in user's cached info, not an id
            // handed to this screen, so it acts on whatever enterprise Token currently holds.
            CocoDialogUtils.getInstance().showDissolutionEnterpriseDialog(this, i ->
                    EnterpriseModel.getInstance().deletrEnterprise(Token.getUserInfoBean1().getOuid(), (code, msg) -> {
                        // On success the app-wide refreshMyInfo flag is raised and a sticky
                        // refreshCalendar event is posted, so subscribers that register later
                        // still receive it; the user's info is then reloaded. Any other code shows
                        // the server message as a toast.
                        if (code == HttpResponseCode.success) {
                            MyApplication.refreshMyInfo = true;
                            EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.refreshCalendar, null));
                            MyModel.getInstance().getMyInfo(null);
                            showToast(R.string.success);
                        } else
                            CocoToastUtils.getInstance().showToastNormal(msg);
                    }));
        } else if (view.getId() == R.id.setChildManagerLayout) {
            Intent intent = new Intent(this, SettingSonAdminActivity.class);
            intent.putExtra("ouid", Token.getUserInfoBean1().getOuid());
            intent.putExtra("enterprisename", Token.getUserInfoBean1().getEnterpriseName());
            startActivity(intent);
        } else if (view.getId() == R.id.transferManagerlayout) {
            Intent intent = new Intent(this, SettingAdminChangeActivity.class);
            intent.putExtra("enterprisename", Token.getUserInfoBean1().getEnterpriseName());
            intent.putExtra("ouid", Token.getUserInfoBean1().getOuid());
            startActivity(intent);
        }
    }
}
