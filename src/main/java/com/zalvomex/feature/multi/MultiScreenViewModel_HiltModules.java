/*
 * Registers MultiScreenViewModel in two Dagger map multibindings under the same lazy class key:
 * KeyModule adds a Boolean marker and BindsModule adds the view model itself, typed as ViewModel.
 */
package com.zalvomex.feature.multi;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MultiScreenViewModel_HiltModules {
  private MultiScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MultiScreenViewModel.class)
    public static boolean provide() {
      // Only the map key carries meaning; the value is a constant marker.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MultiScreenViewModel.class)
    public abstract ViewModel binds(MultiScreenViewModel vm);
  }
}
