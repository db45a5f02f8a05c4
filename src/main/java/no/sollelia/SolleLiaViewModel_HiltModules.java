package no.sollelia;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SolleLiaViewModel_HiltModules {
  private SolleLiaViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into the ViewModel map under a class-name key, so a lookup by
     * SolleLiaViewModel.class finds it.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SolleLiaViewModel.class)
    public abstract ViewModel binds(SolleLiaViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always contributes true under the same key, marking SolleLiaViewModel as present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SolleLiaViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
