/*
 * Supplies RestrictionDaoSync to Dagger. Each get takes the current database from the stored
 * provider and hands it to the DaosModule singleton through the static method.
 */
package com.zalvomex.core.database;

import com.zalvomex.core.database.dao.RestrictionDaoSync;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaosModule_ProvidesRestrictionsDaoSyncFactory implements Factory<RestrictionDaoSync> {
  private final Provider<AppRoomDatabase> databaseProvider;

  private DaosModule_ProvidesRestrictionsDaoSyncFactory(Provider<AppRoomDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RestrictionDaoSync get() {
    return providesRestrictionsDaoSync(databaseProvider.get());
  }

  public static DaosModule_ProvidesRestrictionsDaoSyncFactory create(
      Provider<AppRoomDatabase> databaseProvider) {
    return new DaosModule_ProvidesRestrictionsDaoSyncFactory(databaseProvider);
  }

  public static RestrictionDaoSync providesRestrictionsDaoSync(AppRoomDatabase database) {
    // Rejects a null from the module with an exception, so callers of get never see null. Nothing
    // is cached between calls.
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesRestrictionsDaoSync(database));
  }
}
