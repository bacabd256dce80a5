/*
 * Draws the row of chosen tags followed by an editable entry marked by tempType 1. Chosen tags
 * show as labels, with a filled background and close icon when selectedType is SELECTED_TYPE, and
 * report taps through IClick. The entry shows an EditText limited by filter whose text is written
 * back to the entity's name on every change, which is how the activity later reads what was typed.
 * setEnable switches whether the entry can take focus and raise the keyboard, and redraws the row.
 */
package com.draretix.cocospace.tag;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.widget.flowtaglayout.FlowLayout;
import com.draretix.cocospace.widget.flowtaglayout.TagAdapter;

import java.util.List;

public class InputTagAdapter extends TagAdapter<TagEntity> {

    private Context context;

    public InputTagAdapter(Context context, List<TagEntity> mDatas) {
        super(mDatas);
        this.context = context;
    }

    private IClick mIClick;
    private boolean isEnable = true;

    @Override
    public View getView(FlowLayout parent, int position, TagEntity tagEntity) {
        // A new view is inflated for every item on each redraw, so the listeners below are
        // attached to fresh views.
        View view = LayoutInflater.from(context).inflate(R.layout.item_lable_layout , null);
        TextView nameTv = (TextView) view.findViewById(R.id.nameTv);
        nameTv.setText(tagEntity.name);
        EditText nameEt = (EditText) view.findViewById(R.id.nameEt);
        View labelView = view.findViewById(R.id.labelView);
        View closeIv = view.findViewById(R.id.closeIv);

        if(tagEntity.selectedType == TagEntity.SELECTED_TYPE){
            labelView.setBackgroundResource(R.drawable.label_bg_account);
            nameTv.setTextColor(ContextCompat.getColor(context , R.color.white));
            closeIv.setVisibility(View.VISIBLE);
        }else{
            labelView.setBackgroundResource(R.drawable.label_bg_account_disable);
            nameTv.setTextColor(ContextCompat.getColor(context , R.color.colorAccent));
            closeIv.setVisibility(View.GONE);
        }

        // The input entry replaces the label with the edit box and gets no click listener.
        if(tagEntity.tempType==1){
            nameEt.setVisibility(View.VISIBLE);
            labelView.setVisibility(View.GONE);
            nameEt.setText(tagEntity.name);
            nameEt.findFocus();
            // When disabled, as resetAdapter does while the row is full, the box takes no focus or
            // text and the keyboard is not shown.
            nameEt.setFocusable(isEnable);
            nameEt.setEnabled(isEnable);

            if(isEnable) {
                SoftKeyboardUtil.showSoftKeyboard(context, nameEt);
            }

            nameEt.setFilters(new InputFilter[]{filter});
            nameEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writing into the entity keeps the typed text across redraws, since setText
                    // above restores it from name.
                    tagEntity.name = s.toString();
                    if(TextUtils.isEmpty(tagEntity.name)){
                        nameEt.setBackgroundColor(ContextCompat.getColor(context , R.color.transparentColor));
                    }else{
                        nameEt.setBackgroundResource(R.drawable.bg_all_lable);
                    }
                }
            });
        }else{
            // Only chosen tags report taps; the activity then toggles their selection or removes
            // them.
            labelView.setOnClickListener(v -> {
                if (mIClick != null) {
                    mIClick.onClick(tagEntity);
                }
            });
            nameEt.setVisibility(View.GONE);
            labelView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void setIClick(IClick iClick){
        mIClick = iClick;
    }

    // 限制总长度为20，非ASCII字符按2计算
    private InputFilter filter=(source, start, end, dest, dstart, dend) -> {
        // The current text outside the replaced range is counted first, then source characters are taken until the
        // weight passes 20. The character that passes the limit is cut off. Example: with 19 ASCII
        // characters present, typing "xy" keeps "x", and typing one non-ASCII character inserts
        // nothing.
        int destCount=0;
        int max=20;
        int destIndex=0;
        // The loop stops once the weight exceeds max, leaving destIndex one past the character
        // that crossed it.
        for (; destCount <=max&&destIndex<dest.length(); destIndex++){
            // Characters in dstart..dend are about to be replaced, so they are not counted.
            if (destIndex>=dstart&&destIndex<dend) continue;
            char tmp=dest.charAt(destIndex);
            if (tmp<128) destCount++;
            else destCount+=2;
        }
        if (destCount>max){
            return dest.subSequence(0, destIndex -1);
        }
        int sourceCount=0;
        for (; destCount <=max&&sourceCount<source.length(); sourceCount++){
            char tmp=source.charAt(sourceCount);
            if (tmp<128){
                destCount++;
            }else{
                destCount+=2;
            }
        }
        if(destCount>max){
            return source.subSequence(0, sourceCount -1);
        }
        return source.subSequence(0,sourceCount);
    };

    public interface IClick {
        void onClick(TagEntity tagEntity);
    }

    /**
     * notifyDataChanged redraws every item, so getView reapplies isEnable to a new edit box.
     */
    public void setEnable(boolean enable) {
        isEnable = enable;
        notifyDataChanged();
    }
}
