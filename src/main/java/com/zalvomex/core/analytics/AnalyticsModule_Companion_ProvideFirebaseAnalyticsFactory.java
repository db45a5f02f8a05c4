/*
 * Supplies the FirebaseAnalytics object from AnalyticsModule.Companion to dependency injection.
 * The factory itself is a lazily created singleton held in InstanceHolder. Each get call asks the
 * module again, and checkNotNullFromProvides throws if the module returns null.
 */
package com.zalvomex.core.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_Companion_ProvideFirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  @Override
  public FirebaseAnalytics get() {
    return provideFirebaseAnalytics();
  }

  public static AnalyticsModule_Companion_ProvideFirebaseAnalyticsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseAnalytics provideFirebaseAnalytics() {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.Companion.provideFirebaseAnalytics());
  }

  /**
   * The nested holder class is initialised only on first access, which gives lazy, thread-safe
   * creation of the single factory instance.
   */
  private static final class InstanceHolder {
    static final AnalyticsModule_Companion_ProvideFirebaseAnalyticsFactory INSTANCE = new AnalyticsModule_Companion_ProvideFirebaseAnalyticsFactory();
  }
}
