/*
 * Supplies the KeyModule's Boolean marker as a Factory. get() and the static provide() both
 * delegate to KeyModule.provide(). create() returns one shared instance, held in InstanceHolder,
 * because the factory keeps no state.
 */
package com.zalvomex.feature.local_setup.server_setup;

import dagger.internal.Factory;

public final class LocalSetupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LocalSetupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LocalSetupViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final LocalSetupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocalSetupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
