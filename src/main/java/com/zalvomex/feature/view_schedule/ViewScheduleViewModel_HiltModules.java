/*
 * Registers ViewScheduleViewModel in two Dagger map multibindings under the same class key.
 * BindsModule maps that key to the view model itself as a ViewModel, and KeyModule maps it to
 * true.
 */
package com.zalvomex.feature.view_schedule;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ViewScheduleViewModel_HiltModules {
  private ViewScheduleViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ViewScheduleViewModel.class)
    public abstract ViewModel binds(ViewScheduleViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ViewScheduleViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
