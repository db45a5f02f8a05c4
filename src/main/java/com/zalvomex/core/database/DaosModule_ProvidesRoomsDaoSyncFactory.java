/*
 * Supplies RoomDaoSync to Dagger. get obtains the AppRoomDatabase from the stored provider and
 * forwards it to the static method, which delegates to the DaosModule singleton.
 */
package com.zalvomex.core.database;

import com.zalvomex.core.database.dao.RoomDaoSync;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaosModule_ProvidesRoomsDaoSyncFactory implements Factory<RoomDaoSync> {
  private final Provider<AppRoomDatabase> databaseProvider;

  private DaosModule_ProvidesRoomsDaoSyncFactory(Provider<AppRoomDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RoomDaoSync get() {
    return providesRoomsDaoSync(databaseProvider.get());
  }

  public static DaosModule_ProvidesRoomsDaoSyncFactory create(
      Provider<AppRoomDatabase> databaseProvider) {
    return new DaosModule_ProvidesRoomsDaoSyncFactory(databaseProvider);
  }

  public static RoomDaoSync providesRoomsDaoSync(AppRoomDatabase database) {
    // A null DAO from the module causes an exception here instead of reaching an injection site.
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesRoomsDaoSync(database));
  }
}
