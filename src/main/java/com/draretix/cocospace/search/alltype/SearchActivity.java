/*
 * Runs the first search screen. It opens with the keyboard up and shows a logged-in user's past
 * search keys as tags that can be tapped. A typed key or a tapped tag is sent on to
 * SearchAllResultActivity. ExpoSearchPresenter, built in initPresenter, loads and clears the
 * history and calls back setSearchRecord. The history is reloaded on every onStart and on refresh,
 * but only while Token.isLogin() holds. The category rows instead open one category's own search
 * screen with whatever text is in the box.
 */
package com.draretix.cocospace.search.alltype;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.expo.entity.ExpoUser;
import com.draretix.cocospace.expo.search.ExpoSearchContract;
import com.draretix.cocospace.expo.search.ExpoSearchModel;
import com.draretix.cocospace.expo.search.ExpoSearchPresenter;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.AppUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.widget.flowtaglayout.FlowLayout;
import com.draretix.cocospace.widget.flowtaglayout.TagAdapter;
import com.draretix.cocospace.widget.flowtaglayout.TagFlowLayout;

import java.util.List;

public class SearchActivity extends CocoBaseActivity implements View.OnClickListener,ExpoSearchContract.ExpoSearchView {

    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.clearIv)
    ImageView clearIv;
    @BindView(R.id.tag_history_flow)
    TagFlowLayout tagHistoryFlow;

    /**
     * Set in initPresenter. It must exist before onStart runs, because onStart, refresh and the
     * clear-history dialog all call it without a null check.
     */
    private ExpoSearchPresenter expoSearchPresenter;

    @Override
    protected void setTitle(TextView tvTitle) {

    }

    @Override
    protected void initPresenter() {
        expoSearchPresenter = new ExpoSearchPresenter(this);
    }

    @Override
    protected void initView() {


        // The keyboard is raised at once for the search box, so the user can type without tapping
        // the box first.
        SoftKeyboardUtil.showSoftKeyboard(this, searchEt);
        clearIv.setColorFilter(Color.parseColor("#A0A0A0"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_search_layout;
    }

    @Override
    protected void initListener() {
        // The listener below checks for this same search action. Any other editor action returns
        // false, so the default handling still runs.
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEt.setOnEditorActionListener((view, i, keyEvent) -> {
            if(i == EditorInfo.IME_ACTION_SEARCH){
                String key = searchEt.getText().toString();
                // A blank key is consumed by returning true: nothing is recorded, no screen opens,
                // and the keyboard stays up.
                if(TextUtils.isEmpty(key)) return true;
                // Records the key for the current uid before navigating. The callback is empty, so
                // navigation never waits for the outcome or depends on it.
                ExpoSearchModel.getInstance().addSearchRecord(key, 0, Token.getUid(), 0, (code, msg) -> {

                });
                SoftKeyboardUtil.hideSoftKeyboard(SearchActivity.this);
                // The results screen reads the key from the "searchKey" extra, the same extra name
                // that every launch in this package uses.
                Intent intent = new Intent(SearchActivity.this, SearchAllResultActivity.class);
                intent.putExtra("searchKey", key);
                startActivity(intent);
                return true;
            }

            return false;
        });
    }

    @Override
    public void onClick(View view) {
        // Each category row passes the box text as it stands, so an empty box still opens that
        // category with an empty key.
        switch (view.getId()){
            case R.id.searchExpoLayout:
                //展会
                Intent intent = new Intent(SearchActivity.this, SearchExpoActivity.class);
                intent.putExtra("searchKey", searchEt.getText().toString());
                startActivity(intent);
                break;
            case R.id.searchUserLayout:
                //用户
                Intent intentU = new Intent(SearchActivity.this, SearchUserActivity.class);
                intentU.putExtra("searchKey", searchEt.getText().toString());
                startActivity(intentU);
                break;
            case R.id.searchEnterpariseLayout:
                //品牌空间
                Intent intentE = new Intent(SearchActivity.this, SearchSpaceActivity.class);
                intentE.putExtra("searchKey", searchEt.getText().toString());
                startActivity(intentE);
                break;
            case R.id.searchCircleLayout:
                //圈子
                Intent intentC = new Intent(SearchActivity.this, SearchCircleActivity.class);
                intentC.putExtra("searchKey", searchEt.getText().toString());
                startActivity(intentC);
                break;
            case R.id.clearIv:
                //清除搜索历史记录
                showDialog(getString(R.string.delete_dialog), which -> {
                    if(which == 1){
                        if (Token.isLogin()) {
                            expoSearchPresenter.clearSearchRecord(Token.getUid());
                        }
                    }
                });
                break;
            case R.id.cancelTv:
                // Asks for the keyboard to hide first. The activity then finishes 200 ms later
                // through a Handler on the main thread, not in this same call.
                SoftKeyboardUtil.hideSoftKeyboard(SearchActivity.this);
                new Handler().postDelayed(() -> {
                    SearchActivity.this.finish();
                }, 200);

                break;
        }
    }

    @Override
    public void exit() {

    }

    @Override
    public void refresh() {
        // Does the same reload as onStart. It is skipped for guests, because the history request
        // takes the uid.
        if (Token.isLogin()) {
            expoSearchPresenter.getSearchRecord(Token.getUid());
        }
    }

    @Override
    public void setSearchRecord(final List<String> record) {
        // Each call sets a new adapter, so the tags always match the latest record list. Each tag
        // is inflated from expo_tag_search and then styled in code.
        tagHistoryFlow.setAdapter(new TagAdapter<String>(record) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tag = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.expo_tag_search, tagHistoryFlow, false);
                tag.setBackgroundResource(R.drawable.label_bg_gary);
                tag.setTextSize(14);
                tag.setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.color313131));
                tag.setText(s);
                return tag;
            }
        });

        // The listener captures this call's record list, so position indexes the same list the
        // adapter shows. Returning true marks the tap as handled.
        tagHistoryFlow.setOnTagClickListener((view, position, parent) -> {
            AppUtils.hideKeyBoard(SearchActivity.this);
            Intent intent = new Intent(this, SearchAllResultActivity.class);
            intent.putExtra("searchKey", record.get(position));
            startActivity(intent);
            return true;
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen comes back into view, so a key searched from here can appear
        // in the history on return.
        if (Token.isLogin()) {
            expoSearchPresenter.getSearchRecord(Token.getUid());
        }
    }
 
    @Override
    public void showNetErrorView() {

    }

    @Override
    public void setSearchTags(List<String> tags) {

    }

    @Override
    public void setSearchUser(List<ExpoUser> users) {

    }

    @Override
    public void hideLoading() {

    }
}
