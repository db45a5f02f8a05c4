package com.zalvomex.di

import com.zalvomex.IDeviceAdmin
import dagger.Binds
import dagger.Module

@Module
abstract class DeviceAdminModule {
    /**
     * Unscoped binding, so each injection builds its own DeviceAdminManager with its own
     * OkHttpClient.
     */
    @Binds
    internal abstract fun bindsDeviceAdmin(
        deviceAdmin: DeviceAdminManager,
    ): IDeviceAdmin
}
