/*
 * Supplies the KeyModule's Boolean marker as a Factory. get() and the static provide() both
 * delegate to KeyModule.provide(). create() returns one shared instance, held in InstanceHolder,
 * because the factory has no state.
 */
package com.zalvomex.feature.local_setup.password_setup;

import dagger.internal.Factory;

public final class PasswordSetupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PasswordSetupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PasswordSetupViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PasswordSetupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PasswordSetupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
