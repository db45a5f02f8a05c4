/*
 * Registers MultiRoomSetupViewModel in two Dagger map multibindings, both lazily keyed by its
 * class. BindsModule maps that key to the view model itself, typed as ViewModel. KeyModule maps
 * the same key to a Boolean marker, so the class appears as a key in both maps.
 */
package com.zalvomex.feature.local_setup.multi_room_setup;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MultiRoomSetupViewModel_HiltModules {
  private MultiRoomSetupViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MultiRoomSetupViewModel.class)
    public abstract ViewModel binds(MultiRoomSetupViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MultiRoomSetupViewModel.class)
    public static boolean provide() {
      // This value is irrelevant, as long as it is not null.
      return true;
    }
  }
}
