/*
 * Supplies RestrictionDao to Dagger by reading the AppRoomDatabase provider and letting the
 * DaosModule singleton derive the DAO from that database.
 */
package com.zalvomex.core.database;

import com.zalvomex.core.database.dao.RestrictionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaosModule_ProvidesRestrictionsDaoFactory implements Factory<RestrictionDao> {
  private final Provider<AppRoomDatabase> databaseProvider;

  private DaosModule_ProvidesRestrictionsDaoFactory(Provider<AppRoomDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RestrictionDao get() {
    return providesRestrictionsDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesRestrictionsDaoFactory create(
      Provider<AppRoomDatabase> databaseProvider) {
    return new DaosModule_ProvidesRestrictionsDaoFactory(databaseProvider);
  }

  public static RestrictionDao providesRestrictionsDao(AppRoomDatabase database) {
    // The module's result is checked for null and throws rather than returning it, and this method
    // can be called directly with a database.
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesRestrictionsDao(database));
  }
}
