/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean; get boxes the result of the static
 * provide, which returns true.
 */
package com.zalvomex.feature.local_setup.device_setup;

import dagger.internal.Factory;

public final class LocalSetupDeviceSetupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LocalSetupDeviceSetupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance held in a nested class, which the JVM initializes the first time
    // create runs.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LocalSetupDeviceSetupViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final LocalSetupDeviceSetupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocalSetupDeviceSetupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
