/*
 * Implements IUpdateManager by delegating each call to a freshly created UpdateManager, keeping no
 * state between calls.
 */
package com.zalvomex.update

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import com.zalvomex.IUpdateManager
import com.zalvomex.UpdateManager
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Observable
import javax.inject.Inject

class Updator @Inject constructor(
    @ApplicationContext private val context: Context
) : IUpdateManager {
    /**
     * The UpdateManager here is built from the caller's context, whereas isNeedUpdate uses the
     * injected application context.
     */
    override fun checkForUpdate(context: Context, beta: Boolean): Observable<String> =
        UpdateManager(context).checkForUpdate(context, beta)

    override fun isNeedUpdate(
        update: String?,
        devicePolicyManager: DevicePolicyManager?,
        adminComponentName: ComponentName?,
        packageName: String?
    ): Boolean =
        UpdateManager(context).isNeedUpdate(update, devicePolicyManager, adminComponentName, packageName)
}
