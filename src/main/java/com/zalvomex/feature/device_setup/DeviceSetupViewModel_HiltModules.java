/*
 * Registers DeviceSetupViewModel in two Dagger multibinding maps keyed by its class. BindsModule
 * maps the key to the view model as a ViewModel, and KeyModule maps that key to true.
 */
package com.zalvomex.feature.device_setup;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DeviceSetupViewModel_HiltModules {
  private DeviceSetupViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DeviceSetupViewModel.class)
    public abstract ViewModel binds(DeviceSetupViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DeviceSetupViewModel.class)
    public static boolean provide() {
      // The value carries no data; only the presence of the key matters.
      return true;
    }
  }
}
