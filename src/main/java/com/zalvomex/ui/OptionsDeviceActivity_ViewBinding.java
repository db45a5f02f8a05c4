/*
 * Binds the views of OptionsDeviceActivity's layout to the activity's fields, on top of the
 * bindings made by SettingsBaseActivity_ViewBinding, and routes their selections, clicks, text
 * edits and switch toggles to the activity's handler methods. The constructor looks up each id
 * under the source view and assigns the typed view to the target. For each view that has a
 * handler, it also keeps the view in a field of its own and attaches a listener that calls back
 * into the target. unbind reverses this: it clears the target's fields, detaches every stored
 * listener, then lets the base class clear its own bindings. Binding needs the layout to be in
 * place already, and unbind may run only once.
 */
package com.zalvomex.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvomex.R;

public class OptionsDeviceActivity_ViewBinding extends SettingsBaseActivity_ViewBinding {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private OptionsDeviceActivity target;

  /**
   * Each View field below holds one view that got a listener, so that unbind can still reach it
   * and detach that listener after the target's own fields have been cleared.
   */
  private View view7f0a007e;

  private View view7f0a01d6;

  private View view7f0a01f4;

  private View view7f0a01f1;

  private View view7f0a01cd;

  /**
   * Kept because a TextView can hold several watchers and removeTextChangedListener needs this
   * exact instance; unlike click listeners, adding a watcher does not replace an earlier one.
   */
  private TextWatcher view7f0a01cdTextWatcher;

  private View view7f0a01ac;

  private View view7f0a019a;

  private View view7f0a0199;

  private View view7f0a014c;

  private View view7f0a019b;

  private View view7f0a0074;

  private View view7f0a0064;

  private View view7f0a005f;

  private View view7f0a019c;

  private View view7f0a0151;

  private View view7f0a0152;

  private View view7f0a0153;

  private View view7f0a0154;

  private View view7f0a01f5;

  private View view7f0a01f6;

  private View view7f0a01f2;

  private View view7f0a01f3;

  private View view7f0a01cc;

  private View view7f0a01cb;

  private View view7f0a00ef;

  /**
   * Uses the window's decor view as the root, so every id below must be found in the activity's
   * content; this only works once setContentView has run.
   */
  public OptionsDeviceActivity_ViewBinding(OptionsDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OptionsDeviceActivity_ViewBinding(final OptionsDeviceActivity target, View source) {
    // The base binding runs first, so its fields are set before any lookup in this class begins.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message names the field and method from
    // this text; castView throws in the same way if the view is not a Spinner.
    view = Utils.findRequiredView(source, R.id.confirmation_timeouts, "field 'confirmationSpinner' and method 'onItemSelectedConfirmationTimeout'");
    target.confirmationSpinner = Utils.castView(view, R.id.confirmation_timeouts, "field 'confirmationSpinner'", Spinner.class);
    view7f0a007e = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // All four arguments pass through unchanged, including position p2 and row id p3. A
        // Spinner also reports its initial selection after layout, so this handler can run without
        // any user tap.
        target.onItemSelectedConfirmationTimeout(p0, p1, p2, p3);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // Same wiring as the timeout spinner, with its own handler receiving the same four arguments.
    view = Utils.findRequiredView(source, R.id.timezones, "field 'timeZonesSpinner' and method 'onItemSelectedTimeZones'");
    target.timeZonesSpinner = Utils.castView(view, R.id.timezones, "field 'timeZonesSpinner'", Spinner.class);
    view7f0a01d6 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemSelectedTimeZones(p0, p1, p2, p3);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.workinghours_start, "field 'workhoursStartTextView' and method 'onClickWorkhours'");
    target.workhoursStartTextView = Utils.castView(view, R.id.workinghours_start, "field 'workhoursStartTextView'", TextView.class);
    view7f0a01f4 = view;
    // ButterKnife's DebouncingOnClickListener drops any click that arrives before it re-enables
    // itself on the main thread. Its gate is static and shared by every debouncing listener, so a
    // fast second tap on any bound button is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both working-hours text views call the same onClickWorkhours. castParam passes the
        // clicked view on as a TextView, so the handler receives either the start or the end view.
        target.onClickWorkhours(Utils.castParam(p0, "doClick", 0, "onClickWorkhours", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.workinghours_end, "field 'workhoursEndTextView' and method 'onClickWorkhours'");
    target.workhoursEndTextView = Utils.castView(view, R.id.workinghours_end, "field 'workhoursEndTextView'", TextView.class);
    view7f0a01f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWorkhours(Utils.castParam(p0, "doClick", 0, "onClickWorkhours", 0, TextView.class));
      }
    });
    // Bound without a listener, so no view field is kept and unbind only clears the target field.
    // The same holds for lsUrl, pinCodeEdit and checkUpdateProgress.
    target.backgroundSpinner = Utils.findRequiredViewAsType(source, R.id.backgrounds, "field 'backgroundSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.theme_url, "field 'themeUrl' and method 'onTextChangeThemeUrl'");
    target.themeUrl = Utils.castView(view, R.id.theme_url, "field 'themeUrl'", EditText.class);
    view7f0a01cd = view;
    // Only onTextChanged forwards anything, and it passes the whole current text but not the
    // changed range. It fires on every keystroke and also when the text is set in code.
    view7f0a01cdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangeThemeUrl(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a01cdTextWatcher);
    // lsUrl is typed to a different EditText class than themeUrl, so castView checks the view
    // against that class, and the layout must use it.
    target.lsUrl = Utils.findRequiredViewAsType(source, R.id.ls_url, "field 'lsUrl'", com.bachors.prefixinput.EditText.class);
    view = Utils.findRequiredView(source, R.id.status_header, "field 'statusHeaderSwitch' and method 'onClickStatusHeaderSwitch'");
    target.statusHeaderSwitch = Utils.castView(view, R.id.status_header, "field 'statusHeaderSwitch'", SwitchCompat.class);
    view7f0a01ac = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The new checked state p1 is dropped, because the handler takes no argument.
        // onCheckedChanged also fires when setChecked changes the value in code, not only on a
        // user toggle; the other switches below behave the same way.
        target.onClickStatusHeaderSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_meeting_subject, "field 'showMeetingSubject' and method 'onClickShowMeetingSubject'");
    target.showMeetingSubject = Utils.castView(view, R.id.show_meeting_subject, "field 'showMeetingSubject'", SwitchCompat.class);
    view7f0a019a = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onClickShowMeetingSubject();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_meeting_name_with_subject, "field 'showMeetingNameWithSubject' and method 'onClickShowMeetingNameWithSubject'");
    target.showMeetingNameWithSubject = Utils.castView(view, R.id.show_meeting_name_with_subject, "field 'showMeetingNameWithSubject'", SwitchCompat.class);
    view7f0a0199 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onClickShowMeetingNameWithSubject();
      }
    });
    view = Utils.findRequiredView(source, R.id.pin_code_for_meeting, "field 'pinCodeForMeeting' and method 'onClickPinCodeForMeeting'");
    target.pinCodeForMeeting = Utils.castView(view, R.id.pin_code_for_meeting, "field 'pinCodeForMeeting'", SwitchCompat.class);
    view7f0a014c = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onClickPinCodeForMeeting();
      }
    });
    target.pinCodeEdit = Utils.findRequiredViewAsType(source, R.id.pin_code, "field 'pinCodeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.show_remaining_timewheel, "field 'showRemainingTimewheel' and method 'onClickShowRemainingTimewheel'");
    target.showRemainingTimewheel = Utils.castView(view, R.id.show_remaining_timewheel, "field 'showRemainingTimewheel'", SwitchCompat.class);
    view7f0a019b = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onClickShowRemainingTimewheel();
      }
    });
    // The clear-app, check-update and cancel buttons call handlers that take no argument, so the
    // clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.clear_app_data, "field 'clearAppDataButton' and method 'onClickClearApp'");
    target.clearAppDataButton = Utils.castView(view, R.id.clear_app_data, "field 'clearAppDataButton'", Button.class);
    view7f0a0074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update, "field 'checkUpdateButton' and method 'onClickCheckUpdate'");
    target.checkUpdateButton = Utils.castView(view, R.id.check_update, "field 'checkUpdateButton'", Button.class);
    view7f0a0064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheckUpdate();
      }
    });
    target.checkUpdateProgress = Utils.findRequiredViewAsType(source, R.id.check_update_progress, "field 'checkUpdateProgress'", ProgressBar.class);
    // The layout id cancel_button ends up in the field homeScreenButton, so trace its use by the
    // field name rather than by the id.
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'homeScreenButton' and method 'onClickCancelButton'");
    target.homeScreenButton = Utils.castView(view, R.id.cancel_button, "field 'homeScreenButton'", Button.class);
    view7f0a005f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelButton();
      }
    });
    // The layout id and the handler are spelled "shedule" while the field is showScheduleOnMain;
    // each spelling must stay as it is to keep matching.
    view = Utils.findRequiredView(source, R.id.show_shedule_on_main, "field 'showScheduleOnMain' and method 'onClickShowSheduleOnMain'");
    target.showScheduleOnMain = Utils.castView(view, R.id.show_shedule_on_main, "field 'showScheduleOnMain'", SwitchCompat.class);
    view7f0a019c = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onClickShowSheduleOnMain();
      }
    });
    view = Utils.findRequiredView(source, R.id.reboot_each_day_at, "field 'rebootAt' and method 'onClickRebootAt'");
    target.rebootAt = Utils.castView(view, R.id.reboot_each_day_at, "field 'rebootAt'", SwitchCompat.class);
    view7f0a0151 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The switch and the reboot-time text view both go to onClickRebootAt: the switch to the
        // form with no argument, and the text view to the overload that takes a TextView.
        target.onClickRebootAt();
      }
    });
    view = Utils.findRequiredView(source, R.id.reboot_time, "field 'rebootTimeTextView' and method 'onClickRebootAt'");
    target.rebootTimeTextView = Utils.castView(view, R.id.reboot_time, "field 'rebootTimeTextView'", TextView.class);
    view7f0a0152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRebootAt(Utils.castParam(p0, "doClick", 0, "onClickRebootAt", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.reboot_time_dec, "field 'rebootTimeDec' and method 'onRebootTimeStepperClick'");
    target.rebootTimeDec = Utils.castView(view, R.id.reboot_time_dec, "field 'rebootTimeDec'", ImageView.class);
    view7f0a0153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The stepper fields are typed ImageView, yet the handler receives an ImageButton through
        // castParam. That cast throws at click time unless the layout uses an ImageButton for both
        // steppers.
        target.onRebootTimeStepperClick(Utils.castParam(p0, "doClick", 0, "onRebootTimeStepperClick", 0, ImageButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.reboot_time_inc, "field 'rebootTimeInc' and method 'onRebootTimeStepperClick'");
    target.rebootTimeInc = Utils.castView(view, R.id.reboot_time_inc, "field 'rebootTimeInc'", ImageView.class);
    view7f0a0154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRebootTimeStepperClick(Utils.castParam(p0, "doClick", 0, "onRebootTimeStepperClick", 0, ImageButton.class));
      }
    });
    // These four working-hours steppers get no field, only a click handler. All of them share
    // onTimeStepperClick, and the clicked view it receives is the only thing that sets the four
    // apart.
    view = Utils.findRequiredView(source, R.id.workinghours_start_dec, "method 'onTimeStepperClick'");
    view7f0a01f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeStepperClick(Utils.castParam(p0, "doClick", 0, "onTimeStepperClick", 0, ImageButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.workinghours_start_inc, "method 'onTimeStepperClick'");
    view7f0a01f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeStepperClick(Utils.castParam(p0, "doClick", 0, "onTimeStepperClick", 0, ImageButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.workinghours_end_dec, "method 'onTimeStepperClick'");
    view7f0a01f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeStepperClick(Utils.castParam(p0, "doClick", 0, "onTimeStepperClick", 0, ImageButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.workinghours_end_inc, "method 'onTimeStepperClick'");
    view7f0a01f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeStepperClick(Utils.castParam(p0, "doClick", 0, "onTimeStepperClick", 0, ImageButton.class));
      }
    });
    // Save-theme passes no view, unlike browse-theme below, which passes the clicked view on
    // unchanged as a plain View.
    view = Utils.findRequiredView(source, R.id.theme_save_button, "method 'onClickSaveThemeButton'");
    view7f0a01cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSaveThemeButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_browse_button, "method 'onClickBrowseThemeButton'");
    view7f0a01cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBrowseThemeButton(p0);
      }
    });
    // Last binding; any view added here also needs a matching field and a detach step in unbind.
    view = Utils.findRequiredView(source, R.id.ls_save_button, "method 'onClickSaveSolleLiaButton'");
    view7f0a00ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSaveSolleLiaButton();
      }
    });
  }

  /**
   * Clears bindings in three steps: first the target's fields, then the listeners on the stored
   * views, then the base class's bindings. this.target is nulled before anything else, so a second
   * call throws at the check instead of touching the views again.
   */
  @Override
  public void unbind() {
    OptionsDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields drops the activity's references into the layout; after this
    // these fields are null and must not be read.
    target.confirmationSpinner = null;
    target.timeZonesSpinner = null;
    target.workhoursStartTextView = null;
    target.workhoursEndTextView = null;
    target.backgroundSpinner = null;
    target.themeUrl = null;
    target.lsUrl = null;
    target.statusHeaderSwitch = null;
    target.showMeetingSubject = null;
    target.showMeetingNameWithSubject = null;
    target.pinCodeForMeeting = null;
    target.pinCodeEdit = null;
    target.showRemainingTimewheel = null;
    target.clearAppDataButton = null;
    target.checkUpdateButton = null;
    target.checkUpdateProgress = null;
    target.homeScreenButton = null;
    target.showScheduleOnMain = null;
    target.rebootAt = null;
    target.rebootTimeTextView = null;
    target.rebootTimeDec = null;
    target.rebootTimeInc = null;

    ((AdapterView<?>) view7f0a007e).setOnItemSelectedListener(null);
    // Each listener is detached before its field is nulled, because the anonymous listeners
    // capture the target and would otherwise keep it reachable from the views.
    view7f0a007e = null;
    ((AdapterView<?>) view7f0a01d6).setOnItemSelectedListener(null);
    view7f0a01d6 = null;
    view7f0a01f4.setOnClickListener(null);
    view7f0a01f4 = null;
    view7f0a01f1.setOnClickListener(null);
    view7f0a01f1 = null;
    ((TextView) view7f0a01cd).removeTextChangedListener(view7f0a01cdTextWatcher);
    // The watcher is removed by instance before both fields are cleared; nulling them first would
    // lose the reference that the removal needs.
    view7f0a01cdTextWatcher = null;
    view7f0a01cd = null;
    ((CompoundButton) view7f0a01ac).setOnCheckedChangeListener(null);
    view7f0a01ac = null;
    ((CompoundButton) view7f0a019a).setOnCheckedChangeListener(null);
    view7f0a019a = null;
    ((CompoundButton) view7f0a0199).setOnCheckedChangeListener(null);
    view7f0a0199 = null;
    ((CompoundButton) view7f0a014c).setOnCheckedChangeListener(null);
    view7f0a014c = null;
    ((CompoundButton) view7f0a019b).setOnCheckedChangeListener(null);
    view7f0a019b = null;
    view7f0a0074.setOnClickListener(null);
    view7f0a0074 = null;
    view7f0a0064.setOnClickListener(null);
    view7f0a0064 = null;
    view7f0a005f.setOnClickListener(null);
    view7f0a005f = null;
    ((CompoundButton) view7f0a019c).setOnCheckedChangeListener(null);
    view7f0a019c = null;
    ((CompoundButton) view7f0a0151).setOnCheckedChangeListener(null);
    view7f0a0151 = null;
    view7f0a0152.setOnClickListener(null);
    view7f0a0152 = null;
    view7f0a0153.setOnClickListener(null);
    view7f0a0153 = null;
    view7f0a0154.setOnClickListener(null);
    view7f0a0154 = null;
    view7f0a01f5.setOnClickListener(null);
    view7f0a01f5 = null;
    view7f0a01f6.setOnClickListener(null);
    view7f0a01f6 = null;
    view7f0a01f2.setOnClickListener(null);
    view7f0a01f2 = null;
    view7f0a01f3.setOnClickListener(null);
    view7f0a01f3 = null;
    view7f0a01cc.setOnClickListener(null);
    view7f0a01cc = null;
    view7f0a01cb.setOnClickListener(null);
    view7f0a01cb = null;
    view7f0a00ef.setOnClickListener(null);
    view7f0a00ef = null;

    // Base bindings are cleared last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
