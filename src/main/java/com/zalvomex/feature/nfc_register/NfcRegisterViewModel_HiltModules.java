/*
 * Declares two Dagger modules for NfcRegisterViewModel. BindsModule puts the ViewModel into a
 * multibound map keyed lazily by its class, and KeyModule puts true into a map under the same key,
 * marking that the class has a binding.
 */
package com.zalvomex.feature.nfc_register;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NfcRegisterViewModel_HiltModules {
  private NfcRegisterViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NfcRegisterViewModel.class)
    public abstract ViewModel binds(NfcRegisterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NfcRegisterViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
