/*
 * Hilt entry point that lets code outside Hilt injection fetch the singleton IDeviceAdmin.
 */
package com.zalvomex.core.data.di

import com.zalvomex.IDeviceAdmin

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface DeviceAdminEntryPoint {
    fun deviceAdmin(): IDeviceAdmin
}
