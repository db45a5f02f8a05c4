/*
 * Builds OfflineFirstVisitResourceRepository objects for Dagger. get() pulls a VisitHistoryDao and
 * a NiaNetworkDataSource from the two stored providers and passes them to the repository
 * constructor through newInstance.
 */
package com.zalvomex.core.data.repository;

import com.zalvomex.core.database.dao.VisitHistoryDao;
import com.zalvomex.core.network.NiaNetworkDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineFirstVisitResourceRepository_Factory implements Factory<OfflineFirstVisitResourceRepository> {
  /**
   * Read again on every get() call, never once at construction, so the DAO is not fixed when the
   * factory is built.
   */
  private final Provider<VisitHistoryDao> visitDaoProvider;

  private final Provider<NiaNetworkDataSource> networkProvider;

  public OfflineFirstVisitResourceRepository_Factory(Provider<VisitHistoryDao> visitDaoProvider,
      Provider<NiaNetworkDataSource> networkProvider) {
    this.visitDaoProvider = visitDaoProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public OfflineFirstVisitResourceRepository get() {
    // Nothing is cached here, so each call builds a new repository; the DAO provider is read
    // before the network provider.
    return newInstance(visitDaoProvider.get(), networkProvider.get());
  }

  public static OfflineFirstVisitResourceRepository_Factory create(
      Provider<VisitHistoryDao> visitDaoProvider, Provider<NiaNetworkDataSource> networkProvider) {
    return new OfflineFirstVisitResourceRepository_Factory(visitDaoProvider, networkProvider);
  }

  public static OfflineFirstVisitResourceRepository newInstance(VisitHistoryDao visitDao,
      NiaNetworkDataSource network) {
    return new OfflineFirstVisitResourceRepository(visitDao, network);
  }
}
