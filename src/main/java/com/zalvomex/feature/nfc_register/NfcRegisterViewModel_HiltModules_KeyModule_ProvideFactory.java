/*
 * Supplies KeyModule's value, which is always true, as a boxed Boolean through one shared factory
 * instance.
 */
package com.zalvomex.feature.nfc_register;

import dagger.internal.Factory;

public final class NfcRegisterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NfcRegisterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NfcRegisterViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built when this holder class is first initialized, on the first create() call, and
   * the JVM runs that initialization only once.
   */
  private static final class InstanceHolder {
    static final NfcRegisterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NfcRegisterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
