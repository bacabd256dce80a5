/*
 * A partial-shadow popup with two linked lists: the first shows the entries it was given, and the
 * second shows the children of the selected one. Selection is held in each entry's selected flag.
 * Tapping a first-list row moves that flag and loads its children into the second list. Tapping a
 * second-list row moves the flag there and closes the popup. On creation, the second list starts
 * with the children of an entry that is already flagged.
 */
package com.draretix.cocospace.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draretix.cocospace.R;
import com.draretix.cocospace.industry.choose.DictionariesEntity;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

public class IndustryPopuwindow extends PartShadowPopupView {

    private List<DictionariesEntity> list;
    RecyclerView recyclerView1;
    RecyclerView recyclerView2;
    private IndustryTypeAdapter typeAdapter;
    private IndustryTypeAdapter typeAdapter1;
    private Context context;

    public IndustryPopuwindow(Context context, List<DictionariesEntity> list) {
        super(context);
        this.list = list;
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Both views come from the layout returned by getImplLayoutId.
        recyclerView1 = (RecyclerView) findViewById(R.id.recyclerView1);
        recyclerView2 = (RecyclerView) findViewById(R.id.recyclerView2);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
            LinearLayoutManager.VERTICAL, false);
        recyclerView1.setLayoutManager(layoutManager);
        typeAdapter = new IndustryTypeAdapter(new ArrayList<>());
        typeAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        typeAdapter.setNotDoAnimationCount(1);
        // Rows fade in each time they appear, not only on the first load.
        typeAdapter.isFirstOnly(false);
        recyclerView1.setAdapter(typeAdapter);
        typeAdapter.setNewData(list);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context,
            LinearLayoutManager.VERTICAL, false);
        recyclerView2.setLayoutManager(layoutManager1);
        typeAdapter1 = new IndustryTypeAdapter(new ArrayList<>());
        typeAdapter1.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        typeAdapter1.setNotDoAnimationCount(1);
        typeAdapter1.isFirstOnly(false);
        recyclerView2.setAdapter(typeAdapter1);
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            DictionariesEntity entity = adapter.getData().get(position);

            int size = adapter.getData().size();
            // The loop clears only the first flagged entry. If none is flagged, oldIndex stays 0
            // and row 0 is simply redrawn.
            int oldIndex = 0;
            for (int i = 0; i < size; i++) {
                DictionariesEntity dictionariesEntity = adapter.getData().get(i);
                if (dictionariesEntity.selected) {
                    dictionariesEntity.selected = false;
                    oldIndex = i;
                    break;
                }
            }
            // Tapping the already selected row clears its flag above and sets it again here, so it
            // stays selected.
            entity.selected = true;
            typeAdapter.notifyItemChanged(position);
            typeAdapter.notifyItemChanged(oldIndex);
            // The second list is replaced with the tapped entry's children.
            typeAdapter1.setNewData(entity.children);

        });
        typeAdapter1.setOnItemClickListener((adapter, view, position) -> {
            DictionariesEntity industryEntity = adapter.getData().get(position);
            // A null entry is ignored, and the popup stays open.
            if (industryEntity != null) {
                int size = adapter.getData().size();
                int oldIndex = 0;
                for (int i = 0; i < size; i++) {
                    DictionariesEntity dictionariesEntity = adapter.getData().get(i);
                    if (dictionariesEntity.selected) {
                        dictionariesEntity.selected = false;
                        oldIndex = i;
                        break;
                    }
                }
                industryEntity.selected = true;
                typeAdapter1.notifyItemChanged(position);
                typeAdapter1.notifyItemChanged(oldIndex);
                // The popup closes right after the flag moves. Within this class, the choice is
                // recorded only in that flag.
                dismiss();
            }
        });
        // If several entries are flagged, the last one's children win, since each match replaces
        // the data.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).selected) {
                typeAdapter1.setNewData(list.get(i).children);
            }
        }

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.screen_industry_layout;

    }
}
