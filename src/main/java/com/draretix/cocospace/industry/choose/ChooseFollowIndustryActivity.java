/*
 * Shows every tag from TagModel in a three-column grid, lets the user pick up to six, subscribes
 * to them, and then moves on to the next sign-up screen. The selection lives only in the selected
 * flag of each TagEntity in the adapter's data. The item click listener and the submit branch of
 * onClick both read that flag. initData reads three intent extras that decide where next() goes.
 * Skip and a finished subscription both end in next(), which starts one of three activities and
 * then finishes this one.
 */
package com.draretix.cocospace.industry.choose;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.expo.detail.ExpoDetailModel;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.login.ClaimCompanyActivity;
import com.draretix.cocospace.login.CreateOrJoinCompanyActivity;
import com.draretix.cocospace.login.PerfectCompanyInfo4Activity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.tag.TagEntity;
import com.draretix.cocospace.tag.service.TagModel;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ChooseFollowIndustryActivity extends CocoBaseActivity implements View.OnClickListener {


    /**
     * Created in initView and used by initListener and onClick, so initView has to run before
     * either of them.
     */
    private ChooseFollowIndustryAdapter adapter;
    /**
     * Package-private because the view binding class assigns it from the layout.
     */
    RecyclerView recyclerView;

    /**
     * Company id from the intent; next() passes it on, or uses it to fetch company details.
     */
    private String ouid;
    private boolean invitaRegisterFlag;
    private boolean invite;


    @Override
    protected void setTitle(TextView tv) {
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // Three columns; each cell's width is set by the adapter so that three cells fit across
        // the screen.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChooseFollowIndustryAdapter(new ArrayList<>());
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        // With isFirstOnly(false), the scale-in animation plays again each time an item comes back
        // into view, not just on first display.
        adapter.setNotDoAnimationCount(1);
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // Every cell gets a left and top gap (15 and 10 through dip2px) and no bottom gap, so the
        // rows are spaced by their top gaps only.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = WindowUtil.getInstance().dip2px(ChooseFollowIndustryActivity.this, 0);
                outRect.top = WindowUtil.getInstance().dip2px(ChooseFollowIndustryActivity.this, 10);
                outRect.left = WindowUtil.getInstance().dip2px(ChooseFollowIndustryActivity.this, 15);
            }
        });
        // Deselecting is always allowed. Selecting counts the current selections first: with five
        // selected, a sixth tap selects; with six selected, a tap on an unselected tag does
        // nothing and shows no message.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            TagEntity entity = adapter1.getItem(position);
            if (null != entity) {
                if (entity.selected) {
                    entity.selected = false;
                    adapter.notifyItemChanged(position);
                } else {
                    // at most six tags can be selected
                    int total = adapter.getData().size();
                    // The count comes from a full scan of the data list on each tap, so it stays
                    // right after setNewData replaces the list.
                    int count = 0;
                    for (int i = 0; i < total; i++) {
                        if (adapter.getData().get(i).selected) {
                            count++;
                        }
                    }
                    if (count < 6) {
                        entity.selected = true;
                        adapter.notifyItemChanged(position);
                    }
                }


            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // Missing extras give null and false; with both flags false, next() goes to
        // CreateOrJoinCompanyActivity.
        ouid = getIntent().getStringExtra("ouid");
        invitaRegisterFlag = getIntent().getBooleanExtra("invitaRegisterFlag", false);
        invite = getIntent().getBooleanExtra("invite", false);

        // The adapter data is replaced only on a success code; on any other code the grid stays
        // empty.
        TagModel.getInstance().getAllTags((resCode, resMsg, data) -> {
            if (resCode == HttpResponseCode.success) {
                adapter.setNewData(data);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Skip goes straight to next() and sends no subscription.
            case R.id.skipTv:
                next();
                break;
            case R.id.submitBtn:
                List<TagEntity> list = new ArrayList<>();
                int total = adapter.getData().size();
                // The selected ids are joined with commas in list order, with no separator before
                // the first one. For example, ids 3 and 7 give "3,7".
                String tids = "";
                for (int i = 0; i < total; i++) {
                    if (adapter.getData().get(i).selected) {
                        list.add(adapter.getData().get(i));
                        tids = TextUtils.isEmpty(tids) ? adapter.getData().get(i).id : (tids + "," + adapter.getData().get(i).id);
                    }
                }
                // If nothing is selected, a dialog is shown and no request is sent.
                if (list.size() == 0) {
                    showDialog(getString(R.string.choose_industry));
                    return;
                }
                // next() runs in the callback whatever resCode is, so navigation waits for the
                // reply but not for it to succeed.
                TagModel.getInstance().subscrieeTag(tids, (resCode, resMsg) -> {
                    next();
                });
                break;
        }
    }

    /**
     * invitaRegisterFlag is checked before invite, so when both are true the company-details path
     * is taken. When both are false, the user goes to CreateOrJoinCompanyActivity.
     */
    private void next() {
        //认领企业——邀请注册的时候用
        if (invite || invitaRegisterFlag) {
            if (invitaRegisterFlag) {
                // Fetches the company for ouid and the current user id. On success it copies the
                // chosen fields into an EnterpriseEntity and passes it as an extra. On failure it
                // only shows the message and stays on this screen.
                ExpoDetailModel.getInstance().enterpriseDetail(ouid, Token.getUid(), (code, msg, data) -> {
                    if (code == HttpResponseCode.success) {
                        EnterpriseEntity item = new EnterpriseEntity();
                        item.id = data.id;
                        item.ouid = data.ouid;
                        item.industryId = data.industryId;
                        item.proviterTypes = data.proviterTypes;
                        item.content = data.content;
                        item.name = data.name;
                        item.logoImg = data.logoImg;
                        item.email = data.email;
                        item.url = data.url;

                        /**这里要传递机构信息*/
                        Intent intent = new Intent(this, PerfectCompanyInfo4Activity.class);
                        intent.putExtra("enterpriseEntity", item);
                        intent.putExtra("from", 0);
                        startActivity(intent);
                        // Each branch finishes this activity after starting the next one, so Back
                        // does not return to the tag picker.
                        finish();
                    } else {
                        showToast(msg);
                    }
                });
            } else if (invite) {
                Intent intent = new Intent(this, ClaimCompanyActivity.class);
                // Passes all three values on so that ClaimCompanyActivity sees the same invite
                // state.
                intent.putExtra("invite", invite);
                intent.putExtra("invitaRegisterFlag", invitaRegisterFlag);
                intent.putExtra("ouid", ouid);
                startActivity(intent);
                finish();
            }
        } else {
            Intent intent = new Intent(this, CreateOrJoinCompanyActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_follow_industry_layout;
    }
}
