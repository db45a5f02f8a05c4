/*
 * Supplies VisitEmployeeDao to Dagger by reading the AppRoomDatabase provider on each get and
 * asking the DaosModule singleton for the DAO from that database.
 */
package com.zalvomex.core.database;

import com.zalvomex.core.database.dao.VisitEmployeeDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaosModule_ProvidesVisitEmployeeDaoFactory implements Factory<VisitEmployeeDao> {
  private final Provider<AppRoomDatabase> databaseProvider;

  private DaosModule_ProvidesVisitEmployeeDaoFactory(Provider<AppRoomDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public VisitEmployeeDao get() {
    return providesVisitEmployeeDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesVisitEmployeeDaoFactory create(
      Provider<AppRoomDatabase> databaseProvider) {
    return new DaosModule_ProvidesVisitEmployeeDaoFactory(databaseProvider);
  }

  public static VisitEmployeeDao providesVisitEmployeeDao(AppRoomDatabase database) {
    // Throws if the module returns null. This static form also serves callers that already hold a
    // database instance.
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesVisitEmployeeDao(database));
  }
}
