package com.zalvomex.di

import android.app.Activity
import android.util.Log
import android.view.Window
import androidx.metrics.performance.JankStats
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/**
 * Per activity: tracks the frames of the activity's window and logs the janky ones.
 */
@Module
@InstallIn(ActivityComponent::class)
object JankStatsModule {
    @Provides
    fun providesOnFrameListener(): JankStats.OnFrameListener = JankStats.OnFrameListener { frameData ->
        if (frameData.isJank) Log.v("JankStats", frameData.toString())
    }

    @Provides
    fun providesWindow(activity: Activity): Window = activity.window

    @Provides
    fun providesJankStats(window: Window, frameListener: JankStats.OnFrameListener): JankStats =
        JankStats.createAndTrack(window, frameListener)
}
