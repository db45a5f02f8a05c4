/*
 * Builds FirebaseAnalyticsHelper instances for dependency injection from two providers, one for
 * FirebaseAnalytics and one for Context. create stores the providers, and each get call pulls a
 * value from both and passes them to newInstance. Every get therefore makes a new helper.
 * newInstance can also be called directly with ready values.
 */
package com.zalvomex.core.analytics;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FirebaseAnalyticsHelper_Factory implements Factory<FirebaseAnalyticsHelper> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<Context> contextProvider;

  private FirebaseAnalyticsHelper_Factory(Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<Context> contextProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalyticsHelper get() {
    return newInstance(firebaseAnalyticsProvider.get(), contextProvider.get());
  }

  public static FirebaseAnalyticsHelper_Factory create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider, Provider<Context> contextProvider) {
    return new FirebaseAnalyticsHelper_Factory(firebaseAnalyticsProvider, contextProvider);
  }

  public static FirebaseAnalyticsHelper newInstance(FirebaseAnalytics firebaseAnalytics,
      Context context) {
    return new FirebaseAnalyticsHelper(firebaseAnalytics, context);
  }
}
