/*
 * A bottom sheet listing department child entries, capped at 65% of the window height. Tapping a
 * row dismisses the sheet and then passes that row's entry to the listener. The data is held from
 * the constructor until onCreate builds the adapter.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.contactlist.bean.CompanyDetailsBean;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;

import java.util.List;

public class ChooseEmployeeBottomView extends BottomPopupView {

    VerticalRecyclerView recyclerView;
    private ChooseEmployeeAdapter adapter;
    private List<CompanyDetailsBean.DeptBean.ChildrenBean> data;
    private IChooseEmployeeLisenter iChooseEmployeeLisenter;

    /**
     * The listener is called without a null check, so it must be non-null.
     */
    public ChooseEmployeeBottomView(Context context, List<CompanyDetailsBean.DeptBean.ChildrenBean> data, IChooseEmployeeLisenter iChooseEmployeeLisenter) {
        super(context);
        this.data = data;
        this.iChooseEmployeeLisenter = iChooseEmployeeLisenter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new ChooseEmployeeAdapter(data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry is read from the adapter's own data at the tapped position. A null
                // entry is ignored, and the sheet then stays open.
                CompanyDetailsBean.DeptBean.ChildrenBean childrenBean = (CompanyDetailsBean.DeptBean.ChildrenBean) adapter.getData().get(position);
                if (childrenBean != null) {
                    // dismissWith runs the callback only once the dismissal has finished, so the
                    // caller acts after the sheet is gone.
                    dismissWith(new Runnable() {
                        @Override
                        public void run() {
                            iChooseEmployeeLisenter.onResult(childrenBean);
                        }
                    });
                }
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
    }

    @Override
    protected int getMaxHeight() {
        // The sheet never grows past 65% of the window height; for a 2000 px window that is
        // (int)(2000 * 0.65) = 1300 px.
        return (int) (XPopupUtils.getWindowHeight(getContext())  * .65f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.choose_employee_layout;
    }

    public interface IChooseEmployeeLisenter {
        void onResult(CompanyDetailsBean.DeptBean.ChildrenBean childrenBean);
    }
}
