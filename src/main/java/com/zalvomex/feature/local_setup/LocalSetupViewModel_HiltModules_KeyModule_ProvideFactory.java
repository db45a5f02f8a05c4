/*
 * Exposes KeyModule's provide result as a Dagger Factory of Boolean; get boxes the value from the
 * static provide, which returns true.
 */
package com.zalvomex.feature.local_setup;

import dagger.internal.Factory;

public final class LocalSetupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LocalSetupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder is initialized by the JVM on first access, so one shared instance is
    // created lazily.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LocalSetupViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final LocalSetupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocalSetupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
