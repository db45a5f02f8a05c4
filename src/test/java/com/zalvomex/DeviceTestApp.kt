package com.zalvomex

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.zalvomex.core.data.di.DeviceAdminEntryPoint
import com.zalvomex.core.data.di.UtilsEntryPoint
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.di.DeviceAdminManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy

/**
 * Test application: its Hilt component hands out
 * the program's DeviceAdminManager, the way DeviceAdminModule binds it, to the entry points.
 */
class DeviceTestApp : Application(), GeneratedComponentManager<Any> {
    private val component = object : GeneratedComponent, DeviceAdminEntryPoint, UtilsEntryPoint {
        override fun deviceAdmin(): IDeviceAdmin = DeviceAdminManager(this@DeviceTestApp, utils())

        override fun utils(): IUtils = utils(this@DeviceTestApp)
    }

    override fun generatedComponent(): Any = component

    companion object {
        /** The app's utilities, of which the device code reads only the preferences. */
        fun utils(context: Context): IUtils = Proxy.newProxyInstance(
            IUtils::class.java.classLoader, arrayOf(IUtils::class.java)
        ) { _, method, _ ->
            if (method.name == "preferences") prefs(context) else throw UnsupportedOperationException(method.name)
        } as IUtils

        fun prefs(context: Context): SharedPreferences =
            context.getSharedPreferences("test_preferences", Context.MODE_PRIVATE)
    }
}
