/*
 * Shows a confirmation letter for an enterprise invitation passed in the launching Intent as the
 * parcelable extra "invitaAuthEntity", and lets the user accept it. initData fills the views in
 * one of two styles, chosen by the entity's relation type. The confirm button sends an
 * authorization request through EnterpriseModel. On success the activity returns the invitation id
 * to its caller, posts two refresh events on EventBus and closes; on failure it shows the returned
 * message. The title view is handed in through setTitle and kept so initData can fill it.
 */
package com.draretix.cocospace.enterprise;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.enterprise.invitation.InvitaAuthEntity;
import com.draretix.cocospace.enterprise.service.EnterpriseModel;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.TimeUtils;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;

public class ConfirmationLetterActivity extends CocoBaseActivity {
    /**
     * Not bound by id; it is set only through setTitle, and initData writes the letter's title
     * into it.
     */
    TextView titleTv;
    @BindView(R.id.sureBtn)
    Button sureBtn;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.typeTv)
    TextView typeTv;
    @BindView(R.id.enterpraiseNameTv)
    TextView enterpraiseNameTv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.mobileTv)
    TextView mobileTv;
    @BindView(R.id.emailTv)
    TextView emailTv;
    @BindView(R.id.timeTv)
    TextView timeTv;

    /**
     * Set in initData from the Intent extra and read again by the confirm listener for the ids and
     * relation type it sends.
     */
    InvitaAuthEntity invitaAuthEntity;

    @Override
    protected void initView() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setTitle(TextView titleTv) {
       this.titleTv=titleTv;
    }

    @Override
    protected void initListener() {
        sureBtn.setOnClickListener(view -> {
            // Sends both enterprise ids, an empty string, the constant 1, the entity's relation
            // type and another constant 1; the callback receives a result code and a message.
            EnterpriseModel.getInstance().authEnterprise(invitaAuthEntity.enterpriseId,invitaAuthEntity.beEnterpriseId,
                    "",1,invitaAuthEntity.relationType,1,(code, msg) -> {
                        // Only the exact success code counts; any other code leaves the screen
                        // open and shows the message as a toast.
                        if(code== HttpResponseCode.success){
                            Intent intent=new Intent();
                            // The caller receives RESULT_OK together with the invitation id under
                            // the key "id".
                            intent.putExtra("id",invitaAuthEntity.id);
                            setResult(RESULT_OK,intent);
                            // Both events carry no payload and are posted before finish, so
                            // subscribers can refresh their lists.
                            EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshMyEnterprise,null));
                            EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshMsgitem,null));
                            finish();
                        }else {
                            CocoToastUtils.getInstance().showToastNormal(msg);
                        }
                    });
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // If the extra is missing, the whole block is skipped and the views keep their layout
        // defaults.
        invitaAuthEntity=getIntent().getParcelableExtra("invitaAuthEntity");
        if(invitaAuthEntity!=null){
            // relation type 1: service provider letter; otherwise customer confirmation
            if(invitaAuthEntity.relationType==1){
                titleTv.setText(R.string.confirmation_letter_of_service_provider);
                typeTv.setText(R.string.confirmation_letter_of_service_provider);
                // Service-provider style: accent-colored button and text, with the button label
                // left as the layout sets it.
                sureBtn.setBackgroundResource(R.drawable.button_bg_frg);
                sureBtn.setTextColor(ContextCompat.getColor(this,R.color.colorAccent));
                String content = MessageFormat.format(getString(R.string.service_provider_content), invitaAuthEntity.name,
                        invitaAuthEntity.beName);
                // The formatted text, with three tab characters in front, is parsed as HTML so
                // markup in the string resource is rendered.
                contentTv.setText(Html.fromHtml("\t\t\t" + content));
            }else {
                // Any relation type other than 1, for example 0 or 2, takes this customer style,
                // with a blue button and its own label.
                sureBtn.setBackgroundResource(R.drawable.button_bg_frg_blue);
                sureBtn.setTextColor(ContextCompat.getColor(this,R.color.blue));
                titleTv.setText(R.string.customer_confirmation);
                typeTv.setText(R.string.customer_confirmation);
                sureBtn.setText(R.string.confirmation_partnership);
                String content1 = MessageFormat.format(getString(R.string.customer_confirmation_desc),
                        invitaAuthEntity.name);
                contentTv.setText(Html.fromHtml("\t\t\t" + content1));
            }
            // These fields are shared by both styles. Each label is a localized string plus a
            // full-width colon, except the mobile label, where no colon is added here.
            timeTv.setText(getString(R.string.time)+"："+ TimeUtils.getInstance()
                    .time2DateStr(invitaAuthEntity.createDate));
            nameTv.setText(getString(R.string.name)+"："+invitaAuthEntity.authLegalPeople);
            emailTv.setText(getString(R.string.email)+"："+invitaAuthEntity.email);
            mobileTv.setText(getString(R.string.member_phone_num)+invitaAuthEntity.mobilephone);

            // Both enterprise names go into this line whatever the relation type.
            String content2 = MessageFormat.format(getString(R.string.customer_confirmation_desc1),
                    invitaAuthEntity.name,invitaAuthEntity.beName);

            enterpraiseNameTv.setText(content2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_confirmation_letter_layout;
    }
}
