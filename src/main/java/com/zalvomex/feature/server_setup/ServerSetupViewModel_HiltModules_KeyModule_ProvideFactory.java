/*
 * Supplies KeyModule's value, which is always true, as a boxed Boolean through one shared factory
 * instance.
 */
package com.zalvomex.feature.server_setup;

import dagger.internal.Factory;

public final class ServerSetupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ServerSetupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ServerSetupViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built when this holder class is first initialized, on the first create() call, and
   * the JVM runs that initialization only once.
   */
  private static final class InstanceHolder {
    static final ServerSetupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ServerSetupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
