/*
 * Registers LocalSetupViewModel in two Dagger map multibindings, both lazily keyed by its class.
 * BindsModule maps that key to the view model itself, typed as ViewModel. KeyModule maps the same
 * key to a Boolean marker, so the class appears in both maps.
 */
package com.zalvomex.feature.local_setup.server_setup;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LocalSetupViewModel_HiltModules {
  private LocalSetupViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LocalSetupViewModel.class)
    public abstract ViewModel binds(LocalSetupViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LocalSetupViewModel.class)
    public static boolean provide() {
      // This value is irrelevant, as long as it is not null.
      return true;
    }
  }
}
