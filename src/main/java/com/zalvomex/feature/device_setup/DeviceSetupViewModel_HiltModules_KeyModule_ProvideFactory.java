/*
 * Supplies the KeyModule map entry for DeviceSetupViewModel; get and provide both forward to
 * KeyModule.provide, so each call returns true.
 */
package com.zalvomex.feature.device_setup;

import dagger.internal.Factory;

public final class DeviceSetupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result is boxed to fit Factory<Boolean>.
    return provide();
  }

  public static DeviceSetupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared stateless instance, created when the holder class first loads.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeviceSetupViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final DeviceSetupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceSetupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
