/*
 * Hilt entry point that lets code outside Hilt injection fetch the singleton IUpdateManager.
 */
package com.zalvomex.core.data.di

import com.zalvomex.IUpdateManager

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface UpdateManagerEntryPoint {
    fun updateManager(): IUpdateManager
}
