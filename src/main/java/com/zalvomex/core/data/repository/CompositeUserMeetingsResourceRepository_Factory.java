/*
 * Builds CompositeUserMeetingsResourceRepository instances for Dagger from two providers, one for
 * the meeting resource repository and one for the user data repository. create only stores the
 * providers. Each get pulls a fresh value from both and passes them to newInstance, which calls
 * the constructor directly and so can also be used without providers.
 */
package com.zalvomex.core.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CompositeUserMeetingsResourceRepository_Factory implements Factory<CompositeUserMeetingsResourceRepository> {
  private final Provider<MeetingResourceRepository> meetingResourceRepositoryProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private CompositeUserMeetingsResourceRepository_Factory(
      Provider<MeetingResourceRepository> meetingResourceRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.meetingResourceRepositoryProvider = meetingResourceRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public CompositeUserMeetingsResourceRepository get() {
    // Arguments go in constructor order, meeting repository first and then user data. No result is
    // kept, so every call yields a new repository.
    return newInstance(meetingResourceRepositoryProvider.get(), userDataRepositoryProvider.get());
  }

  public static CompositeUserMeetingsResourceRepository_Factory create(
      Provider<MeetingResourceRepository> meetingResourceRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new CompositeUserMeetingsResourceRepository_Factory(meetingResourceRepositoryProvider, userDataRepositoryProvider);
  }

  public static CompositeUserMeetingsResourceRepository newInstance(
      MeetingResourceRepository meetingResourceRepository, UserDataRepository userDataRepository) {
    return new CompositeUserMeetingsResourceRepository(meetingResourceRepository, userDataRepository);
  }
}
