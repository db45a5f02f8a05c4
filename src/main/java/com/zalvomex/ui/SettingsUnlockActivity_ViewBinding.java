/*
 * Binds SettingsUnlockActivity's next button and password field. Clicks reach onClickFinishButton
 * through a debounced listener, and each text change passes the current text to
 * onTextChangedDevicePasswordEditText. The view and watcher are kept in fields so unbind can
 * remove exactly those listeners, clear the activity's fields, and then let
 * BaseActivity_ViewBinding clear its own.
 */
package com.zalvomex.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvomex.R;

public class SettingsUnlockActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingsUnlockActivity target;

  private View view7f0a0136;

  private View view7f0a009d;

  private TextWatcher view7f0a009dTextWatcher;

  @UiThread
  public SettingsUnlockActivity_ViewBinding(SettingsUnlockActivity target) {
    // Uses the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsUnlockActivity_ViewBinding(final SettingsUnlockActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The button is bound before the watcher is added, so nextButton is already set when the first
    // text change reaches the activity, which enables or disables it.
    view = Utils.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'onClickFinishButton'");
    target.nextButton = Utils.castView(view, R.id.next_button, "field 'nextButton'", Button.class);
    view7f0a0136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinishButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.device_password, "field 'devicePasswordEdit' and method 'onTextChangedDevicePasswordEditText'");
    target.devicePasswordEdit = Utils.castView(view, R.id.device_password, "field 'devicePasswordEdit'", EditText.class);
    view7f0a009d = view;
    view7f0a009dTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // p0 is the whole text after the change, which is what the activity compares with the
        // stored password.
        target.onTextChangedDevicePasswordEditText(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a009dTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsUnlockActivity target = this.target;
    // A second unbind throws instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextButton = null;
    target.devicePasswordEdit = null;

    view7f0a0136.setOnClickListener(null);
    view7f0a0136 = null;
    ((TextView) view7f0a009d).removeTextChangedListener(view7f0a009dTextWatcher);
    view7f0a009dTextWatcher = null;
    view7f0a009d = null;

    // Parent bindings are cleared last.
    super.unbind();
  }
}
