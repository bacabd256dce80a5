/*
 * Shows one enterprise's list of major events under a header with its logo, name and a summary
 * line, and lets admins add or edit entries. initView reads the enterprise id and admin flag from
 * the intent, builds the adapter and header, then loads data through EventModel. The header must
 * exist before the load, because the callback writes into its views. Tapping addTv toggles an edit
 * mode that reveals the header's add row and each row's edit control. Both open AddEventsActivity
 * under request code 100, and a RESULT_OK return reloads the list.
 */
package com.draretix.cocospace.expo.bigevents;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.expo.bigevents.service.EventModel;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;

import java.text.MessageFormat;
import java.util.ArrayList;

public class EventListActivity extends CocoBaseActivity implements View.OnClickListener {


    /**
     * Not private, so the generated view binding can assign it; the same holds for addTv.
     */
    RecyclerView recyclerView;
    TextView addTv;
    private EventListAdapter adapter;
    private View addEventLayout;
    private String ouid;
    private ImageView avatarIv;
    private TextView nameTv, contentTv;
    /**
     * Flips on each addTv tap and is pushed to the adapter, so the header and the rows stay in the
     * same mode.
     */
    private boolean isEdit;
    /**
     * Defaults to 0 when the extra is absent, and 0 hides the add/cancel toggle, which leaves the
     * list read-only.
     */
    private int adminFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.act_event_list_layout;
    }

    @Override
    protected void setTitle(final TextView head) {
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        ouid = getIntent().getStringExtra("ouid");
        adminFlag = getIntent().getIntExtra("adminFlag", 0);
        adapter = new EventListAdapter(new ArrayList<>());
        initAdapter(recyclerView, adapter);
        addHeader();
        myEnterpriseEvents();
    }

    @Override
    protected void initListener() {
        if (adminFlag == 0) {
            addTv.setVisibility(View.GONE);
        }
        // The lambda's adapter parameter shadows the field; getItem can return null for a position
        // outside the data, and then nothing opens.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            EventEntity eventEntity = adapter.getItem(position);
            if (eventEntity != null) {
                Intent intent = new Intent(EventListActivity.this, AddEventsActivity.class);
                intent.putExtra("ouid", ouid);
                // Unlike the header's add row, this launch carries the tapped entity as well as
                // ouid.
                intent.putExtra("eventEntity", eventEntity);
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.addTv:
                // addEventLayout is set only in addHeader, so this branch relies on initView
                // having run.
                isEdit = !isEdit;
                adapter.setEdit(isEdit);
                if (isEdit) {
                    addTv.setText(R.string.qyxy_cancel);
                    addEventLayout.setVisibility(View.VISIBLE);
                } else {
                    addTv.setText(R.string.addtv);
                    addEventLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.backIv:
                finish();
                break;
        }

    }

    private void addHeader() {
        View headerView = LayoutInflater.from(EventListActivity.this).inflate(R.layout.item_event_list_header_layout, null);
        avatarIv = (ImageView) headerView.findViewById(R.id.avatarIv);
        nameTv = (TextView) headerView.findViewById(R.id.nameTv);
        contentTv = (TextView) headerView.findViewById(R.id.contentTv);
        adapter.addHeaderView(headerView);
        addEventLayout = headerView.findViewById(R.id.addEventLayout);
        addEventLayout.setOnClickListener(view -> {
            Intent intent = new Intent(EventListActivity.this, AddEventsActivity.class);
            intent.putExtra("ouid", ouid);
            startActivityForResult(intent, 100);
        });
    }

    /**
     * 我所在企业的重大事件列表
     */
    private void myEnterpriseEvents() {
        // On a non-success code the callback does nothing, so the header and list keep their
        // previous contents; enterpriseEvents is null in that case and must not be read.
        EventModel.getInstance().myEnterpriseEvents(ouid, (code, msg, enterpriseEvents) -> {
            if (code == HttpResponseCode.success) {
                GlideUtil.getInstance().showEnterpriseAvatar(NetAddress.getImageUrl(enterpriseEvents.logoImg), avatarIv);
                nameTv.setText(enterpriseEvents.name);
                // The event_count pattern shows the year without grouping, so 2005 stays "2005".
                contentTv.setText(MessageFormat.format(getString(R.string.event_count), enterpriseEvents.foundTime, enterpriseEvents.num));
                // setNewData replaces the list rather than appending, so reloading after an add or
                // edit does not duplicate rows.
                adapter.setNewData(enterpriseEvents.eventMaps);
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the add launch and the edit launch use code 100, so either one returning RESULT_OK
        // refreshes the list.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            myEnterpriseEvents();
        }
    }
}
