/*
 * Builds a SystemTrayNotifier from an Android Context, which is obtained from its provider each
 * time get() runs.
 */
package com.zalvomex.core.notifications;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemTrayNotifier_Factory implements Factory<SystemTrayNotifier> {
  private final Provider<Context> contextProvider;

  public SystemTrayNotifier_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SystemTrayNotifier get() {
    // There is no caching, so two get() calls give two distinct notifier objects.
    return newInstance(contextProvider.get());
  }

  public static SystemTrayNotifier_Factory create(Provider<Context> contextProvider) {
    return new SystemTrayNotifier_Factory(contextProvider);
  }

  public static SystemTrayNotifier newInstance(Context context) {
    return new SystemTrayNotifier(context);
  }
}
