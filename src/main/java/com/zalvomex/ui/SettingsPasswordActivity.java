/*
 * Edits the device password and whether password protection is on, storing the password in shared
 * preferences, where an empty string means protection is off. The switch starts checked unless the
 * stored password is exactly empty. Turning it off clears and saves the password at once. Finish
 * saves the typed password with a setup flag and closes the screen.
 */
package com.zalvomex.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zalvomex.R;
import com.zalvomex.RoomApp;

public class SettingsPasswordActivity extends BaseActivity {
    /**
     * Shortest accepted non-empty password.
     */
    private static final int MIN_PASSWORD_LENGTH = 4;

    @BindView(R.id.title) TextView titleView;
    @BindView(R.id.next_button) Button nextButton;
    @BindView(R.id.device_password) EditText devicePasswordEdit;
    @BindView(R.id.password_protection_switch) SwitchCompat passwordProtectionSwitch;

    public SettingsPasswordActivity() {
        this.layout = R.layout.activity_settings_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devicePasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        devicePasswordEdit.setText(RoomApp.preferences().getString("no.loopmeeting.device_password", ""));
        titleView.setText(getString(R.string.password_settings));
        nextButton.setText(getString(R.string.finish));
        passwordProtectionSwitch.setVisibility(View.VISIBLE);
        devicePasswordEdit.setFocusable(false);
        String password = RoomApp.preferences().getString("no.loopmeeting.device_password", null);
        // A missing key (null) also counts as protected; only a stored empty string leaves the
        // switch off. Focus is turned off just before, so if this call changes the switch state,
        // the change handler's focus setting comes last.
        passwordProtectionSwitch.setChecked(password == null || !password.equals(""));
    }

    @OnTextChanged(R.id.device_password)
    void onTextChangedDevicePasswordEditText(CharSequence text) {
        // Empty stays allowed so protection can be left off: "" enables, "abc" (3) disables,
        // "abcd" (4) enables.
        nextButton.setEnabled(text.length() == 0 || text.length() >= MIN_PASSWORD_LENGTH);
    }

    @OnClick(R.id.next_button)
    void onClickFinishButton() {
        RoomApp.preferences().edit()
          .putBoolean("no.loopmeeting.setup_completel", true)
          .putString("no.loopmeeting.device_password", devicePasswordEdit.getText().toString())
          .apply();
        finish();
    }

    @OnCheckedChanged(R.id.password_protection_switch)
    void onCheckedChanged(SwitchCompat switchView) {
        boolean checked = switchView.isChecked();
        // Turning protection on disables the button until typing triggers the text watcher, which
        // enables it again for a valid length.
        nextButton.setEnabled(!checked);
        if (!checked) {
            devicePasswordEdit.setText("");
            // The empty password is saved immediately, without waiting for Finish.
            RoomApp.preferences().edit()
                    .putString("no.loopmeeting.device_password", "")
                    .apply();
            devicePasswordEdit.setFocusable(false);
        } else {
            // Also makes the field focusable again, undoing the earlier setFocusable(false).
            devicePasswordEdit.setFocusableInTouchMode(true);
        }
    }
}
