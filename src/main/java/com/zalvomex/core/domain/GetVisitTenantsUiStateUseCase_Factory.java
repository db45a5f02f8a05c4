/*
 * Creates GetVisitTenantsUiStateUseCase instances for Dagger from a single VisitEmployeeRepository
 * provider. The provider is resolved only inside get(), and the result is handed to newInstance.
 */
package com.zalvomex.core.domain;

import com.zalvomex.core.data.repository.VisitEmployeeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetVisitTenantsUiStateUseCase_Factory implements Factory<GetVisitTenantsUiStateUseCase> {
  private final Provider<VisitEmployeeRepository> visitEmployeeRepositoryProvider;

  private GetVisitTenantsUiStateUseCase_Factory(
      Provider<VisitEmployeeRepository> visitEmployeeRepositoryProvider) {
    this.visitEmployeeRepositoryProvider = visitEmployeeRepositoryProvider;
  }

  @Override
  public GetVisitTenantsUiStateUseCase get() {
    // Each call does one repository lookup and builds one new use case; nothing is cached on the
    // factory.
    return newInstance(visitEmployeeRepositoryProvider.get());
  }

  /**
   * Because the constructor is private, create is the only entry point for building this factory.
   */
  public static GetVisitTenantsUiStateUseCase_Factory create(
      Provider<VisitEmployeeRepository> visitEmployeeRepositoryProvider) {
    return new GetVisitTenantsUiStateUseCase_Factory(visitEmployeeRepositoryProvider);
  }

  public static GetVisitTenantsUiStateUseCase newInstance(
      VisitEmployeeRepository visitEmployeeRepository) {
    return new GetVisitTenantsUiStateUseCase(visitEmployeeRepository);
  }
}
