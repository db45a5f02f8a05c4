/*
 * Supplies KeyModule's flag for LegacyActivationViewModel as a Dagger Factory by delegating to
 * KeyModule.provide. It holds no state, so every caller of create shares one instance.
 */
package com.zalvomex.feature.activation;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LegacyActivationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LegacyActivationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized on first access, so the JVM's class-initialization locking
    // creates the single instance lazily and only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LegacyActivationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final LegacyActivationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LegacyActivationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
