/*
 * Produces a JankStats object by handing a Window and a frame listener to
 * JankStatsModule.providesJankStats and rejecting a null result. Both inputs sit behind providers
 * that are resolved only when get() is called, not when create() builds the factory.
 */
package com.zalvomex.di;

import android.view.Window;

import androidx.metrics.performance.JankStats;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class JankStatsModule_ProvidesJankStatsFactory implements Factory<JankStats> {
  private final Provider<Window> windowProvider;

  private final Provider<JankStats.OnFrameListener> frameListenerProvider;

  private JankStatsModule_ProvidesJankStatsFactory(Provider<Window> windowProvider,
      Provider<JankStats.OnFrameListener> frameListenerProvider) {
    this.windowProvider = windowProvider;
    this.frameListenerProvider = frameListenerProvider;
  }

  @Override
  public JankStats get() {
    // The window is read before the listener, so any side effects of the two providers happen in
    // that order on each call.
    return providesJankStats(windowProvider.get(), frameListenerProvider.get());
  }

  public static JankStatsModule_ProvidesJankStatsFactory create(Provider<Window> windowProvider,
      Provider<JankStats.OnFrameListener> frameListenerProvider) {
    return new JankStatsModule_ProvidesJankStatsFactory(windowProvider, frameListenerProvider);
  }

  public static JankStats providesJankStats(Window window, JankStats.OnFrameListener frameListener) {
    return Preconditions.checkNotNullFromProvides(JankStatsModule.INSTANCE.providesJankStats(window, frameListener));
  }
}
