/*
 * Supplies GetRoomUiStateUseCase objects to Dagger and holds providers for the room resource and
 * user data repositories. get() resolves both, room repository first, and passes them through
 * newInstance to the use case constructor. The factory keeps no other state.
 */
package com.zalvomex.core.domain;

import com.zalvomex.core.data.repository.RoomResourceRepository;
import com.zalvomex.core.data.repository.UserDataRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetRoomUiStateUseCase_Factory implements Factory<GetRoomUiStateUseCase> {
  private final Provider<RoomResourceRepository> roomResourceRepositoryProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private GetRoomUiStateUseCase_Factory(
      Provider<RoomResourceRepository> roomResourceRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.roomResourceRepositoryProvider = roomResourceRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public GetRoomUiStateUseCase get() {
    // A new use case is constructed on every call; the factory does not cache the result.
    return newInstance(roomResourceRepositoryProvider.get(), userDataRepositoryProvider.get());
  }

  public static GetRoomUiStateUseCase_Factory create(
      Provider<RoomResourceRepository> roomResourceRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new GetRoomUiStateUseCase_Factory(roomResourceRepositoryProvider, userDataRepositoryProvider);
  }

  /**
   * Matches the constructor signature exactly, so a use case can also be built directly from
   * repositories that are already resolved.
   */
  public static GetRoomUiStateUseCase newInstance(
      RoomResourceRepository roomResourceRepository, UserDataRepository userDataRepository) {
    return new GetRoomUiStateUseCase(roomResourceRepository, userDataRepository);
  }
}
