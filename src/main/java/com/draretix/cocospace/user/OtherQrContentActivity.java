/*
 * Displays the string passed in the "content" extra and lets the user copy it to the clipboard by
 * long-pressing the text.
 */
package com.draretix.cocospace.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;

public class OtherQrContentActivity extends CocoBaseActivity {
    TextView contentTv;
    @Override
    protected int getLayoutId() {
        return R.layout.act_scaning_other_content_layout;
    }

    @Override
    protected void initView() {
        String content = getIntent().getStringExtra("content");
        contentTv.setText(content);
        // Copies the captured extra, not the TextView's current text; returning true marks the
        // long press as handled so no other long-click behavior runs.
        contentTv.setOnLongClickListener(v -> {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("simple text", content));
            showToast(R.string.copyed);
            return true;
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.scan_content);
    }
}
