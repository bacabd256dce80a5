/*
 * Screen for editing one block of text with a live character count: an enterprise description,
 * enterprise positioning or a circle description. initData picks the title and length limit from
 * the type extra and pre-fills the old text. The watcher set in initListener keeps the count
 * current and trims overflow. The confirm button returns the text in the content extra.
 */
package com.draretix.cocospace.expo;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;

public class InputExpoInfoActivity extends CocoBaseActivity implements View.OnClickListener {

    EditText contentEt;
    TextView countTv;

    /**
     * Title view passed in by the base class through setTitle and kept so initData can set its
     * text.
     */
    private TextView titleTv;
    /**
     * Character limit for the current type, 500 or 100; it stays 0 until initData sets it.
     */
    private int maxLenght;

    @Override
    protected int getLayoutId() {
        return R.layout.act_input_expo_info_layout;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        this.titleTv = titleTv;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trims any text past maxLenght and shows the count as length/limit, so 37
                // characters with a limit of 100 show 37/100. Setting the trimmed text runs this
                // watcher again, and that time the text is within the limit.
                String str = editable.toString();
                if (str.length() > maxLenght) {
                    str = str.substring(0, maxLenght);
                    contentEt.setText(str);
                }
                countTv.setText(str.length() + "/" + maxLenght);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        String str = getIntent().getStringExtra("oldStr");
        //1-企业简介  2-企业定位 3-圈子简介
        int type = getIntent().getIntExtra("type", 1);
        // Type 1, which is also the default, is the enterprise description with a 500-character
        // limit. Type 3 is the circle description with 100, and any other value is enterprise
        // positioning with 100.
        if (type == 1) {
            titleTv.setText(R.string.enterprise_desc);
            maxLenght = 500;
        } else if (type == 3) {
            titleTv.setText(R.string.circle_desc);
            contentEt.setHint(R.string.circle_desc);
            maxLenght = 100;
        } else {
            titleTv.setText(R.string.enterprise_positioning);
            maxLenght = 100;
        }

        countTv.setText("0/" + maxLenght);
        // The length filter is set before the old text, so that text is cut to the limit, and the
        // watcher updates the counter from its starting 0/limit.
        contentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLenght)});

        if (!TextUtils.isEmpty(str)) {
            contentEt.setText(str);
            // Puts the cursor at the end of the pre-filled text.
            contentEt.setSelection(contentEt.getText().toString().length());
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onClick(View view) {
        // Empty text is not returned and the screen stays open.
        if (view.getId() == R.id.sureBtn) {
            String str = contentEt.getText().toString();
            if (!TextUtils.isEmpty(str)) {
                Intent intent = new Intent();
                intent.putExtra("content", str);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
