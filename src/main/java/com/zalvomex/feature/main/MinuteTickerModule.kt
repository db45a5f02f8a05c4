/*
 * Dagger module that binds the shared defaultMinuteTicker flow as the injectable Flow<LocalTime>.
 */
package com.zalvomex.feature.main

import dagger.Module
import dagger.Provides
import java.time.LocalTime
import kotlinx.coroutines.flow.Flow

@Module
object MinuteTickerModule {
    @Provides
    fun provideMinuteTicker(): Flow<LocalTime> = defaultMinuteTicker
}
