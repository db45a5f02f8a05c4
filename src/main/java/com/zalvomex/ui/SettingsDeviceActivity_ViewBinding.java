/*
 * Connects the device settings screen's layout views to SettingsDeviceActivity. The parent binding
 * runs first through the super constructor. Then each view is found by id, stored in the
 * activity's field, and given a listener that forwards clicks, checked changes, spinner selections
 * or text edits to a handler on the activity. Views bound only to a handler, and every text
 * watcher, are also kept here so unbind can detach exactly the instances that were attached.
 * Unbind then clears the activity's fields and lets the parent unbind its own views last.
 */
package com.zalvomex.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvomex.R;

public class SettingsDeviceActivity_ViewBinding extends SettingsBaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind. A null value here marks the bindings as already
   * cleared.
   */
  private SettingsDeviceActivity target;

  /**
   * Each text-bound view is stored next to its watcher because removeTextChangedListener needs the
   * very watcher instance that was added, not a new one.
   */
  private View boundRoomNameView;
  private TextWatcher boundRoomNameTextWatcher;
  private View boundExchangeRoomView;
  private View boundLanguageSpinnerView;
  private View boundProjectorCheckboxView;
  private View boundScreenCheckboxView;
  private View boundWhiteboardCheckboxView;
  private View boundPhoneCheckboxView;
  private View boundVideoconfCheckboxView;
  private View boundClearingCheckboxView;
  private View boundCleanEmailView;
  private TextWatcher boundCleanEmailTextWatcher;
  private View boundLogoUrlView;
  private TextWatcher boundLogoUrlTextWatcher;
  private View boundReportEmailView;
  private TextWatcher boundReportEmailTextWatcher;
  private View boundMoreOptionsButtonView;
  /**
   * The room size and logo buttons have no field on the activity, so these references are the only
   * way unbind can reach them to detach their click listeners.
   */
  private View boundRoomSizeIncView;
  private View boundRoomSizeDecView;
  private View boundLogoBrowseButtonView;
  private View boundLogoSaveButtonView;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's content can be
   * found. The content views must already be in the window, or the lookups below fail.
   */
  public SettingsDeviceActivity_ViewBinding(SettingsDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Order matters: the parent binds first, then each view is found, cast and given its listener. A
   * missing id or a view of the wrong class makes the lookup fail with an error that quotes the
   * field or method named in the description string. The layout must therefore contain every id
   * used here, with the class expected for it.
   */
  public SettingsDeviceActivity_ViewBinding(final SettingsDeviceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.room_name, "field 'roomNameEditText' and method 'onTextChangedRoomName'");
    target.roomNameEditText = Utils.castView(view, R.id.room_name, "field 'roomNameEditText'", EditText.class);
    boundRoomNameView = view;
    // Only onTextChanged is forwarded, and only the new text is passed. It also fires when the
    // text is set from code, not just when typed, so onTextChangedRoomName runs for any change to
    // the field's content.
    boundRoomNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedRoomName(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(boundRoomNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.exchange_room, "field 'roomSelected' and method 'onClickExchangeRoom'");
    target.roomSelected = Utils.castView(view, R.id.exchange_room, "field 'roomSelected'", TextView.class);
    boundExchangeRoomView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the main thread has
    // finished with the previous one. Its flag is shared by all such listeners, so a quick second
    // tap on this or any other debounced button is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExchangeRoom();
      }
    });
    // The label gets no listener, so it is found and cast in one step and needs no tracking field
    // for unbind.
    target.roomSelectedLabel = Utils.findRequiredViewAsType(source, R.id.exchange_room_label, "field 'roomSelectedLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.languages, "field 'languageSpinner' and method 'onLanguageSelected'");
    target.languageSpinner = Utils.castView(view, R.id.languages, "field 'languageSpinner'", Spinner.class);
    boundLanguageSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onLanguageSelected(p0, p1, p2, p3);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // The five equipment checkboxes share onClickCheckbox. castParam hands over the tapped view
    // typed as CheckBox so the handler can tell which box it was, and it fails if the view is not
    // a CheckBox.
    view = Utils.findRequiredView(source, R.id.checkbox_projector, "field 'projectorCheckbox' and method 'onClickCheckbox'");
    target.projectorCheckbox = Utils.castView(view, R.id.checkbox_projector, "field 'projectorCheckbox'", CheckBox.class);
    boundProjectorCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheckbox(Utils.castParam(p0, "doClick", 0, "onClickCheckbox", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_screen, "field 'screenCheckbox' and method 'onClickCheckbox'");
    target.screenCheckbox = Utils.castView(view, R.id.checkbox_screen, "field 'screenCheckbox'", CheckBox.class);
    boundScreenCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheckbox(Utils.castParam(p0, "doClick", 0, "onClickCheckbox", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_whiteboard, "field 'whiteboardCheckbox' and method 'onClickCheckbox'");
    target.whiteboardCheckbox = Utils.castView(view, R.id.checkbox_whiteboard, "field 'whiteboardCheckbox'", CheckBox.class);
    boundWhiteboardCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheckbox(Utils.castParam(p0, "doClick", 0, "onClickCheckbox", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_phone, "field 'phoneCheckbox' and method 'onClickCheckbox'");
    target.phoneCheckbox = Utils.castView(view, R.id.checkbox_phone, "field 'phoneCheckbox'", CheckBox.class);
    boundPhoneCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheckbox(Utils.castParam(p0, "doClick", 0, "onClickCheckbox", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_videoconf, "field 'videoconfCheckbox' and method 'onClickCheckbox'");
    target.videoconfCheckbox = Utils.castView(view, R.id.checkbox_videoconf, "field 'videoconfCheckbox'", CheckBox.class);
    boundVideoconfCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheckbox(Utils.castParam(p0, "doClick", 0, "onClickCheckbox", 0, CheckBox.class));
      }
    });
    // This switch reacts to checked-state changes rather than clicks, unlike the checkboxes above.
    // A setChecked call from code that changes its state also reaches onClickClearing. Neither the
    // button nor the new state is passed, so the handler has to read the switch itself.
    view = Utils.findRequiredView(source, R.id.checkbox_clearing, "field 'clearingCheckbox' and method 'onClickClearing'");
    target.clearingCheckbox = Utils.castView(view, R.id.checkbox_clearing, "field 'clearingCheckbox'", SwitchCompat.class);
    boundClearingCheckboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onClickClearing();
      }
    });
    // Bound without a cast, so the field receives the view as a plain View whatever its class in
    // the layout.
    target.clearingEMailView = Utils.findRequiredView(source, R.id.clearing_mail_view, "field 'clearingEMailView'");
    view = Utils.findRequiredView(source, R.id.clean_email, "field 'cleanEmailEditText' and method 'onTextChangedCleanEmail'");
    target.cleanEmailEditText = Utils.castView(view, R.id.clean_email, "field 'cleanEmailEditText'", EditText.class);
    boundCleanEmailView = view;
    boundCleanEmailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedCleanEmail(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(boundCleanEmailTextWatcher);
    // Only the size label has a field. The increment and decrement buttons further down are bound
    // to the handler alone.
    target.roomSizeTextView = Utils.findRequiredViewAsType(source, R.id.room_size, "field 'roomSizeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logo_url, "field 'logoUrl' and method 'onTextChangeCompanyLogoUrl'");
    target.logoUrl = Utils.castView(view, R.id.logo_url, "field 'logoUrl'", EditText.class);
    boundLogoUrlView = view;
    // Same forwarding pattern as the room name watcher: only the changed text reaches
    // onTextChangeCompanyLogoUrl.
    boundLogoUrlTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangeCompanyLogoUrl(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(boundLogoUrlTextWatcher);
    view = Utils.findRequiredView(source, R.id.report_email, "field 'reportEmailTextView' and method 'onTextChangeReportEmail'");
    target.reportEmailTextView = Utils.castView(view, R.id.report_email, "field 'reportEmailTextView'", EditText.class);
    boundReportEmailView = view;
    boundReportEmailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangeReportEmail(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(boundReportEmailTextWatcher);
    view = Utils.findRequiredView(source, R.id.more_options_button, "field 'moreOptionsButton' and method 'onClickMoreSettingsButton'");
    target.moreOptionsButton = Utils.castView(view, R.id.more_options_button, "field 'moreOptionsButton'", Button.class);
    boundMoreOptionsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoreSettingsButton();
      }
    });
    // Increment and decrement share onClickRoomSize and pass the pressed ImageButton, so the
    // handler tells the direction from the button it receives. A view that is not an ImageButton
    // makes the cast fail.
    view = Utils.findRequiredView(source, R.id.room_size_inc, "method 'onClickRoomSize'");
    boundRoomSizeIncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRoomSize(Utils.castParam(p0, "doClick", 0, "onClickRoomSize", 0, ImageButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.room_size_dec, "method 'onClickRoomSize'");
    boundRoomSizeDecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRoomSize(Utils.castParam(p0, "doClick", 0, "onClickRoomSize", 0, ImageButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_browse_button, "method 'onClickBrowseLogoButton'");
    boundLogoBrowseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed as it is, with no cast.
        target.onClickBrowseLogoButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_save_button, "method 'onClickSaveLogoButton'");
    boundLogoSaveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSaveLogoButton();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsDeviceActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a repeated call is rejected; the rest of the method
    // works through the local copy.
    this.target = null;

    // Nulling these fields means the activity no longer holds the views after unbind.
    target.roomNameEditText = null;
    target.roomSelected = null;
    target.roomSelectedLabel = null;
    target.languageSpinner = null;
    target.projectorCheckbox = null;
    target.screenCheckbox = null;
    target.whiteboardCheckbox = null;
    target.phoneCheckbox = null;
    target.videoconfCheckbox = null;
    target.clearingCheckbox = null;
    target.clearingEMailView = null;
    target.cleanEmailEditText = null;
    target.roomSizeTextView = null;
    target.logoUrl = null;
    target.reportEmailTextView = null;
    target.moreOptionsButton = null;

    ((TextView) boundRoomNameView).removeTextChangedListener(boundRoomNameTextWatcher);
    boundRoomNameTextWatcher = null;
    boundRoomNameView = null;
    boundExchangeRoomView.setOnClickListener(null);
    boundExchangeRoomView = null;
    ((AdapterView<?>) boundLanguageSpinnerView).setOnItemSelectedListener(null);
    boundLanguageSpinnerView = null;
    boundProjectorCheckboxView.setOnClickListener(null);
    boundProjectorCheckboxView = null;
    boundScreenCheckboxView.setOnClickListener(null);
    boundScreenCheckboxView = null;
    boundWhiteboardCheckboxView.setOnClickListener(null);
    boundWhiteboardCheckboxView = null;
    boundPhoneCheckboxView.setOnClickListener(null);
    boundPhoneCheckboxView = null;
    boundVideoconfCheckboxView.setOnClickListener(null);
    boundVideoconfCheckboxView = null;
    ((CompoundButton) boundClearingCheckboxView).setOnCheckedChangeListener(null);
    boundClearingCheckboxView = null;
    ((TextView) boundCleanEmailView).removeTextChangedListener(boundCleanEmailTextWatcher);
    boundCleanEmailTextWatcher = null;
    boundCleanEmailView = null;
    ((TextView) boundLogoUrlView).removeTextChangedListener(boundLogoUrlTextWatcher);
    boundLogoUrlTextWatcher = null;
    boundLogoUrlView = null;
    ((TextView) boundReportEmailView).removeTextChangedListener(boundReportEmailTextWatcher);
    boundReportEmailTextWatcher = null;
    boundReportEmailView = null;
    boundMoreOptionsButtonView.setOnClickListener(null);
    boundMoreOptionsButtonView = null;
    boundRoomSizeIncView.setOnClickListener(null);
    boundRoomSizeIncView = null;
    boundRoomSizeDecView.setOnClickListener(null);
    boundRoomSizeDecView = null;
    boundLogoBrowseButtonView.setOnClickListener(null);
    boundLogoBrowseButtonView = null;
    boundLogoSaveButtonView.setOnClickListener(null);
    boundLogoSaveButtonView = null;

    // The parent is unbound last, the reverse of the constructor, where it was bound first.
    super.unbind();
  }
}
