package com.zalvomex.feature

import android.app.Application
import androidx.room.Room
import androidx.work.testing.WorkManagerTestInitHelper
import com.zalvomex.IDeviceAdmin
import com.zalvomex.RoomAppSync
import com.zalvomex.core.data.di.DeviceAdminEntryPoint
import com.zalvomex.core.data.di.UtilsEntryPoint
import com.zalvomex.core.database.AppRoomDatabase
import com.zalvomex.core.database.DaoEntryPoint
import com.zalvomex.params.BuildConfig
import com.zalvomex.sync.common.di.SchedulerEntryPoint
import com.zalvomex.sync.status.DefaultSyncJobScheduler
import com.zalvomex.sync.utils.Utils
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy

/**
 * Test application for the setup screens, whose start-up steps, room lists and configuration
 * downloads reach the app's component: it hands the repositories the real DAOs of an in-memory
 * database, the start-up the app's job scheduler (over the test WorkManager), and the configuration
 * manager the app's utilities and a device that answers nothing (false, null, loopback, one MAC).
 */
class SetupTestApp : Application(), GeneratedComponentManager<Any> {
    val db: AppRoomDatabase by lazy {
        Room.inMemoryDatabaseBuilder(this, AppRoomDatabase::class.java).allowMainThreadQueries().build()
    }

    private val bindings: Map<String, () -> Any> = mapOf(
        "meetingDao" to { db.meetingDaoSync() },
        "roomDao" to { db.roomDaoSync() },
        "restrictionDao" to { db.restrictionDaoSync() },
        "visitTenantDao" to { db.tenantDao() },
        "syncJobScheduler" to { DefaultSyncJobScheduler() },
        "utils" to { Utils() },
        "deviceAdmin" to { deviceAdmin },
    )

    private val deviceAdmin = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IDeviceAdmin::class.java)) { _, m, _ ->
        when (m.returnType) {
            Boolean::class.javaPrimitiveType -> false
            String::class.java -> if (m.name == "getMacAddress") "02:00:00:00:00:01" else "127.0.0.1"
            else -> null
        }
    } as IDeviceAdmin

    private val component: Any by lazy {
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(
            DaoEntryPoint::class.java, SchedulerEntryPoint::class.java, UtilsEntryPoint::class.java, DeviceAdminEntryPoint::class.java,
            GeneratedComponent::class.java,
        )) { _, m, _ ->
            bindings.getValue(m.name)()
        }
    }

    override fun generatedComponent(): Any = component

    override fun onCreate() {
        super.onCreate()
        RoomAppSync.setContext(this)
        BuildConfig.FLAVOR_type = "loopmeeting"
        WorkManagerTestInitHelper.initializeTestWorkManager(this)
    }
}
