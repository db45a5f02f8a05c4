/*
 * Hilt binding that makes the singleton component supply DeviceAdminManager wherever IDeviceAdmin
 * is requested.
 */
package com.zalvomex.di

import com.zalvomex.IDeviceAdmin
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class DeviceAdminModule {
    @Binds
    internal abstract fun bindsDeviceAdmin(
        deviceAdmin: DeviceAdminManager,
    ): IDeviceAdmin
}
