package com.zalvomex.core.domain

import android.app.admin.DevicePolicyManager
import android.content.Context
import com.zalvomex.Helpers
import com.zalvomex.IDeviceAdmin
import javax.inject.Inject

class LockDeviceUseCase @Inject constructor(
    val deviceAdmin: IDeviceAdmin,
)
{

    /**
     * Locking and unlocking both take a fresh admin component, policy manager and this app's
     * package name from the given context.
     */
    fun lockScreen(context : Context){
        val admin = deviceAdmin.getComponentName(context)
        val dpm =
            context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        val pm = context.packageManager

        // The context must let Helpers.getActivity find an activity.
        deviceAdmin.lockFlow(Helpers.getActivity(context),dpm, admin, context.packageName)

    }
    fun unLockScreen(context: Context){
        val admin = deviceAdmin.getComponentName(context)
        val dpm =
            context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        val pm = context.packageManager

        deviceAdmin.stopLockFlow(Helpers.getActivity(context),dpm, admin, context.packageName)
    }
}
