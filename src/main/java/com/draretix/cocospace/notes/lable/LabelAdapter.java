/*
 * Renders the chosen labels, plus one input entry, as tags. An entry of type 1 becomes an EditText
 * whose text is written straight into the entity's label, limited by a width-counting filter.
 * Every other entry becomes a tag whose tap goes to the registered IClick, drawn highlighted with
 * a close icon when selectedType is 1.
 */
package com.draretix.cocospace.notes.lable;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.widget.flowtaglayout.FlowLayout;
import com.draretix.cocospace.widget.flowtaglayout.TagAdapter;

import java.util.List;

public class LabelAdapter extends TagAdapter<LabelEntity> {

    private Context context;

    public LabelAdapter(Context context, List<LabelEntity> mTagDatas) {
        super(mTagDatas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, LabelEntity lableEntity) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lable_layout, null);
        TextView nameTv = view.findViewById(R.id.nameTv);
        nameTv.setText(lableEntity.label);

        View labelView = view.findViewById(R.id.labelView);
        View closeIv = view.findViewById(R.id.closeIv);

        if (lableEntity.selectedType == 1) {
            labelView.setBackgroundResource(R.drawable.label_bg_account);
            nameTv.setTextColor(ContextCompat.getColor(context, R.color.white));
            closeIv.setVisibility(View.VISIBLE);
        } else {
            labelView.setBackgroundResource(R.drawable.label_bg_account_disable);
            nameTv.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            closeIv.setVisibility(View.GONE);
        }

        EditText nameEt = view.findViewById(R.id.nameEt);
        if (lableEntity.type == 1) {
            nameEt.setVisibility(View.VISIBLE);
            labelView.setVisibility(View.GONE);
            // Restores text already typed, since each call builds a fresh view.
            nameEt.setText(lableEntity.label);
            nameEt.requestFocus();
            nameEt.setFilters(new InputFilter[]{filter});
            nameEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Writing into the entity is how AddLabelActivity later reads the typed text
                    // from the last item.
                    lableEntity.label = editable.toString();
                    if (TextUtils.isEmpty(lableEntity.label)) {
                        // An empty field gets a transparent background, and any text brings back
                        // the bordered one.
                        nameEt.setBackgroundColor(ContextCompat.getColor(context, R.color.transparentColor));
                    } else {
                        nameEt.setBackgroundResource(R.drawable.bg_all_lable);
                    }
                }
            });
        } else {
            labelView.setOnClickListener(view1 -> {
                if (mIClick != null) {
                    mIClick.onClick(lableEntity);
                }
            });
            nameEt.setVisibility(View.GONE);
            labelView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Caps the entry at 20 units, counting a character below 128 as 1 and any other as 2, so at
     * most 20 ASCII or 10 other characters fit.
     */
    private InputFilter filter = (source, start, end, dest, dstart, dend) -> {
        int destIndex = 0;
        int count = 0;
        // 计算原字符串长度
        while (count <= 20 && destIndex < dest.length()) {
            char c = dest.charAt(destIndex++);
            // Characters in the range being replaced are not counted, since they are about to go.
            if (destIndex > dstart && destIndex <= dend) continue;
            if (c < 128) {
                count = count + 1;
            } else {
                count = count + 2;
            }
        }
        if (count > 20) {
            return dest.subSequence(0, destIndex - 1);
        }
        int sourceIndex = 0;
        // 得到字符串中文字段长度
        while (count <= 20 && sourceIndex < source.length()) {
            char c = source.charAt(sourceIndex++);
            if (c < 128) {
                count = count + 1;
            } else {
                count = count + 2;
            }
        }
        // The loop stops at the first character that passes 20, so dropping just that one is
        // enough. Example: with 18 units in the field, typing "abc" counts 19, 20, 21 and keeps
        // "ab". With 19 units, one character at or above 128 reaches 21 and nothing is kept.
        if (count > 20) {
            sourceIndex--;
        }
        return source.subSequence(0, sourceIndex);
    };

    public void setIClick(IClick IClick) {
        mIClick = IClick;
    }

    private IClick mIClick;

    public interface IClick {
        void onClick(LabelEntity lableEntity);
    }
}
