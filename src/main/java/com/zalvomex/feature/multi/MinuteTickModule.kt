/*
 * Provides the default minute-tick Flow<Long> to Dagger injection.
 */
package com.zalvomex.feature.multi

import dagger.Module
import dagger.Provides
import kotlinx.coroutines.flow.Flow

@Module
object MinuteTickModule {
    @Provides
    fun provideMinuteTickFlow(): Flow<Long> = createDefaultMinuteTickFlow()
}
