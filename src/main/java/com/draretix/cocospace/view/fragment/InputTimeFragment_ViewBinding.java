/*
 * Binds InputTimeFragment to its layout. The constructor writes the header TextView and the four
 * digit EditTexts, in edit1 to edit4 order, into the fragment's fields, and unbind sets them back
 * to null.
 */
package com.draretix.cocospace.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class InputTimeFragment_ViewBinding<T extends InputTimeFragment> implements Unbinder {
  protected T target;

  public InputTimeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.topDateTv = Utils.findRequiredViewAsType(source, R.id.topDateTv, "field 'topDateTv'", TextView.class);
    // The list order fixes the indexes that MyTextWatcher and getTime rely on, so edit1 must stay
    // first and edit4 last.
    target.editTextList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.edit1, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit2, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit3, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edit4, "field 'editTextList'", EditText.class));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topDateTv = null;
    target.editTextList = null;

    this.target = null;
  }
}
