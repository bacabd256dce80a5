/*
 * Fills a PersonEditActivity's view fields from a source view tree and sends clicks on ten layouts
 * to the activity's one onClick method. The constructor does every lookup and installs every
 * listener in one pass. unbind undoes this and clears target, so it must come after the
 * constructor and may run only once. Each clickable layout is also kept in a private field of this
 * binding, so unbind can detach its listener even though the activity exposes only
 * basicInfoLayout.
 */
package com.draretix.cocospace.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.view.SwitchView;

import net.cachapa.expandablelayout.ExpandableLayout;

public class PersonEditActivity_ViewBinding<T extends PersonEditActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Each view2131… field holds one clickable layout until unbind, which uses it to remove that
   * layout's listener.
   */
  private View view2131296464;

  private View view2131296571;

  private View view2131297142;

  private View view2131296578;

  private View view2131297695;

  private View view2131296808;

  private View view2131297091;

  private View view2131296956;

  private View view2131296557;

  private View view2131296566;

  /**
   * Precondition: source must contain every id used below with a compatible type, or the
   * findRequired… calls throw. The quoted strings only name the field or method in that error
   * message.
   */
  public PersonEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expandable_layout, "field 'expandableLayout'", ExpandableLayout.class);
    target.expandIv = Utils.findRequiredViewAsType(source, R.id.expandIv, "field 'expandIv'", ImageView.class);
    target.maleIv = Utils.findRequiredViewAsType(source, R.id.maleIv, "field 'maleIv'", ImageView.class);
    target.femaleIv = Utils.findRequiredViewAsType(source, R.id.femaleIv, "field 'femaleIv'", ImageView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.nickNameEt = Utils.findRequiredViewAsType(source, R.id.nickNameEt, "field 'nickNameEt'", EditText.class);
    target.positionEt = Utils.findRequiredViewAsType(source, R.id.positionEt, "field 'positionEt'", EditText.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthdayTv, "field 'birthdayTv'", TextView.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.emailEt, "field 'emailEt'", EditText.class);
    target.introductionTv = Utils.findRequiredViewAsType(source, R.id.introductionTv, "field 'introductionTv'", TextView.class);
    target.workAddressTv = Utils.findRequiredViewAsType(source, R.id.workAddressTv, "field 'workAddressTv'", TextView.class);
    target.workDetailAddressEt = Utils.findRequiredViewAsType(source, R.id.workDetailAddressEt, "field 'workDetailAddressEt'", EditText.class);
    target.occupationEt = Utils.findRequiredViewAsType(source, R.id.occupationEt, "field 'occupationEt'", EditText.class);
    // mobileEt is looked up as a TextView, not an EditText, so the activity's field must accept a
    // TextView.
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobileEt, "field 'mobileEt'", TextView.class);
    target.industryNameTv = Utils.findRequiredViewAsType(source, R.id.industryNameTv, "field 'industryNameTv'", TextView.class);
    target.cardTv = Utils.findRequiredViewAsType(source, R.id.cardTv, "field 'cardTv'", TextView.class);
    target.showNameSwitchView = Utils.findRequiredViewAsType(source, R.id.showNameSwitchView, "field 'showNameSwitchView'", SwitchView.class);
    // The local view is reused for each clickable layout. basicInfoLayout is stored both on target
    // and in this binding; the other layouts are stored only here.
    view = Utils.findRequiredView(source, R.id.basicInfoLayout, "field 'basicInfoLayout' and method 'onClick'");
    target.basicInfoLayout = view;
    view2131296464 = view;
    // DebouncingOnClickListener forwards to doClick but drops a click that arrives before an
    // earlier one has been handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten layouts share target.onClick, which has to tell them apart by v's id. The
        // listener captures target, so the activity stays referenced until unbind removes the
        // listener.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseDateLayout, "method 'onClick'");
    view2131296571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myQrLayout, "method 'onClick'");
    view2131297142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseIndustryLayout, "method 'onClick'");
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userLayout, "method 'onClick'");
    view2131297695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.femaleLayout, "method 'onClick'");
    view2131296808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.maleLayout, "method 'onClick'");
    view2131297091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.introductionLayout, "method 'onClick'");
    view2131296956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseAddressLayout, "method 'onClick'");
    view2131296557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseCardLayout, "method 'onClick'");
    view2131296566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Meant to run when the activity's views are torn down; after it, the activity's bound fields
   * read null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated call, which would otherwise fail on the already-null view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each bound field drops the activity's references to the view tree. Any activity code
    // that reads these fields after unbind must handle null.
    target.expandableLayout = null;
    target.expandIv = null;
    target.maleIv = null;
    target.femaleIv = null;
    target.avatarIv = null;
    target.nameEt = null;
    target.nickNameEt = null;
    target.positionEt = null;
    target.birthdayTv = null;
    target.emailEt = null;
    target.introductionTv = null;
    target.workAddressTv = null;
    target.workDetailAddressEt = null;
    target.occupationEt = null;
    target.mobileEt = null;
    target.industryNameTv = null;
    target.cardTv = null;
    target.showNameSwitchView = null;
    target.basicInfoLayout = null;

    // Each listener is removed before its field is cleared. Otherwise the views would keep the
    // anonymous listeners, and through them the activity. The order of these pairs does not
    // matter, but each setOnClickListener must precede its own null assignment.
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
    view2131296571.setOnClickListener(null);
    view2131296571 = null;
    view2131297142.setOnClickListener(null);
    view2131297142 = null;
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131297695.setOnClickListener(null);
    view2131297695 = null;
    view2131296808.setOnClickListener(null);
    view2131296808 = null;
    view2131297091.setOnClickListener(null);
    view2131297091 = null;
    view2131296956.setOnClickListener(null);
    view2131296956 = null;
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296566.setOnClickListener(null);
    view2131296566 = null;

    // Cleared last, so the binding is marked used only after every field and listener has been
    // released, which arms the guard at the top of unbind.
    this.target = null;
  }
}
