/*
 * Shows the app version and the size of the App.db database file, sends the settings button to
 * unlock or device settings, and closes itself when the timeout base class calls onTimeout.
 */
package com.zalvomex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.zalvomex.R;
import com.zalvomex.RoomApp;

import java.io.File;
import java.util.Locale;

import org.apache.commons.io.FileUtils;

public class AboutActivity extends TimeoutActivity {


	@BindView(R.id.version_name) TextView versionNameText;
	@BindView(R.id.file_size) TextView realmFileSize;

	public AboutActivity() {
		layout = R.layout.activity_about;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		versionNameText.setText(String.format(Locale.getDefault(), getString(R.string.version_s), "2.0.10"));

		// byteCountToDisplaySize rounds down to whole units, so 1,500,000 bytes shows as "1 MB".
		File databaseFile = FlowManager.getContext().getDatabasePath("App.db");
		realmFileSize.setText(String.format(Locale.getDefault(), getString(R.string.data_size), FileUtils.byteCountToDisplaySize(databaseFile.length())));
	}


	@OnClick(R.id.settings_button)void onClickSettings() {
		String pass = RoomApp.preferences().getString("no.loopmeeting.device_password", null);
		// An absent or empty device password skips the unlock screen; finishing here removes About
		// from the back stack.
		startActivity(new Intent(this,((pass == null) || pass.equals("")) ? SettingsDeviceActivity.class : SettingsUnlockActivity.class));
		finish();
	}

	@Override
	void onTimeout() {
		finish();
	}

}
