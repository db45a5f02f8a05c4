package com.zalvomex.core.domain

import android.app.admin.DevicePolicyManager
import android.content.Context
import com.zalvomex.Helpers
import com.zalvomex.IDeviceAdmin
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.delay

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
        unlockedFrom = WeakReference(context)
        val admin = deviceAdmin.getComponentName(context)
        val dpm =
            context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        val pm = context.packageManager

        deviceAdmin.stopLockFlow(Helpers.getActivity(context),dpm, admin, context.packageName)
    }

    private companion object {
        /**
         * The context the screen was last unlocked from, so that it can be locked again; shared,
         * since the component makes a LockDeviceUseCase for each of its users.
         */
        var unlockedFrom: WeakReference<Context>? = null
    }

    /**
     * Locks the screen again after [delayMillis], from the context it was last unlocked from;
     * nothing happens when it was not unlocked here.
     */
    suspend operator fun invoke(delayMillis: Long) {
        delay(delayMillis)
        unlockedFrom?.get()?.let { lockScreen(it) }
    }
}
