/*
 * Creates GetRoomListsUiStateUseCase instances for Dagger. get() reads a RoomResourceRepository
 * and a UserDataRepository from the stored providers and passes both, in that order, to the use
 * case constructor through newInstance. create() and the public constructor only store the
 * providers, so no dependency is resolved until get() runs.
 */
package com.zalvomex.core.domain;

import com.zalvomex.core.data.repository.RoomResourceRepository;
import com.zalvomex.core.data.repository.UserDataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetRoomListsUiStateUseCase_Factory implements Factory<GetRoomListsUiStateUseCase> {
  private final Provider<RoomResourceRepository> roomResourceRepositoryProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  public GetRoomListsUiStateUseCase_Factory(
      Provider<RoomResourceRepository> roomResourceRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.roomResourceRepositoryProvider = roomResourceRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public GetRoomListsUiStateUseCase get() {
    // Both providers are read on each call, so every call returns a new use case.
    return newInstance(roomResourceRepositoryProvider.get(), userDataRepositoryProvider.get());
  }

  public static GetRoomListsUiStateUseCase_Factory create(
      Provider<RoomResourceRepository> roomResourceRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new GetRoomListsUiStateUseCase_Factory(roomResourceRepositoryProvider, userDataRepositoryProvider);
  }

  /**
   * Can be called directly with both repositories already in hand, skipping the providers; the
   * argument order matches the constructor.
   */
  public static GetRoomListsUiStateUseCase newInstance(RoomResourceRepository roomResourceRepository,
      UserDataRepository userDataRepository) {
    return new GetRoomListsUiStateUseCase(roomResourceRepository, userDataRepository);
  }
}
