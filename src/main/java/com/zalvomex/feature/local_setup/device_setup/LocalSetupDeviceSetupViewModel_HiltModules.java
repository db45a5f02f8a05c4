/*
 * Adds LocalSetupDeviceSetupViewModel to two Dagger map multibindings under the same lazy class
 * key. BindsModule's abstract binds method maps that key to the view model's own binding as a
 * ViewModel, while KeyModule maps the same key to the constant true.
 */
package com.zalvomex.feature.local_setup.device_setup;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LocalSetupDeviceSetupViewModel_HiltModules {
  private LocalSetupDeviceSetupViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LocalSetupDeviceSetupViewModel.class)
    public abstract ViewModel binds(LocalSetupDeviceSetupViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LocalSetupDeviceSetupViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
