/*
 * Registers AdvancedSettingsViewModel in two Dagger maps under one lazy class key. KeyModule
 * contributes a true flag and BindsModule contributes the ViewModel instance, typed as ViewModel.
 */
package com.zalvomex.feature.advanced_settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AdvancedSettingsViewModel_HiltModules {
  private AdvancedSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AdvancedSettingsViewModel.class)
    public static boolean provide() {
      // The value is a fixed marker; the class key on this entry is what names the ViewModel.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AdvancedSettingsViewModel.class)
    public abstract ViewModel binds(AdvancedSettingsViewModel viewModel);
  }
}
