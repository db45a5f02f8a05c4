/*
 * Hilt entry point that lets code outside Hilt injection fetch the singleton IUtils.
 */
package com.zalvomex.core.data.di

import com.zalvomex.core.data.util.IUtils

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface UtilsEntryPoint {
    fun utils(): IUtils
}
