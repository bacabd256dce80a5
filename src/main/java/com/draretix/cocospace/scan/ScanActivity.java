/*
 * Hosts a barcode capture fragment and returns the decoded text to the caller as the "result"
 * extra with RESULT_OK. Text can come from the live camera through analyzeCallback, or from one
 * image picked in the album through the title bar's right button; LubanUtils decodes that image in
 * onActivityResult. A torch button toggles the flash, and isOpen tracks whether it is on. The base
 * activity drives setup through initPresenter, setTitle, getLayoutId, initView and initListener.
 */
package com.draretix.cocospace.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.utils.LubanUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.zhihu.matisse.Matisse;

import java.util.List;

public class ScanActivity extends CocoBaseActivity implements View.OnClickListener {
    /**
     * Handles camera decodes. A non-empty result is returned to the caller. An empty one only
     * closes the screen, so no result is set and the caller receives the default canceled code.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            if (!TextUtils.isEmpty(result)) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("result", result);
                setResult(RESULT_OK, resultIntent);
                finish();
            } else {
                finish();
            }
        }

        @Override
        public void onAnalyzeFailed() {
        }
    };
    /**
     * Mirrors whether the flash is on. It starts false, so the first torch tap turns the light on.
     */
    boolean isOpen;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setTitle(TextView view) {
        view.setText(R.string.scan);
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        return getString(R.string.album);
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        // Opens the image picker for one image, and the selection arrives in onActivityResult.
        LubanUtils.getInstance().chooseImg(ScanActivity.this, 1);
    }

    @Override
    protected void initView() {
        CaptureFragment captureFragment = new CaptureFragment();
        // The custom camera layout must be set on the fragment's arguments before the fragment is
        // attached.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // replace keeps at most one capture fragment in scanLayout, even if initView runs again.
        getSupportFragmentManager().beginTransaction().replace(R.id.scanLayout, captureFragment).commit();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_scan_layout;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.torchIv) {
            if (!isOpen) {
                CodeUtils.isLightEnable(true);
                isOpen = true;
            } else {
                CodeUtils.isLightEnable(false);
                isOpen = false;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 888: request code of the album picker
        if (requestCode == LubanUtils.getInstance().REQUEST_CODE && resultCode == RESULT_OK) {
            // Only the first selected path is decoded.
            List<String> mSelected = Matisse.obtainPathResult(data);
            // Unlike the camera path, an empty decode here leaves the screen open, so another
            // image can be chosen.
            LubanUtils.getInstance().analyzeBitmap(mSelected.get(0), result -> {
                if (!TextUtils.isEmpty(result)) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("result", result);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            });
        }
    }
}
