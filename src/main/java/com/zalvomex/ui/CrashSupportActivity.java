/*
 * Sends CrashService a STICKY action when resumed and a STOP action when paused, both through
 * startService with an explicit class. Stop is sent before the superclass pauses, and sticky
 * before it resumes.
 */
package com.zalvomex.ui;

import android.content.Intent;

import com.zalvomex.CrashService;

public abstract class CrashSupportActivity extends UpdateSupportActivity {
	protected void setCrashServiceSticky(){
		Intent i = new Intent();
		i.setClass(getApplicationContext(),CrashService.class);
		i.setAction("STICKY");
		startService(i);
	}

	protected void stopCrashService(){
		Intent i = new Intent();
		i.setClass(getApplicationContext(),CrashService.class);
		i.setAction("STOP");
		startService(i);
	}

	@Override
	protected void onPause() {
		stopCrashService();
		super.onPause();
	}
	@Override
	protected void onResume() {
		setCrashServiceSticky();
		super.onResume();
	}
}
