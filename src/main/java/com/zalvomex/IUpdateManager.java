/*
 * Contract for checking for updates, optionally with a dialog, and deciding from a configuration
 * whether an update is needed; NO_JSON is the shared not-found message.
 */
package com.zalvomex;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import io.reactivex.Observable;

public interface IUpdateManager {
    String NO_JSON = "Configuration code not found";

    Observable<String> checkForUpdate(Context context, Boolean showDialog);

    boolean isNeedUpdate(String configuration, DevicePolicyManager devicePolicyManager, ComponentName componentName, String applicationId);
}
