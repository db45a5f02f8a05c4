package com.zalvomex.feature

import android.app.Application
import androidx.room.Room
import androidx.work.testing.WorkManagerTestInitHelper
import com.zalvomex.RoomAppSync
import com.zalvomex.core.database.AppRoomDatabase
import com.zalvomex.core.database.DaoEntryPoint
import com.zalvomex.params.BuildConfig
import com.zalvomex.sync.common.di.SchedulerEntryPoint
import com.zalvomex.sync.status.DefaultSyncJobScheduler
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy

/**
 * Test application for the setup screens, whose start-up steps and room lists reach the app's
 * component: it hands the repositories the real DAOs of an in-memory database and the start-up the
 * app's job scheduler, over the test WorkManager.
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
    )

    private val component: Any by lazy {
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DaoEntryPoint::class.java, SchedulerEntryPoint::class.java, GeneratedComponent::class.java)) { _, m, _ ->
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
