/*
 * Builds OfflineFirstVisitEmployeeRepository instances for Dagger from a tenant DAO provider and
 * an employee DAO provider. create stores both providers. Each get fetches one value from each and
 * passes them to newInstance, which calls the repository constructor directly.
 */
package com.zalvomex.core.data.repository;

import com.zalvomex.core.database.dao.VisitEmployeeDao;
import com.zalvomex.core.database.dao.VisitTenantDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OfflineFirstVisitEmployeeRepository_Factory implements Factory<OfflineFirstVisitEmployeeRepository> {
  private final Provider<VisitTenantDao> tenantDaoProvider;

  private final Provider<VisitEmployeeDao> employeeDaoProvider;

  private OfflineFirstVisitEmployeeRepository_Factory(Provider<VisitTenantDao> tenantDaoProvider,
      Provider<VisitEmployeeDao> employeeDaoProvider) {
    this.tenantDaoProvider = tenantDaoProvider;
    this.employeeDaoProvider = employeeDaoProvider;
  }

  @Override
  public OfflineFirstVisitEmployeeRepository get() {
    // The tenant DAO comes first, matching the constructor. A new repository is made on every
    // call, so any sharing depends on how the providers are scoped.
    return newInstance(tenantDaoProvider.get(), employeeDaoProvider.get());
  }

  public static OfflineFirstVisitEmployeeRepository_Factory create(
      Provider<VisitTenantDao> tenantDaoProvider,
      Provider<VisitEmployeeDao> employeeDaoProvider) {
    return new OfflineFirstVisitEmployeeRepository_Factory(tenantDaoProvider, employeeDaoProvider);
  }

  public static OfflineFirstVisitEmployeeRepository newInstance(VisitTenantDao tenantDao,
      VisitEmployeeDao employeeDao) {
    return new OfflineFirstVisitEmployeeRepository(tenantDao, employeeDao);
  }
}
