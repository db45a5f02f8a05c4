/*
 * Supplies RoomDao to Dagger by asking the DaosModule singleton for it, using the AppRoomDatabase
 * from the stored provider.
 */
package com.zalvomex.core.database;

import com.zalvomex.core.database.dao.RoomDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaosModule_ProvidesRoomsDaoFactory implements Factory<RoomDao> {
  private final Provider<AppRoomDatabase> databaseProvider;

  private DaosModule_ProvidesRoomsDaoFactory(Provider<AppRoomDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RoomDao get() {
    return providesRoomsDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesRoomsDaoFactory create(
      Provider<AppRoomDatabase> databaseProvider) {
    return new DaosModule_ProvidesRoomsDaoFactory(databaseProvider);
  }

  public static RoomDao providesRoomsDao(AppRoomDatabase database) {
    // Throws when the module returns null. The DAO is requested again on every get, because
    // nothing is stored here.
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesRoomsDao(database));
  }
}
