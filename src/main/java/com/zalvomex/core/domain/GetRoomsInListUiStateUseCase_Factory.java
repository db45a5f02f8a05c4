/*
 * Creates GetRoomsInListUiStateUseCase instances for Dagger from a RoomResourceRepository and a
 * UserDataRepository. Both come from providers that are stored at construction and first read
 * inside get(), which then forwards them to the constructor through newInstance. create() is a
 * static shortcut for the public constructor.
 */
package com.zalvomex.core.domain;

import com.zalvomex.core.data.repository.RoomResourceRepository;
import com.zalvomex.core.data.repository.UserDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetRoomsInListUiStateUseCase_Factory implements Factory<GetRoomsInListUiStateUseCase> {
  private final Provider<RoomResourceRepository> roomResourceRepositoryProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  public GetRoomsInListUiStateUseCase_Factory(
      Provider<RoomResourceRepository> roomResourceRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.roomResourceRepositoryProvider = roomResourceRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public GetRoomsInListUiStateUseCase get() {
    // Each call resolves both providers again and builds a separate use case object, so callers
    // share nothing through this factory.
    return newInstance(roomResourceRepositoryProvider.get(), userDataRepositoryProvider.get());
  }

  public static GetRoomsInListUiStateUseCase_Factory create(
      Provider<RoomResourceRepository> roomResourceRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new GetRoomsInListUiStateUseCase_Factory(roomResourceRepositoryProvider, userDataRepositoryProvider);
  }

  /**
   * Lets code that already holds both repositories build the use case without any providers.
   */
  public static GetRoomsInListUiStateUseCase newInstance(
      RoomResourceRepository roomResourceRepository, UserDataRepository userDataRepository) {
    return new GetRoomsInListUiStateUseCase(roomResourceRepository, userDataRepository);
  }
}
