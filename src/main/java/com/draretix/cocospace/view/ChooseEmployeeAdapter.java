/*
 * Binds each department child entry to one item_choose_employee_view row, showing only its org
 * name in nameTv; the row list is the one passed to the constructor.
 */
package com.draretix.cocospace.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.contactlist.bean.CompanyDetailsBean;

import java.util.List;

/**
 * 选择员工信息
 */
public class ChooseEmployeeAdapter extends BaseQuickAdapter<CompanyDetailsBean.DeptBean.ChildrenBean, BaseViewHolder> {

    public ChooseEmployeeAdapter(List<CompanyDetailsBean.DeptBean.ChildrenBean> data) {
        super(R.layout.item_choose_employee_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyDetailsBean.DeptBean.ChildrenBean item) {
        helper.setText(R.id.nameTv, item.getOrgName());
    }
}
