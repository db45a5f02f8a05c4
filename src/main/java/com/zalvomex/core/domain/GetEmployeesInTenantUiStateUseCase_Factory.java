/*
 * Supplies GetEmployeesInTenantUiStateUseCase objects to Dagger. Its one VisitEmployeeRepository
 * dependency is held as a Provider and is resolved only when get() is called. The result is then
 * passed to the use case constructor through newInstance.
 */
package com.zalvomex.core.domain;

import com.zalvomex.core.data.repository.VisitEmployeeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetEmployeesInTenantUiStateUseCase_Factory implements Factory<GetEmployeesInTenantUiStateUseCase> {
  /**
   * Held unresolved, so the repository is looked up on each get() call rather than when the
   * factory is constructed.
   */
  private final Provider<VisitEmployeeRepository> visitEmployeeRepositoryProvider;

  private GetEmployeesInTenantUiStateUseCase_Factory(
      Provider<VisitEmployeeRepository> visitEmployeeRepositoryProvider) {
    this.visitEmployeeRepositoryProvider = visitEmployeeRepositoryProvider;
  }

  @Override
  public GetEmployeesInTenantUiStateUseCase get() {
    return newInstance(visitEmployeeRepositoryProvider.get());
  }

  public static GetEmployeesInTenantUiStateUseCase_Factory create(
      Provider<VisitEmployeeRepository> visitEmployeeRepositoryProvider) {
    return new GetEmployeesInTenantUiStateUseCase_Factory(visitEmployeeRepositoryProvider);
  }

  public static GetEmployeesInTenantUiStateUseCase newInstance(
      VisitEmployeeRepository visitEmployeeRepository) {
    return new GetEmployeesInTenantUiStateUseCase(visitEmployeeRepository);
  }
}
