/*
 * Creates GetMultiRoomsTreeUseCase instances for Dagger from a RoomResourceRepository provider. It
 * resolves the repository on each get() and constructs a new use case through newInstance.
 */
package com.zalvomex.core.domain;

import com.zalvomex.core.data.repository.RoomResourceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetMultiRoomsTreeUseCase_Factory implements Factory<GetMultiRoomsTreeUseCase> {
  private final Provider<RoomResourceRepository> roomResourceRepositoryProvider;

  private GetMultiRoomsTreeUseCase_Factory(
      Provider<RoomResourceRepository> roomResourceRepositoryProvider) {
    this.roomResourceRepositoryProvider = roomResourceRepositoryProvider;
  }

  @Override
  public GetMultiRoomsTreeUseCase get() {
    return newInstance(roomResourceRepositoryProvider.get());
  }

  /**
   * The constructor is private, so create is the only way to obtain this factory; it only wraps
   * the given provider.
   */
  public static GetMultiRoomsTreeUseCase_Factory create(
      Provider<RoomResourceRepository> roomResourceRepositoryProvider) {
    return new GetMultiRoomsTreeUseCase_Factory(roomResourceRepositoryProvider);
  }

  public static GetMultiRoomsTreeUseCase newInstance(
      RoomResourceRepository roomResourceRepository) {
    return new GetMultiRoomsTreeUseCase(roomResourceRepository);
  }
}
