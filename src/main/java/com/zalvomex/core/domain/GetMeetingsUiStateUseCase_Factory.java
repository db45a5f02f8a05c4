/*
 * Builds GetMeetingsUiStateUseCase objects for Dagger from three repository providers: rooms, user
 * data and user meetings. The factory stores only the providers. Each get() resolves all three and
 * hands them, in constructor order, to newInstance, so every call returns a new use case object.
 */
package com.zalvomex.core.domain;

import com.zalvomex.core.data.repository.RoomResourceRepository;
import com.zalvomex.core.data.repository.UserDataRepository;
import com.zalvomex.core.data.repository.UserMeetingsResourceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetMeetingsUiStateUseCase_Factory implements Factory<GetMeetingsUiStateUseCase> {
  private final Provider<RoomResourceRepository> roomResourceRepositoryProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<UserMeetingsResourceRepository> userMeetingsResourceRepositoryProvider;

  private GetMeetingsUiStateUseCase_Factory(
      Provider<RoomResourceRepository> roomResourceRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<UserMeetingsResourceRepository> userMeetingsResourceRepositoryProvider) {
    this.roomResourceRepositoryProvider = roomResourceRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.userMeetingsResourceRepositoryProvider = userMeetingsResourceRepositoryProvider;
  }

  @Override
  public GetMeetingsUiStateUseCase get() {
    // Java evaluates arguments left to right, so the providers are queried in the order room, user
    // data, then meetings. If one throws, the later ones are not queried and no use case is built.
    return newInstance(roomResourceRepositoryProvider.get(), userDataRepositoryProvider.get(), userMeetingsResourceRepositoryProvider.get());
  }

  public static GetMeetingsUiStateUseCase_Factory create(
      Provider<RoomResourceRepository> roomResourceRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<UserMeetingsResourceRepository> userMeetingsResourceRepositoryProvider) {
    return new GetMeetingsUiStateUseCase_Factory(roomResourceRepositoryProvider, userDataRepositoryProvider, userMeetingsResourceRepositoryProvider);
  }

  /**
   * Accepts repositories that are already resolved, so a use case can be built without Provider
   * wrappers; get() also goes through here.
   */
  public static GetMeetingsUiStateUseCase newInstance(
      RoomResourceRepository roomResourceRepository, UserDataRepository userDataRepository,
      UserMeetingsResourceRepository userMeetingsResourceRepository) {
    return new GetMeetingsUiStateUseCase(roomResourceRepository, userDataRepository, userMeetingsResourceRepository);
  }
}
