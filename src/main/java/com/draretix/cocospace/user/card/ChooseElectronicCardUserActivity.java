/*
 * Lets the user apply for an electronic card by picking an auditor. The header shows the current
 * user's name, avatar and enterprise from Token, and the list is filled with admins for the user's
 * ouid. Tapping a row makes it the single selection and stores its uid in toUid. The submit button
 * refuses to send until an admin is chosen, then calls applyCard and closes on success.
 */
package com.draretix.cocospace.user.card;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.bean.AdminpersonBean;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.mine.EnterpriseAdmin.AdminModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.user.card.electroniccard.ElectronicCardModel;
import com.draretix.cocospace.user.card.electroniccard.ElectronicUserAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseElectronicCardUserActivity extends CocoBaseActivity implements View.OnClickListener {


    ImageView avatarIv;
    TextView nameTv, enterpraiseNameTv;
    RecyclerView recyclerView;
    private ElectronicUserAdapter adapter;
    /**
     * Uid of the chosen admin; null until a row is tapped, and submitting is blocked while it is
     * empty.
     */
    private String toUid;

    @Override
    protected void setTitle(TextView v) {

        v.setText(R.string.electronic_card);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_electronic_card_user_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        adapter = new ElectronicUserAdapter(new ArrayList<>());
        initAdapter(recyclerView, adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.requestFocus();
        recyclerView.setFocusableInTouchMode(false);
        // Header values are read from the stored user info once, when the view is set up, and are
        // not refreshed afterwards.
        nameTv.setText(Token.getUserInfoBean1().getName());
        GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(Token.getUserInfoBean1().getPhoto()), avatarIv);
        enterpraiseNameTv.setText(Token.getUserInfoBean1().getEnterpriseName());
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
               AdminpersonBean item = (AdminpersonBean) adapter1.getItem(position);
                if (item != null) {
                    // Only one row carries check 1 at a time, so the first checked row found is
                    // cleared and only that row is redrawn before the tapped row is checked.
                    // Tapping the row that is already selected clears it and then sets it again,
                    // so it stays selected.
                    for (int i = 0, size = adapter1.getData().size(); i < size; i++) {
                        if (adapter.getData().get(i).getCheck()==1) {
                          adapter.getData().get(i).setCheck(0);
                          adapter1.notifyItemChanged(i);
                            break;
                        }

                    }
                    // toUid is replaced on every tap, so it always matches the row shown as
                    // checked.
                    toUid=item.getUid();
                    item.setCheck(1);
                    adapter1.notifyItemChanged(position);
                }
            }

        });
        // Admins are loaded for the current user's ouid. On failure the list stays empty and the
        // error message is shown.
        AdminModel.getInstance().allAdminList(Token.getUserInfoBean1().getOuid(), new RequestListener<List<AdminpersonBean>>() {
            @Override
            public void onSuccess(List<AdminpersonBean> list) {
                adapter.setNewData(list);
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submitBtn) {
            // With no auditor chosen, a toast asks for one and nothing is sent.
            if (TextUtils.isEmpty(toUid)) {
                showToast(R.string.choose_auditor);
                return;
            }
            // Sends the user's ouid, uid, email and phone, the enterprise name shown on screen,
            // and the chosen admin's uid; the other text arguments are empty strings and the
            // numeric one is 0. On failure the screen stays open and shows the server message.
            ElectronicCardModel.getInstance().applyCard(Token.getUserInfoBean1().getOuid(),Token.getUid(),"",Token.getUserInfoBean1().getEmail(),"",Token.getUserInfoBean1().getTelphone(),enterpraiseNameTv.getText().toString(),"",0,toUid,"","", (code, msg) -> {
                if (code == HttpResponseCode.success) {
                    showToast(R.string.success);
                    finish();
                } else {
                    showToast(msg);
                }
            });

        }
    }
}
