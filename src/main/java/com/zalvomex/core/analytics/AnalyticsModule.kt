/*
 * Hilt module installed in the singleton component that binds the AnalyticsHelper interface to
 * FirebaseAnalyticsHelper. It also supplies the FirebaseAnalytics instance that
 * FirebaseAnalyticsHelper's constructor needs.
 */
package com.zalvomex.core.analytics

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class AnalyticsModule {
    @Binds
    abstract fun bindsAnalyticsHelper(
        analyticsHelperImpl: FirebaseAnalyticsHelper,
    ): AnalyticsHelper

    /**
     * Provides sits in the companion because the abstract module cannot hold a concrete factory
     * itself; Singleton keeps one FirebaseAnalytics for the app.
     */
    companion object {
        @Provides
        @Singleton
        fun provideFirebaseAnalytics(): FirebaseAnalytics = Firebase.analytics
    }
}
