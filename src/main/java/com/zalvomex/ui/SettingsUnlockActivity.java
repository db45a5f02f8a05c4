/*
 * Guards the device settings behind a stored device password. When a password is stored, the next
 * button is enabled only while the typed text equals it exactly. Clicking the button opens
 * SettingsDeviceActivity and closes this screen.
 */
package com.zalvomex.ui;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvomex.R;
import com.zalvomex.RoomApp;

public class SettingsUnlockActivity extends BaseActivity {


    @BindView(R.id.device_password)
    EditText devicePasswordEdit;

    @BindView(R.id.next_button)
    Button nextButton;


    public SettingsUnlockActivity() {
        layout = R.layout.activity_settings_password;
    }


    /**
     * With no stored password, the button keeps whatever state it already has. The comparison is
     * exact and case-sensitive: a stored "1234" enables only for "1234".
     */
    void onTextChangedDevicePasswordEditText(CharSequence text) {
        String password = RoomApp.preferences().getString("no.loopmeeting.device_password", null);
        if(password != null) {
            nextButton.setEnabled(password.equals(text.toString()));
        }

    }

    @OnClick(R.id.next_button)
    void onClickFinishButton() {

            // finish() removes this screen from the back stack, so Back does not return to the
            // password prompt.
            Intent i = new Intent(this,  SettingsDeviceActivity.class);
            startActivity(i);
            finish();
    }
}
