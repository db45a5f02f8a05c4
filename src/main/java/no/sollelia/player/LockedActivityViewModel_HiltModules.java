package no.sollelia.player;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LockedActivityViewModel_HiltModules {
  private LockedActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into the ViewModel map under a class-name key, so a lookup by
     * LockedActivityViewModel.class finds it.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LockedActivityViewModel.class)
    public abstract ViewModel binds(LockedActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always contributes true under the same key, marking LockedActivityViewModel as present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LockedActivityViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
