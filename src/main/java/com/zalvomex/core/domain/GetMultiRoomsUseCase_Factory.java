/*
 * Produces GetMultiRoomsUseCase objects for Dagger from providers of the room, user data and user
 * meetings repositories and of an IUtils helper. The providers are stored at creation and are not
 * resolved until get() runs. get() pulls one value from each and forwards all four to newInstance.
 * newInstance is the single place that calls the use case constructor, so the argument order here
 * must match that constructor.
 */
package com.zalvomex.core.domain;

import com.zalvomex.core.data.repository.RoomResourceRepository;
import com.zalvomex.core.data.repository.UserDataRepository;
import com.zalvomex.core.data.repository.UserMeetingsResourceRepository;
import com.zalvomex.core.data.util.IUtils;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetMultiRoomsUseCase_Factory implements Factory<GetMultiRoomsUseCase> {
  private final Provider<RoomResourceRepository> roomResourceRepositoryProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<UserMeetingsResourceRepository> userMeetingsResourceRepositoryProvider;

  /**
   * Unlike the other three providers, this one supplies the IUtils helper rather than a
   * repository; it is passed last to the constructor.
   */
  private final Provider<IUtils> utilsProvider;

  private GetMultiRoomsUseCase_Factory(
      Provider<RoomResourceRepository> roomResourceRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<UserMeetingsResourceRepository> userMeetingsResourceRepositoryProvider,
      Provider<IUtils> utilsProvider) {
    this.roomResourceRepositoryProvider = roomResourceRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.userMeetingsResourceRepositoryProvider = userMeetingsResourceRepositoryProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public GetMultiRoomsUseCase get() {
    // Each call resolves all four providers afresh and returns a new use case. Whether the
    // repositories are shared between calls depends on how their bindings are scoped, not on this
    // factory.
    return newInstance(roomResourceRepositoryProvider.get(), userDataRepositoryProvider.get(), userMeetingsResourceRepositoryProvider.get(), utilsProvider.get());
  }

  public static GetMultiRoomsUseCase_Factory create(
      Provider<RoomResourceRepository> roomResourceRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<UserMeetingsResourceRepository> userMeetingsResourceRepositoryProvider,
      Provider<IUtils> utilsProvider) {
    return new GetMultiRoomsUseCase_Factory(roomResourceRepositoryProvider, userDataRepositoryProvider, userMeetingsResourceRepositoryProvider, utilsProvider);
  }

  public static GetMultiRoomsUseCase newInstance(
      RoomResourceRepository roomResourceRepository, UserDataRepository userDataRepository,
      UserMeetingsResourceRepository userMeetingsResourceRepository, IUtils utils) {
    return new GetMultiRoomsUseCase(roomResourceRepository, userDataRepository, userMeetingsResourceRepository, utils);
  }
}
