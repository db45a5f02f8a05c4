/*
 * Binds the views of a LicenseActivity layout to the activity's fields and routes their events to
 * its handler methods, then undoes all of it in unbind. The constructor looks up each required
 * view in the source view, casts it, and stores it in the target field. It attaches text watchers
 * to the five licence EditTexts, an editor-action listener to the fifth one, and debounced click
 * listeners to the buttons. Each view that gets a listener is also kept in a field here, with its
 * watcher, so unbind can detach exactly those instances before it clears the activity's fields and
 * then the base binding.
 */
package com.zalvomex.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvomex.R;

public class LicenseActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled first in unbind; a null value is how a repeated unbind is
   * detected.
   */
  private LicenseActivity target;

  /**
   * Each watcher is kept next to its view because removeTextChangedListener needs the same watcher
   * object that was added.
   */
  private View view7f0a00da;
  private TextWatcher view7f0a00daTextWatcher;
  private View view7f0a00db;
  private TextWatcher view7f0a00dbTextWatcher;
  private View view7f0a00dc;
  private TextWatcher view7f0a00dcTextWatcher;
  private View view7f0a00dd;
  private TextWatcher view7f0a00ddTextWatcher;
  private View view7f0a00de;
  private TextWatcher view7f0a00deTextWatcher;
  /**
   * Views that only have click or editor listeners are kept so unbind can clear those listeners.
   */
  private View view7f0a0057;
  private View view7f0a0059;
  private View view7f0a0058;
  private View view7f0a0064;
  private View view7f0a005a;
  private View view7f0a005c;

  /**
   * Searches the window's decor view, so the activity's content view must already be set or the
   * required lookups fail.
   */
  public LicenseActivity_ViewBinding(LicenseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException with the quoted description when the id is absent,
   * and castView throws when the view has the wrong type, so any missing or mistyped view stops
   * binding.
   */
  public LicenseActivity_ViewBinding(final LicenseActivity target, View source) {
    // The base class binds its own views before this class binds these fields.
    super(target, source);

    this.target = target;

    View view;
    target.selectorView = Utils.findRequiredView(source, R.id.selector, "field 'selectorView'");
    target.roomName = Utils.findRequiredViewAsType(source, R.id.room_name_text, "field 'roomName'", TextView.class);
    target.logoImage = Utils.findRequiredViewAsType(source, R.id.logo_view, "field 'logoImage'", ImageView.class);
    target.licenceView = Utils.findRequiredView(source, R.id.licence_view, "field 'licenceView'");
    // The view is fetched untyped, cast for the field, and the untyped reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.licence_part1, "field 'licence1EditText' and method 'onTextChangedLicence'");
    target.licence1EditText = Utils.castView(view, R.id.licence_part1, "field 'licence1EditText'", EditText.class);
    view7f0a00da = view;
    // All five licence parts call the same handler with only the new text, so onTextChangedLicence
    // cannot tell from its argument which part changed; the before and after callbacks do nothing.
    view7f0a00daTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangedLicence(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a00daTextWatcher);
    view = Utils.findRequiredView(source, R.id.licence_part2, "field 'licence2EditText' and method 'onTextChangedLicence'");
    target.licence2EditText = Utils.castView(view, R.id.licence_part2, "field 'licence2EditText'", EditText.class);
    view7f0a00db = view;
    view7f0a00dbTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangedLicence(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a00dbTextWatcher);
    view = Utils.findRequiredView(source, R.id.licence_part3, "field 'licence3EditText' and method 'onTextChangedLicence'");
    target.licence3EditText = Utils.castView(view, R.id.licence_part3, "field 'licence3EditText'", EditText.class);
    view7f0a00dc = view;
    view7f0a00dcTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangedLicence(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a00dcTextWatcher);
    view = Utils.findRequiredView(source, R.id.licence_part4, "field 'licence4EditText' and method 'onTextChangedLicence'");
    target.licence4EditText = Utils.castView(view, R.id.licence_part4, "field 'licence4EditText'", EditText.class);
    view7f0a00dd = view;
    view7f0a00ddTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangedLicence(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a00ddTextWatcher);
    // This view gets both an editor-action listener and a text watcher, and unbind removes both.
    view = Utils.findRequiredView(source, R.id.licence_part5, "field 'licence5EditText', method 'onEditorAction', and method 'onTextChangedLicence'");
    target.licence5EditText = Utils.castView(view, R.id.licence_part5, "field 'licence5EditText'", EditText.class);
    view7f0a00de = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The handler's boolean becomes the listener's return value, which tells the platform
        // whether the editor action was consumed.
        return target.onEditorAction(textView, actionId, event);
      }
    });
    view7f0a00deTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChangedLicence(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a00deTextWatcher);
    view = Utils.findRequiredView(source, R.id.button_activate_licence, "field 'activateButton' and method 'onClickActivate'");
    target.activateButton = Utils.castView(view, R.id.button_activate_licence, "field 'activateButton'", Button.class);
    view7f0a0057 = view;
    ((Button) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // castParam checks at click time that the clicked view is a Button before passing it to
        // the handler.
        target.onClickActivate(Utils.castParam(clicked, "doClick", 0, "onClickActivate", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_demo, "field 'demoButton' and method 'onClickDemo'");
    target.demoButton = Utils.castView(view, R.id.button_demo, "field 'demoButton'", Button.class);
    view7f0a0059 = view;
    ((Button) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDemo(Utils.castParam(clicked, "doClick", 0, "onClickDemo", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_central_setup, "field 'centralSetupButton' and method 'onClickCentralSetup'");
    target.centralSetupButton = Utils.castView(view, R.id.button_central_setup, "field 'centralSetupButton'", Button.class);
    view7f0a0058 = view;
    ((Button) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCentralSetup(Utils.castParam(clicked, "doClick", 0, "onClickCentralSetup", 0, Button.class));
      }
    });
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressLayout'", FrameLayout.class);
    target.roomProgress = Utils.findRequiredViewAsType(source, R.id.roomProgress, "field 'roomProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.check_update, "field 'checkUpdateButton' and method 'onClickCheckUpdate'");
    target.checkUpdateButton = Utils.castView(view, R.id.check_update, "field 'checkUpdateButton'", Button.class);
    view7f0a0064 = view;
    ((Button) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // This handler takes no argument, so no cast is done.
        target.onClickCheckUpdate();
      }
    });
    target.checkUpdateProgress = Utils.findRequiredViewAsType(source, R.id.check_update_progress, "field 'checkUpdateProgress'", ProgressBar.class);
    // The local and USB setup views get no field, only a listener. Like centralSetupButton they
    // call onClickCentralSetup, so that handler receives the clicked Button and must tell the
    // three apart itself. Their type is checked only when castParam runs at click time.
    view = Utils.findRequiredView(source, R.id.button_local_setup, "method 'onClickCentralSetup'");
    view7f0a005a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCentralSetup(Utils.castParam(clicked, "doClick", 0, "onClickCentralSetup", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_usb_setup, "method 'onClickCentralSetup'");
    view7f0a005c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCentralSetup(Utils.castParam(clicked, "doClick", 0, "onClickCentralSetup", 0, Button.class));
      }
    });
  }

  @Override
  public void unbind() {
    LicenseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable for the clearing below after the field is
    // nulled.
    this.target = null;

    // Dropping these references keeps the activity from holding the views after unbind.
    target.selectorView = null;
    target.roomName = null;
    target.logoImage = null;
    target.licenceView = null;
    target.licence1EditText = null;
    target.licence2EditText = null;
    target.licence3EditText = null;
    target.licence4EditText = null;
    target.licence5EditText = null;
    target.activateButton = null;
    target.demoButton = null;
    target.centralSetupButton = null;
    target.progressLayout = null;
    target.roomProgress = null;
    target.checkUpdateButton = null;
    target.checkUpdateProgress = null;

    ((TextView) view7f0a00da).removeTextChangedListener(view7f0a00daTextWatcher);
    view7f0a00daTextWatcher = null;
    view7f0a00da = null;
    ((TextView) view7f0a00db).removeTextChangedListener(view7f0a00dbTextWatcher);
    view7f0a00dbTextWatcher = null;
    view7f0a00db = null;
    ((TextView) view7f0a00dc).removeTextChangedListener(view7f0a00dcTextWatcher);
    view7f0a00dcTextWatcher = null;
    view7f0a00dc = null;
    ((TextView) view7f0a00dd).removeTextChangedListener(view7f0a00ddTextWatcher);
    view7f0a00ddTextWatcher = null;
    view7f0a00dd = null;
    ((TextView) view7f0a00de).setOnEditorActionListener(null);
    ((TextView) view7f0a00de).removeTextChangedListener(view7f0a00deTextWatcher);
    view7f0a00deTextWatcher = null;
    view7f0a00de = null;
    view7f0a0057.setOnClickListener(null);
    view7f0a0057 = null;
    view7f0a0059.setOnClickListener(null);
    view7f0a0059 = null;
    view7f0a0058.setOnClickListener(null);
    view7f0a0058 = null;
    view7f0a0064.setOnClickListener(null);
    view7f0a0064 = null;
    view7f0a005a.setOnClickListener(null);
    view7f0a005a = null;
    view7f0a005c.setOnClickListener(null);
    view7f0a005c = null;

    // The base binding is torn down last, the reverse of the order in the constructor.
    super.unbind();
  }
}
