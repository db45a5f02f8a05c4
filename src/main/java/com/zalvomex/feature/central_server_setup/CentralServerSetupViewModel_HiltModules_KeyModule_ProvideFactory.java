/*
 * Supplies KeyModule's flag for CentralServerSetupViewModel as a Dagger Factory by delegating to
 * KeyModule.provide. Because the factory holds no state, create returns one shared instance to
 * every caller.
 */
package com.zalvomex.feature.central_server_setup;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CentralServerSetupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CentralServerSetupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized on first access, so the single instance is created lazily and
    // only once, guarded by the JVM's class-initialization locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CentralServerSetupViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CentralServerSetupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CentralServerSetupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
