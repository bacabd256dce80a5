/*
 * Hosts a rich-text article editor whose bottom area swaps between the soft keyboard and a tools
 * fragment. initView sizes bottomView to the keyboard height, which is either read from
 * preferences or measured once by a layout listener and then saved. initListener fills that area
 * with ArticleNormalToolsFrag and maps its callbacks to RichEditor commands. onClick toggles the
 * panel and runs the toolbar actions. Picked images reach onActivityResult, where they are
 * compressed, uploaded and inserted into the editor as each upload succeeds.
 */
package com.draretix.cocospace.expo.article;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.browse.presenter.CommonPresenter;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.KeyboardHeightProvider;
import com.draretix.cocospace.utils.LubanUtils;
import com.draretix.cocospace.utils.SharedPreferencesUtil;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.view.KeyboardOnGlobalChangeListener;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

/**
 * description: 文章编辑页面
 */
public class PushArticleActivity extends CocoBaseActivity implements View.OnClickListener {
    RichEditor contentEt;
    View bottomView;
    ArticleNormalToolsFrag toolsFrag;
    /**
     * URLs of uploaded images, appended in the order their uploads succeed; the shown code only
     * adds to this list.
     */
    List<String> imgList = new ArrayList<>();
    /**
     * Started after the first layout in initView and closed in onDestroy.
     */
    private KeyboardHeightProvider keyboardHeightProvider;


    @Override
    protected void initView() {
        keyboardHeightProvider = new KeyboardHeightProvider(this);
        //注意：一定要等到页面显示后再加载监听
        findViewById(R.id.fl_container).post(() -> keyboardHeightProvider.start());
        // A stored value of 0 is treated as no height recorded yet, so the measuring branch below
        // runs; any other value is applied at once in the else branch.
        int keyboardHeight = SharedPreferencesUtil.getInstance().getInt("keyboardHeight");
        if (keyboardHeight == 0) {
            //尚未记录键盘高度时，监听布局变化获取并保存
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener(getWindow().getDecorView(), new KeyboardOnGlobalChangeListener.ISoftKeyBoardStatus() {
                @Override
                public void onKeyboardHeight(int keyboardHeight) {
                    // bottomView takes the keyboard's height so the tools panel fills the same
                    // space as the keyboard. The height is then saved, so later openings of this
                    // page take the else branch.
                    ViewGroup.LayoutParams layoutParams = bottomView.getLayoutParams();
                    layoutParams.height = keyboardHeight;
                    bottomView.setLayoutParams(layoutParams);
                    SharedPreferencesUtil.getInstance().putInt("keyboardHeight", keyboardHeight);
                }

                @Override
                public void onStatus(int type) {

                }
            }));

        } else {
            ViewGroup.LayoutParams layoutParams = bottomView.getLayoutParams();
            layoutParams.height = keyboardHeight;
            bottomView.setLayoutParams(layoutParams);
        }


    }

    @Override
    protected void setTitle(TextView tv) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_push_article_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {
        // The fragment is placed inside the bottomView container, so hiding bottomView also hides
        // the tools.
        toolsFrag = new ArticleNormalToolsFrag();
        getSupportFragmentManager().beginTransaction().replace(R.id.bottomView, toolsFrag, ArticleNormalToolsFrag.class.getName()).commit();
        // Each implemented callback forwards to the matching RichEditor command.
        toolsFrag.setLisenter(new ArticleNormalToolsFrag.ISetBack() {
            @Override
            public void onSetFontSize(int i) {
                //设置字体大小
                contentEt.setFontSize(i);
            }

            @Override
            public void foreColor(String s) {
            }

            @Override
            public void onBold(boolean b) {
            }

            @Override
            public void onItalic(boolean b) {
            }

            @Override
            public void onUnderLine(boolean b) {
            }

            @Override
            public void bulleted() {
                //添加无序数列
                contentEt.setBullets();
            }

            @Override
            public void num() {
                //添加有序数列
                contentEt.setNumbers();
            }

            @Override
            public void left() {
                //左对齐
                contentEt.setAlignLeft();
            }

            @Override
            public void right() {
                //右对齐
                contentEt.setAlignRight();
            }
        });
        contentEt.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //点击到编辑器後，要隐藏掉自定义工具条
                if (bottomView.getVisibility() == View.VISIBLE) {
                    //显示出键盘
                    bottomView.setVisibility(View.GONE);
                    SoftKeyboardUtil.showSoftKeyboard(PushArticleActivity.this, contentEt);

                }
                // Returning false leaves the touch unconsumed, so the editor still handles it and
                // places the cursor.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both fontIv and chooseImgIv close the keyboard first and act only after a short delay,
        // 100 ms and 150 ms, so the keyboard is gone before the panel or the image picker appears.
        switch (view.getId()) {
            //字体设置
            case R.id.fontIv:
                //如果已经显示出工具条，再点一次就隐藏并弹出输入法，否则隐藏输入法并延时显示工具条
                if (bottomView.getVisibility() == View.VISIBLE) {
                    //先隐藏掉工具条
                    bottomView.setVisibility(View.GONE);
                    //显示出键盘
                    SoftKeyboardUtil.showSoftKeyboard(PushArticleActivity.this, contentEt);
                } else {
                    //隐藏输入法
                    SoftKeyboardUtil.hideSoftKeyboard(this);
                    //延迟显示编辑框
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //显示出自定义编辑框
                            bottomView.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                }
                break;
            //选择图片
            case R.id.chooseImgIv:
                //隐藏输入法
                SoftKeyboardUtil.hideSoftKeyboard(this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the image picker through LubanUtils, passing 9. The result is
                        // handled in onActivityResult when the request code matches LubanUtils'
                        // REQUEST_CODE.
                        LubanUtils.getInstance().chooseImg(PushArticleActivity.this, 9);
                    }
                }, 150);

                break;
            // Italic, blockquote and underline are applied directly by RichEditor without opening
            // the panel.
            case R.id.italicIv:
                contentEt.setItalic();
                break;
            case R.id.quoteIv:
                contentEt.setBlockquote();
                break;
            case R.id.addressIv:
                //插入链接
                KeyboardUtils.hideSoftInput(this);
                CocoDialogUtils.getInstance().showInputLinkDialog(this, (linkUrl, linkContent) -> {
                    if (!linkUrl.startsWith("http") && !linkUrl.startsWith("HTTP")) {
                        linkUrl = "http://" + linkUrl;
                    }
                    contentEt.insertLink(linkUrl, linkContent);
                });
                break;
            case R.id.underLinView:
                contentEt.setUnderline();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the keyboard height provider that initView started.
        keyboardHeightProvider.close();
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with LubanUtils' request code is handled; a cancelled pick or an
        // empty selection does nothing.
        if (requestCode == LubanUtils.getInstance().REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> selected = Matisse.obtainPathResult(data);
            if (selected != null && selected.size() != 0) {
                // The popup is shown before compression and closed when no file comes back or
                // inside the upload callbacks.
                loadingPopup.show();
                LubanUtils.getInstance().compressImg(this, selected, new LubanUtils.LubanUtilCallBack() {
                    @Override
                    public void onBack(List<File> files) {
                        if (files == null || files.size() <= 0) {
                            loadingPopup.dismiss();
                            return;
                        }
                        int size = files.size();
                        // One-element array used as a counter shared by all upload callbacks,
                        // because the anonymous listeners can only capture effectively final
                        // locals. With 3 files, the third success brings it to 3 and dismisses the
                        // popup.
                        final int[] doneCount = {0};
                        for (int i = 0; i < size; i++) {
                            final int fileIndex = i;
                            //上传图片
                            CommonPresenter presenter = new CommonPresenter();
                            presenter.uploadFile(new File(files.get(i).getAbsolutePath()), new RequestListener<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    // The popup is dismissed when every upload has succeeded.
                                    if (++doneCount[0] == files.size()) {
                                        loadingPopup.dismiss();
                                    }
                                    // NetAddress turns the returned value into a full image URL,
                                    // which is recorded in imgList and inserted into the editor
                                    // with "dachshund" as its alt text. Images therefore appear in
                                    // the order their uploads succeed.
                                    imgList.add(NetAddress.getImageUrl(data));
                                    //直接插入图片
                                    contentEt.insertImage(NetAddress.getImageUrl(data), "dachshund");
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    // Any failed upload dismisses the popup immediately and shows
                                    // the returned message.
                                    loadingPopup.dismiss();
                                    CocoToastUtils.getInstance().showToastNormal(msg);
                                }
                            });
                        }
                    }
                });
            }
        }
    }
}
