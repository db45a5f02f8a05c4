/*
 * Creates OfflineFirstMeetingResourceRepository objects for Dagger from providers of the meeting
 * DAO, the restriction DAO and the calendar sync manager. create keeps the three providers
 * unchanged. Each get call asks all three for a value and hands them to newInstance, which invokes
 * the constructor and does nothing else.
 */
package com.zalvomex.core.data.repository;

import com.zalvomex.core.data.util.ICalendarSyncManager;
import com.zalvomex.core.database.dao.MeetingDao;
import com.zalvomex.core.database.dao.RestrictionDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OfflineFirstMeetingResourceRepository_Factory implements Factory<OfflineFirstMeetingResourceRepository> {
  private final Provider<MeetingDao> meetingDaoProvider;

  private final Provider<RestrictionDao> restrictionDaoProvider;

  private final Provider<ICalendarSyncManager> calendarSyncManagerProvider;

  private OfflineFirstMeetingResourceRepository_Factory(Provider<MeetingDao> meetingDaoProvider,
      Provider<RestrictionDao> restrictionDaoProvider,
      Provider<ICalendarSyncManager> calendarSyncManagerProvider) {
    this.meetingDaoProvider = meetingDaoProvider;
    this.restrictionDaoProvider = restrictionDaoProvider;
    this.calendarSyncManagerProvider = calendarSyncManagerProvider;
  }

  @Override
  public OfflineFirstMeetingResourceRepository get() {
    // Nothing is cached here: each call builds a new repository from whatever the three providers
    // return at that moment, read in declaration order.
    return newInstance(meetingDaoProvider.get(), restrictionDaoProvider.get(), calendarSyncManagerProvider.get());
  }

  public static OfflineFirstMeetingResourceRepository_Factory create(
      Provider<MeetingDao> meetingDaoProvider, Provider<RestrictionDao> restrictionDaoProvider,
      Provider<ICalendarSyncManager> calendarSyncManagerProvider) {
    return new OfflineFirstMeetingResourceRepository_Factory(meetingDaoProvider, restrictionDaoProvider, calendarSyncManagerProvider);
  }

  /**
   * Parameter order must match the repository constructor, and the differing DAO types keep the
   * two DAO arguments from being swapped unnoticed.
   */
  public static OfflineFirstMeetingResourceRepository newInstance(MeetingDao meetingDao,
      RestrictionDao restrictionDao, ICalendarSyncManager calendarSyncManager) {
    return new OfflineFirstMeetingResourceRepository(meetingDao, restrictionDao, calendarSyncManager);
  }
}
