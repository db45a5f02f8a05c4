/*
 * Builds MultiRoomSetupViewModel instances for Dagger. The factory keeps one Provider for each
 * constructor dependency: the saved state handle, the multi-room tree use case and an IUtils.
 * create() wires the providers in. Each get() asks every provider for a value and passes the
 * values to newInstance, which calls the constructor directly.
 */
package com.zalvomex.feature.local_setup.multi_room_setup;

import androidx.lifecycle.SavedStateHandle;

import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.core.domain.GetMultiRoomsTreeUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MultiRoomSetupViewModel_Factory implements Factory<MultiRoomSetupViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetMultiRoomsTreeUseCase> getMultiRoomsTreeUseCaseProvider;

  private final Provider<IUtils> utilsProvider;

  private MultiRoomSetupViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetMultiRoomsTreeUseCase> getMultiRoomsTreeUseCaseProvider,
      Provider<IUtils> utilsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getMultiRoomsTreeUseCaseProvider = getMultiRoomsTreeUseCaseProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public MultiRoomSetupViewModel get() {
    // The factory caches nothing, so every call builds a new view model. Whether its dependencies
    // are shared or new depends on how each provider is scoped. The arguments follow the
    // constructor's order.
    return newInstance(savedStateHandleProvider.get(), getMultiRoomsTreeUseCaseProvider.get(), utilsProvider.get());
  }

  public static MultiRoomSetupViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetMultiRoomsTreeUseCase> getMultiRoomsTreeUseCaseProvider,
      Provider<IUtils> utilsProvider) {
    return new MultiRoomSetupViewModel_Factory(savedStateHandleProvider, getMultiRoomsTreeUseCaseProvider, utilsProvider);
  }

  public static MultiRoomSetupViewModel newInstance(SavedStateHandle savedStateHandle,
      GetMultiRoomsTreeUseCase getMultiRoomsTreeUseCase, IUtils utils) {
    return new MultiRoomSetupViewModel(savedStateHandle, getMultiRoomsTreeUseCase, utils);
  }
}
