/*
 * Runs once the base activity's database step is done. It saves any "Mac" extra as "start_mac" in
 * the private "settings" preferences, then opens LockedActivity when the intent carries a
 * "LaunchedFrom" extra.
 */
package com.zalvomex.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import no.sollelia.player.LockedActivity;

public class LaunchActivity extends MigrateDbActivity {
	@Override
	protected void onReady() {
		super.onReady();
		String startMac = getIntent().getStringExtra("Mac");
		if (startMac != null) {
			SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
			settings.edit().putString("start_mac", startMac).apply();
		}
		Intent intent = getIntent();
		if (intent != null && intent.getStringExtra("LaunchedFrom") != null) {
			launchDefaultActivity();
		} else {
			// Otherwise it tries to open the same class name in another package. If startActivity
			// throws, for example because that activity can't be found, LockedActivity opens
			// instead.
			try {
				Intent targetIntent = new Intent();
				targetIntent.setClassName("no.loop24.vsbridge", "com.zalvomex.ui.LaunchActivity");
				startActivity(targetIntent);
			} catch (Exception e) {
				launchDefaultActivity();
			}
		}
	}

	private void launchDefaultActivity() {
		startActivity(new Intent(this, LockedActivity.class));
	}
}
