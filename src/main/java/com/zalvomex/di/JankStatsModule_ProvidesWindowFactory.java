/*
 * Derives a Window from an Activity by passing it to JankStatsModule.providesWindow and rejecting
 * a null result.
 */
package com.zalvomex.di;

import android.app.Activity;
import android.view.Window;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class JankStatsModule_ProvidesWindowFactory implements Factory<Window> {
  private final Provider<Activity> activityProvider;

  private JankStatsModule_ProvidesWindowFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Window get() {
    // The activity provider is consulted on every call, so each get() asks the module again rather
    // than caching a window.
    return providesWindow(activityProvider.get());
  }

  public static JankStatsModule_ProvidesWindowFactory create(Provider<Activity> activityProvider) {
    return new JankStatsModule_ProvidesWindowFactory(activityProvider);
  }

  public static Window providesWindow(Activity activity) {
    return Preconditions.checkNotNullFromProvides(JankStatsModule.INSTANCE.providesWindow(activity));
  }
}
