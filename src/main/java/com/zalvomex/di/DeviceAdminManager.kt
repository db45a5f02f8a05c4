/*
 * Implements IDeviceAdmin mostly by passing calls through to static DeviceAdmin helpers, supplying
 * the injected application context and BuildConfig values. A few calls add a step first. lockFlow
 * runs an auto-start check on one device family. relaunch chooses between a reboot, a root shell
 * launch and a fallback. getMacAddress derives an address for each display. An OkHttp client is
 * also prepared, with body logging only in debug builds.
 */
package com.zalvomex.di

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import com.zalvomex.DeviceAdmin
import com.zalvomex.DeviceAdminReceiver
import com.zalvomex.Helpers
import com.zalvomex.IDeviceAdmin
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.params.BuildConfig
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

class DeviceAdminManager @Inject constructor(@ApplicationContext private val context: Context, private val utils: IUtils) : IDeviceAdmin {

    /**
     * The level is NONE outside debug builds, and the interceptor is only attached in debug builds
     * anyway.
     */
    private val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor().apply { level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE }
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder().apply {
        if (BuildConfig.DEBUG) {
            addInterceptor(loggingInterceptor)
        }
    }.build()

    override fun getComponentName(context: Context): ComponentName = DeviceAdminReceiver.getComponentName(context)

    override fun lockFlow(activity: Activity?, devicePolicyManager: DevicePolicyManager?, adminComponentName: ComponentName?, packageName: String?) {
        // On devices where this check holds, auto-start is ensured before the lock flow begins.
        if (DeviceAdmin.isBenQ()) {
            DeviceAdmin.ensureBenQAutoStart(context)
        }
        DeviceAdmin.lockFlow(activity, devicePolicyManager, adminComponentName, packageName)
    }

    override fun stopLockFlow(activity: Activity?, devicePolicyManager: DevicePolicyManager?, adminComponentName: ComponentName?, packageName: String?) {
        DeviceAdmin.stopLockFlow(activity, devicePolicyManager, adminComponentName, packageName)
    }

    override fun getApplicationId(): String = BuildConfig.APPLICATION_ID

    override fun getLaunchActivity(): String = BuildConfig.launchActivity

    override fun killApp() = DeviceAdmin.killApp()

    override fun setOwner() = DeviceAdmin.setOwner()

    /**
     * Asks the platform whether this app's package is the device owner. It uses the injected
     * application context, since no context is passed in.
     */
    override fun isDeviceOwner(): Boolean {
        val manager = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        context.packageManager
        return manager.isDeviceOwnerApp(context.packageName)
    }

    /**
     * On the first device family, the device reboots only when afterUpdate is true and otherwise
     * nothing happens. On other devices with root logic allowed, the launch activity is started
     * through su. If that throws, DeviceAdmin.relaunch is the fallback. If root logic is not
     * allowed, nothing happens.
     */
    override fun relaunch(context: Context, afterUpdate: Boolean) {
        if (DeviceAdmin.isMaxHub()) {
            if (afterUpdate) {
                reboot(context)
            }
        } else if (BuildConfig.isRootLogicAllowed()) {
            try {
                // Forms the component as applicationId/launchActivity for am start. waitFor blocks
                // the calling thread until the shell process exits.
                Helpers.suExecute(arrayOf("am start -n " + BuildConfig.APPLICATION_ID + "/" + BuildConfig.getLaunchActivity())).waitFor()
            } catch (e: Exception) {
                DeviceAdmin.relaunch(context)
            }
        }
    }

    /**
     * Builds a new component name and policy manager from the given context instead of using the
     * injected one.
     */
    override fun reboot(context: Context) {
        val componentName = getComponentName(context)
        val devPolMan = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        DeviceAdmin.reboot(context, devPolMan, componentName, context.packageName)
    }

    /**
     * A display id of 0 or less returns the base address unchanged. A positive id passes displayId
     * * 1000 as the offset to secondaryMac, so display 2 gives 2000.
     */
    override fun getMacAddress(displayId: Int): String = DeviceAdmin.getMacAddress(context, utils).let {
        if (displayId > 0) DeviceAdmin.secondaryMac(it, displayId * 1000)
        else it
    }

    override fun getIPAddress(): String = DeviceAdmin.getIPAddress(context)

    override fun getWifiMacAddress(): String = DeviceAdmin.getWifiMacAddress(context)

    override fun getActiveNetworkType(): String = DeviceAdmin.getActiveNetworkType(context)

    override fun getSerialNumber(): String = DeviceAdmin.getSerialNumber(context)

    override fun installPackage(path: String?) = DeviceAdmin.installPackage(context, path)

    /**
     * Uses the passed context, not the injected one.
     */
    override fun installPackageFromUrl(context: Context, url: String, version: String): Boolean = DeviceAdmin.installPackageFromUrl(context, url, version)

    override fun startAnrWatchDog() = DeviceAdmin.startAnrWatchDog()

    /**
     * Retrofit declaration of a POST endpoint that sends a RebootRequest body and returns the raw
     * response. Because it is suspend, it must be called from a coroutine.
     */
    interface ApiService {
        @POST("api/v1/devices/reboot")
        suspend fun reboot(@Body request: RebootRequest): Response<ResponseBody>
    }

}
