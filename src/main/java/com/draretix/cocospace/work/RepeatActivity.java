/*
 * Lets the user pick how a schedule repeats and hands the choice back to the caller. initData
 * builds five fixed options, from every working day to every year, and ChoosePresenter.reseatData
 * renders them into otherLayout. checkItem hides the "never repeat" mark when an option is chosen.
 * Tapping the never-repeat row unchecks every option, re-renders them and shows that mark. The
 * confirm button returns the checked title and its code.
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

public class RepeatActivity extends CocoBaseActivity implements View.OnClickListener, ChooseConstract.ChooseView {

    @BindView(R.id.otherLayout)
    LinearLayout otherLayout;
    @BindView(R.id.neverRepeatcheckIv)
    ImageView neverRepeatcheckIv;

    private List<ChooseItem> list = new ArrayList<>();
    ChoosePresenter choosePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_repeat_layout;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.repeat);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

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
        String str = getString(R.string.no_repetition) ;
        // The code is sent as a String, so the caller must read it with getStringExtra. "0" means
        // no repetition.
        String titlecode = "0";
        for(int i=0;i<list.size();i++){
            if(list.get(i).checked){
                str = list.get(i).title;
                // The code is the 1-based position of the option. For example, every_week is the
                // third item and gives "3". If several items are checked, the last one wins.
                titlecode = (i+1)+"";
            }
        }
        Intent intent =new Intent();
        intent.putExtra("titleStr",str);
        intent.putExtra("titlecode",titlecode);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        list.add(new ChooseItem(getString(R.string.every_working_day)));
        list.add(new ChooseItem(getString(R.string.every_day)));
        list.add(new ChooseItem(getString(R.string.every_week)));
        list.add(new ChooseItem(getString(R.string.every_month)));
        list.add(new ChooseItem(getString(R.string.every_year)));

        // Rendering relies on otherLayout, so the list must be complete before this call.
        choosePresenter.reseatData(this, otherLayout, list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.neverRepeatLayout:
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).checked = false;
                }
                // Re-render so that the unchecked state becomes visible.
                choosePresenter.reseatData(this, otherLayout, list);
                neverRepeatcheckIv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void checkItem(ChooseItem item) {
        neverRepeatcheckIv.setVisibility(View.GONE);
    }
}
