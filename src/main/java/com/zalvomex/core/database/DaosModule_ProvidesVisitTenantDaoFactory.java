/*
 * Supplies VisitTenantDao to Dagger. The stored provider yields the AppRoomDatabase, which the
 * static method passes to the DaosModule singleton.
 */
package com.zalvomex.core.database;

import com.zalvomex.core.database.dao.VisitTenantDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaosModule_ProvidesVisitTenantDaoFactory implements Factory<VisitTenantDao> {
  private final Provider<AppRoomDatabase> databaseProvider;

  private DaosModule_ProvidesVisitTenantDaoFactory(Provider<AppRoomDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public VisitTenantDao get() {
    return providesVisitTenantDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesVisitTenantDaoFactory create(
      Provider<AppRoomDatabase> databaseProvider) {
    return new DaosModule_ProvidesVisitTenantDaoFactory(databaseProvider);
  }

  public static VisitTenantDao providesVisitTenantDao(AppRoomDatabase database) {
    // A null result from the module throws here, so an injected tenant DAO is never null. No value
    // is cached between calls.
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesVisitTenantDao(database));
  }
}
