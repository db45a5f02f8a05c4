/*
 * Wires SettingsServerLocalActivity's views and handlers to its layout. The three text fields get
 * watchers that call onTextChanged, the spinner's selection calls onItemSelectedServerType, and
 * three buttons get debounced click listeners. Views are looked up with findRequiredView, so a
 * missing id fails at bind time with the quoted field description. Each view and watcher is kept
 * in a field so unbind can detach exactly the listeners it added, null everything, and then call
 * super.unbind.
 */
package com.zalvomex.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvomex.R;

public class SettingsServerLocalActivity_ViewBinding extends SettingsServerActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which also uses it to detect a second call.
   */
  private SettingsServerLocalActivity target;

  /**
   * Each view field keeps the looked-up view for unbind. The matching TextWatcher fields keep the
   * exact instance that removeTextChangedListener needs.
   */
  private View view7f0a0191;

  private TextWatcher view7f0a0191TextWatcher;

  private View view7f0a00af;

  private TextWatcher view7f0a00afTextWatcher;

  private View view7f0a00ac;

  private TextWatcher view7f0a00acTextWatcher;

  private View view7f0a0190;

  private View view7f0a0155;

  private View view7f0a00bb;

  private View view7f0a01ba;

  @UiThread
  public SettingsServerLocalActivity_ViewBinding(SettingsServerLocalActivity target) {
    // Binds against the window's decor view, so the content layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsServerLocalActivity_ViewBinding(final SettingsServerLocalActivity target,
      View source) {
    // The parent class's bindings are completed before this class's.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.server_url, "field 'serverUrlEditText' and method 'onTextChanged'");
    target.serverUrlEditText = Utils.castView(view, R.id.server_url, "field 'serverUrlEditText'", EditText.class);
    view7f0a0191 = view;
    // Only onTextChanged forwards to the activity. TextWatcher also fires on programmatic setText,
    // so the activity's own setText calls disable the finish button too.
    view7f0a0191TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a0191TextWatcher);
    view = Utils.findRequiredView(source, R.id.exchange_username, "field 'usernameEditText' and method 'onTextChanged'");
    target.usernameEditText = Utils.castView(view, R.id.exchange_username, "field 'usernameEditText'", EditText.class);
    view7f0a00af = view;
    view7f0a00afTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a00afTextWatcher);
    view = Utils.findRequiredView(source, R.id.exchange_password, "field 'passwordEditText' and method 'onTextChanged'");
    target.passwordEditText = Utils.castView(view, R.id.exchange_password, "field 'passwordEditText'", EditText.class);
    view7f0a00ac = view;
    view7f0a00acTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a00acTextWatcher);
    // Android reports the spinner's first selection as well, so this also runs after the adapter
    // and selection are set in onResume. castParam checks the AdapterView is a Spinner, and only
    // it and the position are passed on.
    view = Utils.findRequiredView(source, R.id.server_type, "field 'serverTypeSpinner' and method 'onItemSelectedServerType'");
    target.serverTypeSpinner = Utils.castView(view, R.id.server_type, "field 'serverTypeSpinner'", Spinner.class);
    view7f0a0190 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemSelectedServerType(Utils.castParam(p0, "onItemSelected", 0, "onItemSelectedServerType", 0, Spinner.class), p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // No handler here, so unbind only nulls this field.
    target.typeParamsView = Utils.findRequiredView(source, R.id.type_params_view, "field 'typeParamsView'");
    view = Utils.findRequiredView(source, R.id.reload_rooms, "method 'onClickReloadRooms'");
    view7f0a0155 = view;
    // Debounced, so a rapid double tap does not start two reloads, two tests or two restarts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReloadRooms();
      }
    });
    view = Utils.findRequiredView(source, R.id.test_connection, "method 'onClickTestConnection'");
    view7f0a01ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTestConnection();
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_button, "method 'onClickFinishButton'");
    view7f0a00bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinishButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsServerLocalActivity target = this.target;
    // A second unbind fails here instead of touching already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first; the listener removal below uses only this object's
    // own fields.
    target.serverUrlEditText = null;
    target.usernameEditText = null;
    target.passwordEditText = null;
    target.serverTypeSpinner = null;
    target.typeParamsView = null;

    ((TextView) view7f0a0191).removeTextChangedListener(view7f0a0191TextWatcher);
    view7f0a0191TextWatcher = null;
    view7f0a0191 = null;
    ((TextView) view7f0a00af).removeTextChangedListener(view7f0a00afTextWatcher);
    view7f0a00afTextWatcher = null;
    view7f0a00af = null;
    ((TextView) view7f0a00ac).removeTextChangedListener(view7f0a00acTextWatcher);
    view7f0a00acTextWatcher = null;
    view7f0a00ac = null;
    ((AdapterView<?>) view7f0a0190).setOnItemSelectedListener(null);
    view7f0a0190 = null;
    view7f0a0155.setOnClickListener(null);
    view7f0a0155 = null;
    view7f0a01ba.setOnClickListener(null);
    view7f0a01ba = null;
    view7f0a00bb.setOnClickListener(null);
    view7f0a00bb = null;

    // Parent bindings are cleared last, the reverse of construction order.
    super.unbind();
  }
}
