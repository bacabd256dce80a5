/*
 * Shows the full content of one notice. initData reads the id from the "notcieId" intent extra and
 * asks the presenter for the detail. When it arrives, setNoticeDetail renders the content string
 * into contentTv with RichText, and onDestroy releases RichText's resources. The list-related
 * callbacks of the shared NoticeView contract are left empty here.
 */
package com.draretix.cocospace.notice;

import android.widget.TextView;
import android.widget.Toast;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.zzhoujay.richtext.RichText;

import java.util.Calendar;
import java.util.List;

import butterknife.BindView;

public class NoticeDetailActivity extends CocoBaseActivity implements NoticeContract.NoticeView {
    @BindView(R.id.contentTv)
    TextView contentTv;

    RichText richText;

    private NoticePresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_notcie_detail_layout;
    }

    @Override
    protected void setTitle(TextView textView) {
        textView.setText(R.string.notice_detail);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {
        presenter = new NoticePresenter(this);
    }

    /**
     * Relies on initPresenter having already created presenter. If the extra is absent,
     * getStringExtra returns null and that null id is passed on to the request.
     */
    @Override
    protected void initData() {
        super.initData();
        String id = getIntent().getStringExtra("notcieId");
        presenter.getNoticeDetail(id);
    }

    @Override
    public void setNoticeList(List<NoticeEntity> noticeList) {

    }

    @Override
    public void refreshUpdateStatus(NoticeEntity noticeEntity, int status) {

    }

    @Override
    public void setNoticeDetail(NoticeEntity noticeEntity) {
        // Sets up RichText's cache directory for this context before the content is parsed and
        // rendered into contentTv. The returned RichText is kept in a field.
        RichText.initCacheDir(this);
        richText = RichText.from(noticeEntity.content)
                .imageClick((imageUrls, position) -> {
                    Calendar calendar = Calendar.getInstance();
                    Toast.makeText(NoticeDetailActivity.this, "M:" + calendar.get(Calendar.MINUTE) + ",S:" + calendar.get(Calendar.SECOND), Toast.LENGTH_SHORT).show();
                })
                .into(contentTv);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear(this) drops RichText state tied to this activity, then recycle frees the library's
        // shared resources.
        RichText.clear(this);
        RichText.recycle();
    }

    @Override
    public void refresh() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void exit() {

    }
}
