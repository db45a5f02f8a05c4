/*
 * Supplies the KeyModule map entry to Dagger; get and provide both forward to KeyModule.provide,
 * so every call returns true.
 */
package com.zalvomex.feature.central_setup;

import dagger.internal.Factory;

public final class CentralSetupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive true is boxed here to satisfy Factory<Boolean>.
    return provide();
  }

  public static CentralSetupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class creates one shared instance on first use, so every create call returns that
    // same stateless object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CentralSetupViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CentralSetupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CentralSetupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
