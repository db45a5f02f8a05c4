/*
 * Declares two Dagger modules for ServerSetupViewModel. BindsModule puts the ViewModel into a
 * multibound map keyed lazily by its class, and KeyModule puts true into a map under the same key,
 * marking that the class has a binding.
 */
package com.zalvomex.feature.server_setup;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ServerSetupViewModel_HiltModules {
  private ServerSetupViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ServerSetupViewModel.class)
    public abstract ViewModel binds(ServerSetupViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ServerSetupViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
