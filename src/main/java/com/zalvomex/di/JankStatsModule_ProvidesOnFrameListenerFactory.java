/*
 * Hands out the frame listener built by JankStatsModule, failing with a NullPointerException if
 * the module returns null. It needs no inputs, so create() always returns one shared instance.
 */
package com.zalvomex.di;

import androidx.metrics.performance.JankStats;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JankStatsModule_ProvidesOnFrameListenerFactory implements Factory<JankStats.OnFrameListener> {
  @Override
  public JankStats.OnFrameListener get() {
    return providesOnFrameListener();
  }

  public static JankStatsModule_ProvidesOnFrameListenerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JankStats.OnFrameListener providesOnFrameListener() {
    return Preconditions.checkNotNullFromProvides(JankStatsModule.INSTANCE.providesOnFrameListener());
  }

  /**
   * The nested holder defers building that instance until create() is first called.
   */
  private static final class InstanceHolder {
    static final JankStatsModule_ProvidesOnFrameListenerFactory INSTANCE = new JankStatsModule_ProvidesOnFrameListenerFactory();
  }
}
