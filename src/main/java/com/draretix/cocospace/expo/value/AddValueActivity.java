/*
 * A form that creates or edits a value entry for an enterprise: a name, service types, a short
 * description, images and an HTML body. When an "id" extra is given, it loads the existing product
 * through ProductModel and pre-fills the form. Each row opens a child screen by request code: 100
 * for types, 200 for the description, 300 for images, 400 for the body. onActivityResult stores
 * each result in the fields the confirm handler reads. Confirm validates all five inputs, joins
 * the type codes and calls ValueModel.addValue or editValue, finishing only on success.
 */
package com.draretix.cocospace.expo.value;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.dictionaries.ChooseServiceTypeActivity;
import com.draretix.cocospace.expo.article.AddArticleActivity;
import com.draretix.cocospace.expo.img.AddImgActvitiy;
import com.draretix.cocospace.expo.value.service.ValueModel;
import com.draretix.cocospace.industry.choose.DictionariesEntity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.product.ProductEntity;
import com.draretix.cocospace.product.service.ProductModel;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.utils.StringUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 增加价值
 */
public class AddValueActivity extends CocoBaseActivity implements View.OnClickListener {

    EditText nameEt;
    TextView typeTv;
    TextView descTv;
    TextView mainImgTv;
    TextView describeTv;

    /**
     * Each entry carries a code and a display val. The list is sent to the chooser as the current
     * selection, replaced wholesale by the chooser's result, and joined into comma-separated codes
     * on submit.
     */
    private List<DictionariesEntity> selectedServiceList = new ArrayList<>();
    /**
     * ouid comes from the "enterpriseId" extra. A non-empty id switches the screen to edit mode.
     */
    private String ouid, id;
    /**
     * Full image URLs. Null until an edit load or the image screen fills it; submit rejects null
     * or empty.
     */
    private List<String> paths;
    /**
     * Raw HTML body from the article editor. The label shows it with tags stripped, but this
     * unstripped text is what is submitted.
     */
    private String content;

    @Override
    protected void setTitle(TextView title) {
        title.setText(R.string.add_value);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        ouid = getIntent().getStringExtra("enterpriseId");
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initData() {
        super.initData();
        if (!TextUtils.isEmpty(id)){
            // The request body nests the id, as {"obj":{"id":...}}.
            JsonObject body = new JsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("id", id);
            body.add("obj", data);
            ProductModel.getInstance().getProduct(body, (c, m, l)->{
                if (c== HttpResponseCode.success){
                    // Only the first product in the returned list is used to fill the form.
                    nameEt.setText(l.get(0).name);
                    List<String> imgs = l.get(0).imgs;
                    // Stored image names are turned into full URLs, the same form that is handed
                    // to the image screen and submitted.
                    paths = new ArrayList<>();
                    for(String img : imgs){
                        paths.add(NetAddress.getImageUrl(img));
                    }
                    typeTv.setText(l.get(0).proviterTypeNames);
                    // Codes and names are parallel comma-separated strings, paired by position.
                    // Example: codes "a,b" with names "X,Y" give the entries a→X and b→Y. A value
                    // with no comma becomes a single entry.
                    if (l.get(0).proviterTypes.contains(",")){
                        String[] codes = l.get(0).proviterTypes.split(",");
                        String[] names = l.get(0).proviterTypeNames.split(",");
                        for(int i=0;i<codes.length;i++){
                            DictionariesEntity entity = new DictionariesEntity();
                            entity.code = codes[i];
                            entity.val = names[i];
                            selectedServiceList.add(entity);
                        }
                    }else {
                        DictionariesEntity entity = new DictionariesEntity();
                        entity.code = l.get(0).proviterTypes;
                        entity.val = l.get(0).proviterTypeNames;
                        selectedServiceList.add(entity);
                    }
                    descTv.setText(l.get(0).synopsis);
                    content = l.get(0).commen;
                    describeTv.setText(StringUtils.delHTMLTag(l.get(0).commen));
                    // The image row shows its chosen state, because paths was just filled.
                    mainImgTv.setText(R.string.choosed);
                }
            });
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.chooseTypeLayout:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                Bundle bundle = new Bundle();
                // Opens the type chooser in multi-select mode with the current selection under
                // "selectedList". The cast holds because the field is only ever assigned an
                // ArrayList or null.
                bundle.putString("type", "proviter");
                bundle.putBoolean("singleChoose", false);
                bundle.putParcelableArrayList("selectedList", (ArrayList<? extends Parcelable>) selectedServiceList);
                ActivityUtils.startActivityForResult(bundle, this, ChooseServiceTypeActivity.class, 100);
                break;
            case R.id.descLayout:
                Intent intent = new Intent(this, AddContentActivity.class);
                // The visible description is passed as "old", so AddContentActivity opens
                // pre-filled.
                String old = descTv.getText().toString();
                intent.putExtra("old", old);
                startActivityForResult(intent, 200);
                break;
            case R.id.mainImgLayout:
                Intent intent1 = new Intent(this, AddImgActvitiy.class);
                intent1.putExtra("type", 3);
                // paths may still be null for a new entry; in that case no list is handed to the
                // image screen.
                intent1.putStringArrayListExtra("list", (ArrayList<String>) paths);
                startActivityForResult(intent1, 300);
                break;
            case R.id.describeLayout:
                Intent intent3 = new Intent(this, AddArticleActivity.class);
                // Passes the stored HTML rather than the stripped label, so the editor reopens the
                // full markup.
                intent3.putExtra("content", content);
                intent3.putExtra("isBack", true);
                startActivityForResult(intent3, 400);
                break;
            case R.id.sureBtn:
                // Checks run in form order and stop at the first gap, toasting the matching
                // prompt. Example: with a name and a description but no images, only the
                // choose_img prompt appears.
                if (StringUtils.isEditTextsEmpty(nameEt)){
                    showToast(R.string.input_product_name);
                    return;
                }else if (TextUtils.isEmpty( descTv.getText().toString())){
                    showToast(R.string.input_value_desc);
                    return;
                }else if (paths==null || paths.size()==0){
                    showToast(R.string.choose_img);
                    return;
                }else if (selectedServiceList==null || selectedServiceList.size()==0){
                    showToast(R.string.choose_product_type);
                    return;
                }else if (TextUtils.isEmpty(describeTv.getText().toString())){
                    showToast(R.string.input_value_describe);
                    return;
                }
                // Codes are joined with commas; example: codes 12 and 34 give "12,34". The HTML
                // content is sent as stored, not as the stripped label.
                String codes = "";
                for(int i=0, n=selectedServiceList.size();i<n;i++){
                    if (TextUtils.isEmpty(codes)){
                        codes = selectedServiceList.get(i).code;
                    }else {
                        codes += ","+selectedServiceList.get(i).code;
                    }
                }
                // An empty id creates a new entry; otherwise the same fields plus the id are sent
                // as an edit. In both cases the screen closes only on success, and otherwise stays
                // open with the server message.
                if (TextUtils.isEmpty(id)){
                    ValueModel.getInstance().addValue(nameEt.getText().toString(), ouid, descTv.getText().toString(),
                            content, codes, paths, (code, msg)->{
                        if (code==HttpResponseCode.success){
                            finish();
                        }else {
                            showToast(msg);
                        }
                    });
                }else {
                    ValueModel.getInstance().editValue(nameEt.getText().toString(), ouid, id, descTv.getText().toString(), content, codes, paths, (code, msg)->{
                        if (code==HttpResponseCode.success){
                            finish();
                        }else {
                            showToast(msg);
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent is accepted here, whatever its resultCode, and its list replaces the
        // whole selection.
        if (requestCode==100){
            if (data!=null){
                selectedServiceList = data.getParcelableArrayListExtra("selectedList");
                String type = "";
                if (selectedServiceList!=null && selectedServiceList.size()>0){
                    // The label shows at most three names, plus "..." when more were chosen.
                    // Example: five types A to E display as "A,B,C...".
                    for(int i=0, n=Math.min(3, selectedServiceList.size());i<n;i++){
                        if (TextUtils.isEmpty(type)){
                            type = selectedServiceList.get(i).val;
                        }else {
                            type += ","+ selectedServiceList.get(i).val;
                        }
                    }
                    if (selectedServiceList.size()>3){
                        type += "...";
                    }
                }
                // An empty or missing selection clears the label.
                typeTv.setText(type);
            }
        }else if (requestCode==200){
            if (resultCode==RESULT_OK){
                if (data!=null){
                    String desc = data.getStringExtra("content");
                    descTv.setText(desc);
                }
            }
        }else if (requestCode==300){
            if (resultCode==RESULT_OK){
                if (data!=null){
                    // An empty returned list resets the row to the unchosen label, so submit will
                    // require images again.
                    paths = data.getStringArrayListExtra("list");
                    if (paths!=null && paths.size()>0){
                        mainImgTv.setText(R.string.choosed);
                    }else {
                        mainImgTv.setText(R.string.choose);
                    }
                }
            }
        }else if (requestCode==400){
            if (resultCode==RESULT_OK){
                if (data!=null){
                    // content keeps the HTML for submission, while the label shows the
                    // tag-stripped text.
                    content = data.getStringExtra("content");
                    describeTv.setText(StringUtils.delHTMLTag(content));
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_value_layout;
    }
}
