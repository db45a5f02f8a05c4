/*
 * Supplies VisitHistoryDao for Dagger. It takes an AppRoomDatabase from its provider and hands it
 * to the providesVisitHistoryDao method on the DaosModule singleton.
 */
package com.zalvomex.core.database;

import com.zalvomex.core.database.dao.VisitHistoryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaosModule_ProvidesVisitHistoryDaoFactory implements Factory<VisitHistoryDao> {
  private final Provider<AppRoomDatabase> databaseProvider;

  public DaosModule_ProvidesVisitHistoryDaoFactory(Provider<AppRoomDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public VisitHistoryDao get() {
    return providesVisitHistoryDao(databaseProvider.get());
  }

  public static DaosModule_ProvidesVisitHistoryDaoFactory create(
      Provider<AppRoomDatabase> databaseProvider) {
    return new DaosModule_ProvidesVisitHistoryDaoFactory(databaseProvider);
  }

  public static VisitHistoryDao providesVisitHistoryDao(AppRoomDatabase database) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // this method never hands back a null DAO.
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesVisitHistoryDao(database));
  }
}
