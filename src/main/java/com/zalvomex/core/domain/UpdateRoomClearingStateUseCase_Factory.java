/*
 * Supplies UpdateRoomClearingStateUseCase objects to Dagger from two repository providers, one for
 * RoomResourceRepository and one for UserDataRepository. create wraps them in a private instance.
 * get resolves both and passes them to newInstance, which calls the constructor.
 */
package com.zalvomex.core.domain;

import com.zalvomex.core.data.repository.RoomResourceRepository;
import com.zalvomex.core.data.repository.UserDataRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpdateRoomClearingStateUseCase_Factory implements Factory<UpdateRoomClearingStateUseCase> {
  private final Provider<RoomResourceRepository> roomResourceRepositoryProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  /**
   * Private, so instances come only from create; the repository order is the same in every method
   * of this class.
   */
  private UpdateRoomClearingStateUseCase_Factory(
      Provider<RoomResourceRepository> roomResourceRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.roomResourceRepositoryProvider = roomResourceRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public UpdateRoomClearingStateUseCase get() {
    // Both repositories are fetched on every call, room resources first, and each call returns a
    // new use case.
    return newInstance(roomResourceRepositoryProvider.get(), userDataRepositoryProvider.get());
  }

  public static UpdateRoomClearingStateUseCase_Factory create(
      Provider<RoomResourceRepository> roomResourceRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new UpdateRoomClearingStateUseCase_Factory(roomResourceRepositoryProvider, userDataRepositoryProvider);
  }

  /**
   * Static, so the use case can be built from repositories already in hand without providers.
   */
  public static UpdateRoomClearingStateUseCase newInstance(RoomResourceRepository roomResourceRepository,
      UserDataRepository userDataRepository) {
    return new UpdateRoomClearingStateUseCase(roomResourceRepository, userDataRepository);
  }
}
