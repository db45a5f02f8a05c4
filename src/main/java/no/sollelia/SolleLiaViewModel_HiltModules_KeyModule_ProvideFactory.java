/*
 * Supplies the constant true that KeyModule registers for SolleLiaViewModel. get and provide both
 * delegate to KeyModule.provide, and create returns one shared factory that the holder class
 * builds on first use.
 */
package no.sollelia;

import dagger.internal.Factory;

public final class SolleLiaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SolleLiaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SolleLiaViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SolleLiaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SolleLiaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
