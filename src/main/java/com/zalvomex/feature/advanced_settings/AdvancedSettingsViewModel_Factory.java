/*
 * Builds AdvancedSettingsViewModel for Dagger from three providers held in fields. A factory can
 * only be obtained through create, because the constructor is private. Each get asks every
 * provider once, in parameter order, and passes the results to the static newInstance. newInstance
 * can also be called directly with ready values.
 */
package com.zalvomex.feature.advanced_settings;

import androidx.lifecycle.SavedStateHandle;

import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.core.domain.SetSettingsUseCaseFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AdvancedSettingsViewModel_Factory implements Factory<AdvancedSettingsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SetSettingsUseCaseFactory> setSettingsUseCaseFactoryProvider;

  private final Provider<IUtils> utilsProvider;

  private AdvancedSettingsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SetSettingsUseCaseFactory> setSettingsUseCaseFactoryProvider,
      Provider<IUtils> utilsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.setSettingsUseCaseFactoryProvider = setSettingsUseCaseFactoryProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public AdvancedSettingsViewModel get() {
    // Nothing is cached here, so a second get calls every provider again. Whether two ViewModels
    // share a SetSettingsUseCaseFactory or an IUtils depends on each provider's own scope.
    return newInstance(savedStateHandleProvider.get(), setSettingsUseCaseFactoryProvider.get(), utilsProvider.get());
  }

  public static AdvancedSettingsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SetSettingsUseCaseFactory> setSettingsUseCaseFactoryProvider,
      Provider<IUtils> utilsProvider) {
    return new AdvancedSettingsViewModel_Factory(savedStateHandleProvider, setSettingsUseCaseFactoryProvider, utilsProvider);
  }

  public static AdvancedSettingsViewModel newInstance(SavedStateHandle savedStateHandle,
      SetSettingsUseCaseFactory setSettingsUseCaseFactory, IUtils utils) {
    return new AdvancedSettingsViewModel(savedStateHandle, setSettingsUseCaseFactory, utils);
  }
}
