/*
 * Registers LocalSetupViewModel in two Dagger map multibindings under the same lazy class key.
 * BindsModule maps that key to the view model's own binding typed as ViewModel, while KeyModule
 * maps it to the constant true.
 */
package com.zalvomex.feature.local_setup;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LocalSetupViewModel_HiltModules {
  private LocalSetupViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LocalSetupViewModel.class)
    public abstract ViewModel binds(LocalSetupViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LocalSetupViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
