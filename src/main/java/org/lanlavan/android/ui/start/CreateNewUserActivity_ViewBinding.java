/*
 * Connects a CreateNewUserActivity to the views of its layout. The constructor looks up each
 * required view by resource id and stores it into the activity's fields. It also wires four of
 * those views (back, birth, sex, send) to activity methods through debouncing click listeners, and
 * keeps those four in its own fields so unbind can detach the listeners later. The activity fields
 * and listeners stay live until unbind is called once; a second call throws.
 */
package org.lanlavan.android.ui.start;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lanlavan.android.R;

public class CreateNewUserActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is also how a repeated unbind is detected.
   */
  private CreateNewUserActivity target;

  /**
   * Clickable views are held here, apart from the activity's fields, so unbind can still clear
   * their listeners after it has nulled those fields.
   */
  private View view7f0900c2;

  private View view7f0900ad;

  private View view7f090277;

  private View view7f0900cf;

  @UiThread
  public CreateNewUserActivity_ViewBinding(CreateNewUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateNewUserActivity_ViewBinding(final CreateNewUserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack' and method 'callButtonBack'");
    target.buttonBack = view;
    view7f0900c2 = view;
    // DebouncingOnClickListener collapses rapid repeated taps into a single doClick call, so
    // callButtonBack is not run twice for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callButtonBack();
      }
    });
    target.secondNameLabel = Utils.findRequiredViewAsType(source, R.id.second_name_label, "field 'secondNameLabel'", TextView.class);
    target.secondName = Utils.findRequiredViewAsType(source, R.id.second_name, "field 'secondName'", EditText.class);
    target.firstNameLabel = Utils.findRequiredViewAsType(source, R.id.first_name_label, "field 'firstNameLabel'", TextView.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", EditText.class);
    target.thirdNameLabel = Utils.findRequiredViewAsType(source, R.id.third_name_label, "field 'thirdNameLabel'", TextView.class);
    target.thirdName = Utils.findRequiredViewAsType(source, R.id.third_name, "field 'thirdName'", EditText.class);
    target.birthLabel = Utils.findRequiredViewAsType(source, R.id.birth_label, "field 'birthLabel'", TextView.class);
    // The view is looked up as a plain View first because the same instance is both cast for the
    // field and given a listener. castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.birth, "field 'birth' and method 'callBirthField'");
    target.birth = Utils.castView(view, R.id.birth, "field 'birth'", TextView.class);
    view7f0900ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callBirthField();
      }
    });
    target.emailLabel = Utils.findRequiredViewAsType(source, R.id.email_label, "field 'emailLabel'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.sexLabel = Utils.findRequiredViewAsType(source, R.id.sex_label, "field 'sexLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sex, "field 'sex' and method 'callSexField'");
    target.sex = Utils.castView(view, R.id.sex, "field 'sex'", TextView.class);
    view7f090277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callSexField();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_send, "field 'buttonSend' and method 'callSendButton'");
    target.buttonSend = view;
    view7f0900cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callSendButton();
      }
    });
    // Typed as a plain View, so any view class with this id is accepted.
    target.foregroundProgress = Utils.findRequiredView(source, R.id.foreground_progress, "field 'foregroundProgress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared before the activity fields are reset.
    CreateNewUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBack = null;
    target.secondNameLabel = null;
    target.secondName = null;
    target.firstNameLabel = null;
    target.firstName = null;
    target.thirdNameLabel = null;
    target.thirdName = null;
    target.birthLabel = null;
    target.birth = null;
    target.emailLabel = null;
    target.email = null;
    target.sexLabel = null;
    target.sex = null;
    target.buttonSend = null;
    target.foregroundProgress = null;

    // Listeners are detached so the views stop holding the anonymous listeners, which capture
    // target.
    view7f0900c2.setOnClickListener(null);
    view7f0900c2 = null;
    view7f0900ad.setOnClickListener(null);
    view7f0900ad = null;
    view7f090277.setOnClickListener(null);
    view7f090277 = null;
    view7f0900cf.setOnClickListener(null);
    view7f0900cf = null;
  }
}
