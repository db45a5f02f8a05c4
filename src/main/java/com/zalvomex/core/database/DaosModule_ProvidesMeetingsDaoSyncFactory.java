/*
 * Supplies MeetingDaoSync to Dagger. get reads the AppRoomDatabase provider and forwards the
 * database to the static method, which asks the DaosModule singleton.
 */
package com.zalvomex.core.database;

import com.zalvomex.core.database.dao.MeetingDaoSync;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaosModule_ProvidesMeetingsDaoSyncFactory implements Factory<MeetingDaoSync> {
  private final Provider<AppRoomDatabase> databaseProvider;

  private DaosModule_ProvidesMeetingsDaoSyncFactory(Provider<AppRoomDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MeetingDaoSync get() {
    return providesMeetingsDaoSync(databaseProvider.get());
  }

  public static DaosModule_ProvidesMeetingsDaoSyncFactory create(
      Provider<AppRoomDatabase> databaseProvider) {
    return new DaosModule_ProvidesMeetingsDaoSyncFactory(databaseProvider);
  }

  public static MeetingDaoSync providesMeetingsDaoSync(AppRoomDatabase database) {
    // A null result from the module throws here instead of being injected. The static form also
    // accepts a database without any provider.
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesMeetingsDaoSync(database));
  }
}
