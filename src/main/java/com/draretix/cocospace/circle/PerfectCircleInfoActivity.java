/*
 * Final step of creating or editing a circle. It takes the name, description, avatar string and
 * optional id that UpdateCircleActivity passes as extras, lets the user pick one of seven
 * backgrounds, and sends everything to CirclePresenter.addCircle from the title bar's right
 * button. When onCreateCircle is called, it finishes the UpdateCircleActivity instance held in
 * that class's static field, returns RESULT_OK and posts a join_or_quit_circle event. An empty id
 * means a new circle, which is then also opened in CircleDetailActivity.
 */
package com.draretix.cocospace.circle;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.circle.service.CircleContact;
import com.draretix.cocospace.circle.service.CirclePresenter;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.utils.SoftKeyboardUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PerfectCircleInfoActivity extends CocoBaseActivity implements View.OnClickListener, CircleContact.CircleView {


    /**
     * These views carry no annotation here; PerfectCircleInfoActivity_ViewBinding assigns them
     * from the layout.
     */
    ImageView chooseImgIv;


    /**
     * One check mark per background option; setShowView keeps exactly one of them visible.
     */
    ImageView checkIv1;
    ImageView checkIv2;
    ImageView checkIv3;
    ImageView checkIv4;
    ImageView checkIv5;
    ImageView checkIv6;
    ImageView checkIv7;


    /**
     * Starts at the same value the chooseBg1 case assigns, so submitting without a pick uses the
     * first option's colour.
     */
    private String selectColor = "#FD795A";

    /**
     * Kept from setTitle so initData can switch the title to update_circle.
     */
    private TextView titleTv;
    private CirclePresenter presenter;
    /**
     * Filled from intent extras in initData; id is null or empty when a new circle is being
     * created.
     */
    private String name, content, id, imgUrl;


    @Override
    protected void setTitle(TextView titleTv) {
        this.titleTv = titleTv;
        titleTv.setText(R.string.create_circle);
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        rightTv.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        return getString(R.string.complete);
    }

    @Override
    protected void rightLayoutClick() {
        // Name, description and avatar were already checked by UpdateCircleActivity before it
        // opened this screen.
        super.rightLayoutClick();
        //创建圈子
        presenter.addCircle(selectColor, id, name, imgUrl, content);
    }

    @Override
    protected void initPresenter() {
        presenter = new CirclePresenter(this);
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void initData() {
        super.initData();
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        content = getIntent().getStringExtra("content");
        imgUrl = getIntent().getStringExtra("avatar");
        // A non-empty id means an existing circle is being edited.
        if (!TextUtils.isEmpty(id)) {
            titleTv.setText(R.string.update_circle);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_perfect_circle_layout;
    }

    @Override
    public void onClick(View v) {
        // Each case updates three things together: the visible check mark, the colour string sent
        // on submit, and the preview image.
        switch (v.getId()) {
            case R.id.chooseBg1:
                setShowView(checkIv1);
                selectColor = "#FD795A";
                chooseImgIv.setImageResource(R.mipmap.icon_circle_bg_1);
                break;
            case R.id.chooseBg2:
                setShowView(checkIv2);
                selectColor = "#FFBCA0";
                chooseImgIv.setImageResource(R.mipmap.icon_circle_bg_2);
                break;
            case R.id.chooseBg3:
                setShowView(checkIv3);
                selectColor = "#E9C194";
                chooseImgIv.setImageResource(R.mipmap.icon_circle_bg_3);
                break;
            case R.id.chooseBg4:
                selectColor = "#CE936E";
                setShowView(checkIv4);
                chooseImgIv.setImageResource(R.mipmap.icon_circle_bg_4);
                break;
            case R.id.chooseBg5:
                selectColor = "#5D94FA";
                setShowView(checkIv5);
                chooseImgIv.setImageResource(R.mipmap.icon_circle_bg_5);
                break;
            case R.id.chooseBg6:
                setShowView(checkIv6);
                selectColor = "#69DAAF";
                chooseImgIv.setImageResource(R.mipmap.icon_circle_bg_6);
                break;
            case R.id.chooseBg7:
                setShowView(checkIv7);
                selectColor = "#3944FF";
                chooseImgIv.setImageResource(R.mipmap.icon_circle_bg_7);
                break;
        }
    }


    /**
     * Hides all seven marks before showing the chosen one, so only one selection is ever visible.
     */
    private void setShowView(ImageView imageView) {
        checkIv1.setVisibility(View.GONE);
        checkIv2.setVisibility(View.GONE);
        checkIv3.setVisibility(View.GONE);
        checkIv4.setVisibility(View.GONE);
        checkIv5.setVisibility(View.GONE);
        checkIv6.setVisibility(View.GONE);
        checkIv7.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }


    @Override
    public void setCircleList(List<CircleEntity> list, int totalCount) {

    }

    @Override
    public void setCircleDetail(CircleDetailEntity entity) {

    }

    @Override
    public void onCreateCircle(CircleEntity entity) {
        // Only a new circle (empty incoming id) whose response carries an id is opened in detail;
        // an edit just closes.
        SoftKeyboardUtil.hideSoftKeyboard(this);
        //has create complete
        if (TextUtils.isEmpty(id) && entity != null && !TextUtils.isEmpty(entity.id)) {
            Intent intent = new Intent(this, CircleDetailActivity.class);
            intent.putExtra("id", entity.id);
            startActivity(intent);
        }
        // UpdateCircleActivity is still underneath; finishing it with RESULT_OK means that, when
        // MyCircleActivity started it with request 100, its list reloads.
        if (UpdateCircleActivity.updateCircleActivity != null && !UpdateCircleActivity.updateCircleActivity.isFinishing()) {
            UpdateCircleActivity.updateCircleActivity.setResult(RESULT_OK);
            UpdateCircleActivity.updateCircleActivity.finish();
        }
        // The results of both screens and the "join_or_quit_circle" event let the callers and
        // event subscribers react to the change.
        setResult(RESULT_OK);
        EventBus.getDefault().post(new MessageEvent("join_or_quit_circle", null));
        finish();
    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void hideLoading() {

    }
}
