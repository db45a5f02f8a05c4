/*
 * Hilt entry point that lets code outside Hilt injection fetch the singleton
 * IConfigurationManager.
 */
package com.zalvomex.core.data.di

import com.zalvomex.IConfigurationManager

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface DeviceManagerEntryPoint {
    fun deviceManager(): IConfigurationManager
}
