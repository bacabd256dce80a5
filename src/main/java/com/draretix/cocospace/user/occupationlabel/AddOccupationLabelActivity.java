/*
 * Lets the user pick occupation labels from a server-supplied list and save the selection.
 * initView creates an empty tag adapter and reads the comma-joined codes passed in as "ids".
 * initListener wires tag taps and requests the label dictionary, whose entries setData pre-marks
 * before handing them to the adapter. Each tap flips one entry's selected flag, and the confirm
 * button joins the selected codes, saves them, posts a refresh_personal_info event and closes the
 * screen.
 */
package com.draretix.cocospace.user.occupationlabel;

import android.text.TextUtils;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.dictionaries.service.DictionariesModel;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.industry.choose.DictionariesEntity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.user.occupationlabel.service.OccupationLabelModel;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.widget.flowtaglayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

public class AddOccupationLabelActivity extends CocoBaseActivity {
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    private AddOccupationLabelAdapter adapter;
    /**
     * Comma-joined codes of the labels the user already has, as built by the calling screen; only
     * setData reads it.
     */
    private String ids;
    @Override
    protected int getLayoutId() {
        return R.layout.act_add_occupation_label_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.add_lalbe);
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        return getString(R.string.qyxy_ok);
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        // Builds a comma-separated string of the selected codes in list order: with entries a, b
        // and c where a and c are selected, labels becomes "a,c". The empty check keeps a leading
        // comma out.
        int size=adapter.getmTagDatas().size();
        String labels="";
        for (int i=0;i<size;i++){
            if(adapter.getmTagDatas().get(i).selected){
                if(TextUtils.isEmpty(labels)){
                    labels=adapter.getmTagDatas().get(i).code;
                }else {
                    labels=labels+","+ adapter.getmTagDatas().get(i).code;
                }
            }
        }
        // With nothing selected no request is sent and the screen stays open.
        if(!TextUtils.isEmpty(labels)){
            OccupationLabelModel.getInstance().saveOccupationLabel(labels, (code, message) -> {
                if(code == HttpResponseCode.success){
                    EventBus.getDefault().post(new MessageEvent("refresh_personal_info",null));
                    finish();
                }else {
                    showToast(message);
                }
            });
        }
    }

    @Override
    protected void initView() {
        adapter=new AddOccupationLabelAdapter(this,new ArrayList<DictionariesEntity>());
        flowLayout.setAdapter(adapter);
        ids=getIntent().getStringExtra("ids");
    }

    @Override
    protected void initListener() {
        // Toggles the first entry whose code matches the tapped one, then hands the same list back
        // to the adapter so the tags are redrawn with the new state.
        adapter.addIItemClick(entity -> {
            if(null!=entity){
                int size=adapter.getmTagDatas().size();
                for (int i=0;i<size;i++){
                    if(adapter.getmTagDatas().get(i).code.equals(entity.code)){
                        adapter.getmTagDatas().get(i).selected= !adapter.getmTagDatas().get(i).selected;
                        adapter.setmTagDatas(adapter.getmTagDatas());
                        break;
                    }
                }
            }
        });
        DictionariesModel.getInstance().getServiceTypes("occupation_label", (code, message, dictionariesEntityList) -> {
            if(code == HttpResponseCode.success){
                setData(dictionariesEntityList);
            }else {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });

    }

    private void setData(List<DictionariesEntity> dictionariesEntityList){
        if(null!=dictionariesEntityList&&dictionariesEntityList.size()>0){
            int size=dictionariesEntityList.size();
            // Wrapping both sides in commas matches whole codes only: with ids "12,3", code "2"
            // tests ",2," against ",12,3," and fails, while code "3" matches.
            for (int i=0;i<size;i++){
                // pre-select labels the user already has
                if((","+ids+",").contains(","+dictionariesEntityList.get(i).code+",")){
                    dictionariesEntityList.get(i).selected=true;
                }
            }
        }
        adapter.setmTagDatas(dictionariesEntityList);
    }
}
