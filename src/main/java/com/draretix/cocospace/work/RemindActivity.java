/*
 * Lets the user pick one reminder option and hands the choice back to the calling screen. initData
 * fills the option list according to the "type" extra and passes it to ChoosePresenter.reseatData,
 * which renders the options into otherLayout. Choosing an option calls checkItem, which hides the
 * "never remind" check mark. Tapping the never-remind row unchecks every option, re-renders them
 * and shows that mark. The confirm button returns the checked option's title and its 1-based
 * position.
 */
package com.draretix.cocospace.work;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class RemindActivity extends CocoBaseActivity implements View.OnClickListener, ChooseConstract.ChooseView {

    @BindView(R.id.otherLayout)
    LinearLayout otherLayout;
    @BindView(R.id.neverRemindcheckIv)
    ImageView neverRemindcheckIv;

    private List<ChooseItem> list = new ArrayList<>();
    ChoosePresenter choosePresenter;
    /**
     * Stays 0 unless the "type" extra is present; any value other than 1 selects the six-option
     * list.
     */
    private int type = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.act_remind_layout;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.remind);
    }

    @Override
    protected void initPresenter() {
        choosePresenter = new ChoosePresenter(this);
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        rightTv.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        return getString(R.string.qyxy_ok);
    }

    @Override
    protected void rightLayoutClick() {
        String str = getString(R.string.no_remind);
        int index = 0;
        // If several items are checked, the last one wins; with none checked the result is the
        // no_remind text and 0.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).checked) {
                str = list.get(i).title;
                // The index is 1-based so that 0 can mean "no reminder". Its meaning depends on
                // type: index 2 is "1 hour in advance" for type 1 but "5 minutes in advance"
                // otherwise.
                index = i+1;
            }
        }
        Intent intent = new Intent();
        intent.putExtra("titleStr", str);
        intent.putExtra("remindType", index);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        if(getIntent().hasExtra("type")){
            type = getIntent().getIntExtra("type",0);
        }
        if (type == 1) {
            list.add(new ChooseItem(getString(R.string.minutes_in_advance_15)));
            list.add(new ChooseItem(getString(R.string.hour_in_advance_1)));
            list.add(new ChooseItem(getString(R.string.day_in_advance_1)));
        }else{
            list.add(new ChooseItem(getString(R.string.begin_schedule)));
            list.add(new ChooseItem(getString(R.string.minutes_in_advance_5)));
            list.add(new ChooseItem(getString(R.string.minutes_in_advance_15)));
            list.add(new ChooseItem(getString(R.string.minutes_in_advance_30)));
            list.add(new ChooseItem(getString(R.string.hour_in_advance_1)));
            list.add(new ChooseItem(getString(R.string.day_in_advance_1)));
        }

        choosePresenter.reseatData(this, otherLayout, list);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.neverRemindLayout:
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).checked = false;
                }
                // Re-rendering is needed so the cleared flags appear on screen, not only in the
                // list.
                choosePresenter.reseatData(this, otherLayout, list);
                neverRemindcheckIv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void checkItem(ChooseItem item) {
        // The chosen item itself is not used; only the never-remind mark is hidden.
        neverRemindcheckIv.setVisibility(View.GONE);
    }
}
