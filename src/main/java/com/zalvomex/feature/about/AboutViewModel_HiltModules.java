/*
 * Registers AboutViewModel in two maps keyed by its class. BindsModule exposes it as a ViewModel,
 * and KeyModule records a true flag under the same key, so both maps list this view model.
 */
package com.zalvomex.feature.about;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AboutViewModel_HiltModules {
  private AboutViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        AboutViewModel.class
    )
    public abstract ViewModel binds(AboutViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        AboutViewModel.class
    )
    public static boolean provide() {
      return true;
    }
  }
}
