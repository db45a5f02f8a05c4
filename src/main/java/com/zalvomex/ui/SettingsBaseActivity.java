/*
 * Provides the settings screens' shared controls: cancel, a switch for whether new meetings may be
 * added, and buttons that open password, multi-room and server settings. The switch writes its
 * state straight to preferences. onResume reloads the switch from the app and enables it only when
 * the calendar can be written.
 */
package com.zalvomex.ui;

import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zalvomex.R;
import com.zalvomex.RoomApp;
import com.zalvomex.calendar.CalendarProvider;

abstract class SettingsBaseActivity extends BaseActivity {
    @BindView(R.id.lock_button)
    SwitchCompat addMeetingSwitch;

    @Override
    @OnClick(R.id.cancel_button)
    void onClickCancelButton() {
        finish();
    }

    @OnCheckedChanged(R.id.lock_button)
    void onClickLockButton() {
        // Runs on every checked-state change, including the setChecked in onResume, so the stored
        // flag is rewritten with the value just read.
        RoomApp.preferences()
                .edit().putBoolean("no.loopmeeting.can_add_new_meeting",
                addMeetingSwitch.isChecked())
                .apply();
    }

    @OnClick(R.id.password_button)
    void onClickPasswordButton() {
        startActivity(new Intent(this, SettingsPasswordActivity.class));
    }

    @OnClick(R.id.multiroom_button)
    void onClickMultiRoomButton() {
        startActivity(new Intent(this, SettingsMultiRoomActivity.class));
    }

    @OnClick(R.id.settings_server_button)
    void onClickServerSettingsButton() {
        // A central setup opens the central server screen. When the flag is absent it defaults to
        // false, which opens the local one.
        startActivity(new Intent(this, RoomApp.preferences().getBoolean("no.loopmeeting.is_central_setup", false)
                ? SettingsServerCentralActivity.class
                : SettingsServerLocalActivity.class
        ));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Changing the checked state here fires onClickLockButton, which stores the value back.
        addMeetingSwitch.setChecked(RoomApp.isNewMeetingEnabled());

        setNewMeetingVisibility();
    }

    protected void setNewMeetingVisibility() {
        // If the calendar provider throws, the exception is ignored and the switch keeps its
        // current enabled state.
        try {
            addMeetingSwitch.setEnabled(CalendarProvider.getInstance().isWriteable());
        } catch (Exception ignored) {
        }
    }
}
