/*
 * Renders each top-level dictionary entry as a titled row that holds its own three-column grid of
 * children, and applies the selection rule when a child is tapped. Selection lives only in each
 * entity's selected flag, which the activity later reads to build its result. In single-choice
 * mode a tap first clears one earlier selection anywhere in the list and then selects the tapped
 * child; otherwise a tap toggles the child.
 */
package com.draretix.cocospace.dictionaries;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.industry.choose.DictionariesEntity;
import com.draretix.cocospace.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ChooseServiceTypeAdapter extends BaseQuickAdapter<DictionariesEntity, BaseViewHolder> {

    /**
     * Fixed at construction; it decides between replacing the selection and toggling it.
     */
    private boolean singleChoose;


    public ChooseServiceTypeAdapter(List<DictionariesEntity> data, boolean singleChoose) {
        super(R.layout.item_dictionaries_layout, data);
        this.singleChoose = singleChoose;
    }

    @Override
    protected void convert(BaseViewHolder helper, DictionariesEntity item) {
        helper.setText(R.id.nameTv, item.val);
        // A fresh layout manager and child adapter are built on every bind, so a recycled row
        // keeps no view state and only the entities' flags carry selection across rebinds.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // The inner grid does not scroll on its own inside the outer list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.requestFocus();
        recyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
        DictionariesChildAdapter adapter = new DictionariesChildAdapter(new ArrayList<>());
        adapter.setNotDoAnimationCount(1);
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(item.children);
        // The lambda's adapter1 is the child adapter of this row, while getData() below reads the
        // outer list of groups.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            DictionariesEntity entity = adapter1.getData().get(position);
            if (entity != null) {
                if (singleChoose) {
                    // Clear the first previously selected entry before selecting the clicked one
                    List<DictionariesEntity> entityList = getData();
                    boolean isSuccess = false;
                    int size = entityList.size();
                    for (int i = 0; i < size; i++) {
                        if (entityList.get(i).children != null && entityList.get(i).children.size() != 0) {
                            int chi_size = entityList.get(i).children.size();
                            for (int j = 0; j < chi_size; j++) {
                                if (entityList.get(i).children.get(j).selected) {
                                    entityList.get(i).children.get(j).selected = false;
                                    adapter1.notifyItemChanged(j);
                                    isSuccess = true;
                                    break;
                                }
                            }
                            if (isSuccess) {
                                // Rebinding group row i rebuilds its child grid from the flags, so
                                // the cleared entry shows as unselected even when it sits in a
                                // different row from the tap.
                                notifyItemChanged(i);
                                // The search stops at the first flagged child, which relies on
                                // single mode keeping at most one selection.
                                break;
                            }
                        }
                    }
                    // Tapping the already selected child clears it and sets it again, so in single
                    // mode a tap never ends with nothing selected.
                    entity.selected = true;
                    adapter.notifyItemChanged(position);
                } else {
                    // Multiple mode flips only the tapped child and leaves the others alone.
                    entity.selected = !entity.selected;
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }
}
