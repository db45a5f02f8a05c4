/*
 * Builds GetAllRoomsUseCase objects for Dagger from a room repository provider and a user data
 * repository provider. create wraps the providers in a factory; each get call reads both, room
 * repository first, and passes them to newInstance, which runs the constructor and returns a new
 * use case.
 */
package com.zalvomex.core.domain;

import com.zalvomex.core.data.repository.RoomResourceRepository;
import com.zalvomex.core.data.repository.UserDataRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class GetAllRoomsUseCase_Factory implements Factory<GetAllRoomsUseCase> {
  private final Provider<RoomResourceRepository> roomResourceRepositoryProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private GetAllRoomsUseCase_Factory(Provider<RoomResourceRepository> roomResourceRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.roomResourceRepositoryProvider = roomResourceRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public GetAllRoomsUseCase get() {
    // Providers are read on every call rather than cached, so each call builds a new use case from
    // whatever they return.
    return newInstance(roomResourceRepositoryProvider.get(), userDataRepositoryProvider.get());
  }

  public static GetAllRoomsUseCase_Factory create(
      Provider<RoomResourceRepository> roomResourceRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new GetAllRoomsUseCase_Factory(roomResourceRepositoryProvider, userDataRepositoryProvider);
  }

  // Argument order matches the constructor.
  public static GetAllRoomsUseCase newInstance(RoomResourceRepository roomResourceRepository,
      UserDataRepository userDataRepository) {
    return new GetAllRoomsUseCase(roomResourceRepository, userDataRepository);
  }
}
