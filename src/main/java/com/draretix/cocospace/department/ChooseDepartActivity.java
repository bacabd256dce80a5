/*
 * Shows one level of an organization's departments as a checkable list and hands the chosen
 * department back to the caller. initData picks an org id and passes it to the presenter's
 * getDepartList, and rows are shown when setDepartListData is called. Tapping a row's next marker
 * opens a nested copy of this screen for that child, with request code 100. Tapping the row itself
 * makes it the only checked one. The title's right action returns the checked entity under
 * "departEntity" with RESULT_OK, and a result coming up from a nested copy is passed straight on,
 * so each level finishes in turn.
 */
package com.draretix.cocospace.department;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.bean.DeptUserInfo;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class ChooseDepartActivity extends CocoBaseActivity implements DepartContract.DepartView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ChooseDepartAdapter adapter;
    private DepartPresenter presenter;
    /**
     * Replaced in initData by the "orgId" extra, which is null when the caller sent none.
     */
    private String orgId ="";

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_depart;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.choose_depart);
    }

    @Override
    protected void initPresenter() {
        this.presenter = new DepartPresenter(this,false,this);
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ChooseDepartAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // Fires for the next marker that the adapter registers on each row. Rows without children
        // ignore it, so a leaf department can only be chosen by checking it on this screen.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
           ChooseDepartEntity e = ((ChooseDepartAdapter)adapter).getData().get(position);
           if (e != null) {
               if (e.isHasChild()) {
                   Intent intent = new Intent(this,ChooseDepartActivity.class);
                   intent.putExtra("departEntity",e);
                   startActivityForResult(intent,100);
               }
           }
        });
        // Single selection by org id, compared ignoring case: with rows A, B and C and B tapped,
        // only B ends up checked and A and C are cleared.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ChooseDepartEntity e = ((ChooseDepartAdapter)adapter).getData().get(position);
            if (e != null) {
                int size = adapter.getData().size();
                for (int i = 0; i < size; i++) {
                    if (((ChooseDepartAdapter)adapter).getData().get(i).getOrgId().equalsIgnoreCase(e.getOrgId())) {
                        ((ChooseDepartAdapter) adapter).getData().get(i).setChecked(true);
                    } else {
                        ((ChooseDepartAdapter) adapter).getData().get(i).setChecked(false);
                    }
                }
                // Resubmits the same list so every row rebinds and the check icons follow the new
                // flags.
                this.adapter.setNewData(adapter.getData());
            }
        });
    }

    @Override
    protected String getRightTvText(TextView rightTV) {
        return getString(R.string.qyxy_ok);
    }

    @Override
    protected void rightLayoutClick() {
       // Takes the first checked row. If none is checked, a toast asks for a department and the
       // screen stays open.
       List<ChooseDepartEntity> list = this.adapter.getData();
       int size = list.size();
       ChooseDepartEntity entity = null;
       for (int i = 0; i < size; i++) {
          ChooseDepartEntity e = list.get(i);
          if (e.isChecked()) {
              entity = e;
              break;
          }
       }
       if (entity != null) {
           Intent intent = new Intent();
           intent.putExtra("departEntity",entity);
           setResult(Activity.RESULT_OK,intent);
           finish();
       } else {
           showToast(R.string.choose_depart);
       }
    }

    @Override
    public void exit() {

    }

    @Override
    protected void initData() {
        orgId = getIntent().getStringExtra("orgId");
        // A nested copy gets the parent row under "departEntity", and that row's org id wins over
        // any "orgId" extra.
        if (getIntent().hasExtra("departEntity")) {
            orgId = ((ChooseDepartEntity)getIntent().getParcelableExtra("departEntity")).getOrgId();
        }
        presenter.getDepartList(orgId);
    }

    @Override
    public LinearLayout getDepartLayout() {
        return null;
    }

    @Override
    public LinearLayout getDepartUserLayout() {
        return null;
    }

    /**
     * This and the other empty view callbacks do nothing here; the rows arrive only through
     * setDepartListData.
     */
    @Override
    public void setDeparts(DepartListEntity list) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void onNextDepart(DepartEntity fatherDepart) {

    }

    @Override
    public void setDepartUserInfo(DeptUserInfo deptUserInfo) {

    }

    @Override
    public void onEditUser(DepartUserEntity departUserEntity) {

    }

    @Override
    public void onBack(int pos) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setDepartListData(List<ChooseDepartEntity> list) {
       this.adapter.setNewData(list);
    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that carries data is forwarded, and resultCode is not checked. With three
        // levels open and a department picked at the third, the second level receives it, sets the
        // same result and finishes. The first level then does the same, so the original caller
        // gets the deepest choice.
        if (data != null) {
            if (requestCode == 100) {
                ChooseDepartEntity entity = data.getParcelableExtra("departEntity");
                Intent intent = new Intent();
                intent.putExtra("departEntity",entity);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        }
    }
}
