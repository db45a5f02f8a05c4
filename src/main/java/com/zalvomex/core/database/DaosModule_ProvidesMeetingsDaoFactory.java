/*
 * Supplies MeetingDao to Dagger by passing the AppRoomDatabase from the stored provider to the
 * DaosModule singleton's providesMeetingsDao.
 */
package com.zalvomex.core.database;

import com.zalvomex.core.database.dao.MeetingDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaosModule_ProvidesMeetingsDaoFactory implements Factory<MeetingDao> {
  private final Provider<AppRoomDatabase> databaseProvider;

  private DaosModule_ProvidesMeetingsDaoFactory(Provider<AppRoomDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MeetingDao get() {
    return providesMeetingsDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesMeetingsDaoFactory create(
      Provider<AppRoomDatabase> databaseProvider) {
    return new DaosModule_ProvidesMeetingsDaoFactory(databaseProvider);
  }

  public static MeetingDao providesMeetingsDao(AppRoomDatabase database) {
    // Throws if the module returns null, so no injection site ever gets a null DAO.
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesMeetingsDao(database));
  }
}
