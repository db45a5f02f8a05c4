/*
 * Builds CreateEditMeetingUiStateUseCase objects for Dagger from providers of three repositories:
 * rooms, user data and user meetings. create stores the providers in a new factory; get reads each
 * one on every call and passes the values, in that order, to newInstance, which runs the
 * constructor. Callers with repository instances already at hand can call newInstance directly.
 */
package com.zalvomex.core.domain;

import com.zalvomex.core.data.repository.RoomResourceRepository;
import com.zalvomex.core.data.repository.UserDataRepository;
import com.zalvomex.core.data.repository.UserMeetingsResourceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CreateEditMeetingUiStateUseCase_Factory implements Factory<CreateEditMeetingUiStateUseCase> {
  // Set once by the constructor and read on each get call.
  private final Provider<RoomResourceRepository> roomResourceRepositoryProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<UserMeetingsResourceRepository> userMeetingsResourceRepositoryProvider;

  private CreateEditMeetingUiStateUseCase_Factory(
      Provider<RoomResourceRepository> roomResourceRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<UserMeetingsResourceRepository> userMeetingsResourceRepositoryProvider) {
    this.roomResourceRepositoryProvider = roomResourceRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.userMeetingsResourceRepositoryProvider = userMeetingsResourceRepositoryProvider;
  }

  @Override
  public CreateEditMeetingUiStateUseCase get() {
    // A new use case is built on every call, so two calls never return the same object.
    return newInstance(roomResourceRepositoryProvider.get(), userDataRepositoryProvider.get(), userMeetingsResourceRepositoryProvider.get());
  }

  public static CreateEditMeetingUiStateUseCase_Factory create(
      Provider<RoomResourceRepository> roomResourceRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<UserMeetingsResourceRepository> userMeetingsResourceRepositoryProvider) {
    return new CreateEditMeetingUiStateUseCase_Factory(roomResourceRepositoryProvider, userDataRepositoryProvider, userMeetingsResourceRepositoryProvider);
  }

  // Parameters map one to one onto the constructor, in the same order.
  public static CreateEditMeetingUiStateUseCase newInstance(
      RoomResourceRepository roomResourceRepository, UserDataRepository userDataRepository,
      UserMeetingsResourceRepository userMeetingsResourceRepository) {
    return new CreateEditMeetingUiStateUseCase(roomResourceRepository, userDataRepository, userMeetingsResourceRepository);
  }
}
