/*
 * Factory<Boolean> for KeyModule's marker entry; get() and provide() both forward to
 * KeyModule.provide(), so each yields true.
 */
package com.zalvomex.feature.multi;

import dagger.internal.Factory;

public final class MultiScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MultiScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always the same instance, created once on first use through the holder class.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MultiScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MultiScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MultiScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
