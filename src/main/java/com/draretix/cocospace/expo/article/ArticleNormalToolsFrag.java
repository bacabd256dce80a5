/*
 * A formatting toolbar fragment that turns taps on its buttons into calls on an ISetBack listener
 * and mirrors the chosen state in button backgrounds or marker visibility. onClick dispatches on
 * the tapped view id. Font-size taps pass a size between 9 and 18 and highlight one size button;
 * colour taps pass a hex colour string and show one marker image. Bold, italic and underline taps
 * flip a boolean held here and report the new value, while alignment and list taps call the
 * listener with no arguments. setLisenter must be called before any tap, because onClick uses
 * iSetBack without a null check.
 */
package com.draretix.cocospace.expo.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;

/**
 * description：普通文字工具条
 */
public class ArticleNormalToolsFrag extends CocoBaseFragment implements View.OnClickListener {


    /**
     * Toggle buttons whose background switches between a normal and a selected drawable as the
     * matching boolean below flips.
     */
    View boldView;
    View italicView;
    View underLinView;

    //字号
    TextView font9Tv;
    TextView font10Tv;
    TextView font11Tv;
    TextView font12Tv;
    TextView font14Tv;
    TextView font15Tv;
    TextView font18Tv;

    //颜色
    ImageView blackIv;
    ImageView violetIv;
    ImageView accountIv;
    ImageView yellowIv;
    ImageView greenIv;
    ImageView whiteIv;

    /**
     * Current bold, italic and underline states; each starts false, is flipped on every tap of its
     * button, and nothing else here sets it.
     */
    private boolean isBold;
    private boolean isItalic;
    private boolean isUnderLine;
    /**
     * Receiver of every formatting action, set through setLisenter.
     */
    private ISetBack iSetBack;

    @Override
    protected int getLayoutId() {
        return R.layout.article_normal_tools_fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setTitle(TextView mTitleTv) {

    }

    @Override
    public void onClick(View view) {
        // Font-size cases pass updateFontColor an index from 1 to 7 in button order and pass the
        // listener the size itself; for example, font14Tv gives index 5 and size 14. Ids not
        // listed match no case and do nothing.
        switch (view.getId()) {
            case R.id.font9Tv:
                updateFontColor(1);
                iSetBack.onSetFontSize(9);
                break;
            case R.id.font10Tv:
                updateFontColor(2);
                iSetBack.onSetFontSize(10);
                break;
            case R.id.font11Tv:
                updateFontColor(3);
                iSetBack.onSetFontSize(11);
                break;
            case R.id.font12Tv:
                updateFontColor(4);
                iSetBack.onSetFontSize(12);
                break;
            case R.id.font14Tv:
                updateFontColor(5);
                iSetBack.onSetFontSize(14);
                break;
            case R.id.font15Tv:
                updateFontColor(6);
                iSetBack.onSetFontSize(15);
                break;
            case R.id.font18Tv:
                updateFontColor(7);
                iSetBack.onSetFontSize(18);
                break;
            // Colour cases send the hex string and then show the marker for that colour. The
            // indices are black 1, violet 2, account 3, yellow 4, green 5 and white 6, so the
            // white case, listed first, passes 6.
            case R.id.whiteView:
                iSetBack.foreColor("#ffffff");
                updateColor(6);
                break;
            case R.id.blackView:
                iSetBack.foreColor("#000000");
                updateColor(1);
                break;
            case R.id.yellowView:
                iSetBack.foreColor("#E9AC40");
                updateColor(4);
                break;
            case R.id.greenView:
                iSetBack.foreColor("#2FA597");
                updateColor(5);
                break;
            case R.id.accountView:
                iSetBack.foreColor("#df540e");
                updateColor(3);
                break;
            case R.id.violetView:
                iSetBack.foreColor("#7175D8");
                updateColor(2);
                break;
            // Bold, italic and underline follow the same toggle: flip the flag, set the selected
            // or normal drawable to match, then report the new value. Two taps therefore send
            // true, then false.
            case R.id.boldView:
                if (isBold) {
                    isBold = false;
                    boldView.setBackgroundResource(R.drawable.note_bg_left);
                } else {
                    isBold = true;
                    boldView.setBackgroundResource(R.drawable.note_bg_left_selected);
                }
                iSetBack.onBold(isBold);
                break;
            case R.id.italicView:
                if (isItalic) {
                    italicView.setBackgroundResource(R.drawable.note_bg_center);
                    isItalic = false;
                } else {
                    italicView.setBackgroundResource(R.drawable.note_bg_center_selected);
                    isItalic = true;
                }
                iSetBack.onItalic(isItalic);
                break;
            case R.id.underLinView:
                if (isUnderLine) {
                    underLinView.setBackgroundResource(R.drawable.note_bg_right);
                    isUnderLine = false;
                } else {
                    underLinView.setBackgroundResource(R.drawable.note_bg_right_selected);
                    isUnderLine = true;
                }
                iSetBack.onUnderLine(isUnderLine);
                break;
            // Alignment and list actions keep no state here, so no button shows a selected look
            // for them.
            case R.id.leftView:
                iSetBack.left();
                break;
            case R.id.rightView:
                iSetBack.right();
                break;
            case R.id.bulletedView:
                iSetBack.bulleted();
                break;
            case R.id.numView:
                iSetBack.num();
                break;
        }
    }

    /**
     * Hides all six colour markers, then shows the one for index i, so at most one is visible; an
     * index outside 1 to 6 leaves all of them hidden.
     */
    private void updateColor(int i) {
        blackIv.setVisibility(View.GONE);
        violetIv.setVisibility(View.GONE);
        accountIv.setVisibility(View.GONE);
        yellowIv.setVisibility(View.GONE);
        greenIv.setVisibility(View.GONE);
        whiteIv.setVisibility(View.GONE);

        if (i == 1) {
            blackIv.setVisibility(View.VISIBLE);
        } else if (i == 2) {
            violetIv.setVisibility(View.VISIBLE);
        } else if (i == 3) {
            accountIv.setVisibility(View.VISIBLE);
        } else if (i == 4) {
            yellowIv.setVisibility(View.VISIBLE);
        } else if (i == 5) {
            greenIv.setVisibility(View.VISIBLE);
        } else if (i == 6) {
            whiteIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets all seven size buttons to the plain background and highlights the one at index i (1
     * for size 9 up to 7 for size 18); any other index leaves none highlighted. Despite the name,
     * it changes backgrounds, not text colour.
     */
    private void updateFontColor(int i) {
        font9Tv.setBackgroundResource(R.drawable.bg_white_line);
        font10Tv.setBackgroundResource(R.drawable.bg_white_line);
        font11Tv.setBackgroundResource(R.drawable.bg_white_line);
        font12Tv.setBackgroundResource(R.drawable.bg_white_line);
        font14Tv.setBackgroundResource(R.drawable.bg_white_line);
        font15Tv.setBackgroundResource(R.drawable.bg_white_line);
        font18Tv.setBackgroundResource(R.drawable.bg_white_line);
        if (i == 1) {
            font9Tv.setBackgroundResource(R.drawable.note_bg_center_selected_radian);
        } else if (i == 2) {
            font10Tv.setBackgroundResource(R.drawable.note_bg_center_selected_radian);
        } else if (i == 3) {
            font11Tv.setBackgroundResource(R.drawable.note_bg_center_selected_radian);
        } else if (i == 4) {
            font12Tv.setBackgroundResource(R.drawable.note_bg_center_selected_radian);
        } else if (i == 5) {
            font14Tv.setBackgroundResource(R.drawable.note_bg_center_selected_radian);
        } else if (i == 6) {
            font15Tv.setBackgroundResource(R.drawable.note_bg_center_selected_radian);
        } else if (i == 7) {
            font18Tv.setBackgroundResource(R.drawable.note_bg_center_selected_radian);
        }
    }

    /**
     * Replaces any earlier listener; only the last one set receives calls.
     */
    public void setLisenter(ISetBack iSetBack) {
        this.iSetBack = iSetBack;
    }

    /**
     * Contract the host implements; every method returns void, so the fragment only sends actions
     * and reads nothing back.
     */
    interface ISetBack {
        //加粗
        void onBold(boolean isBold);

        //倾斜
        void onItalic(boolean isItalic);

        //下划线
        void onUnderLine(boolean isUnderLine);

        //字号大小
        void onSetFontSize(int i);

        //字体颜色
        void foreColor(String color);

        //居左
        void left();

        void right();

        //无序
        void bulleted();

        //有序
        void num();
    }
}
