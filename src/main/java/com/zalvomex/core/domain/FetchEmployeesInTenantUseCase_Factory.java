/*
 * Builds FetchEmployeesInTenantUseCase objects for Dagger from an ApiManager provider and a
 * VisitEmployeeRepository provider. get reads both on every call, ApiManager first, and
 * newInstance passes them to the constructor, so each call returns a new use case.
 */
package com.zalvomex.core.domain;

import com.zalvomex.core.data.repository.VisitEmployeeRepository;
import com.zalvomex.sync.status.ApiManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class FetchEmployeesInTenantUseCase_Factory implements Factory<FetchEmployeesInTenantUseCase> {
  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<VisitEmployeeRepository> visitEmployeeRepositoryProvider;

  private FetchEmployeesInTenantUseCase_Factory(Provider<ApiManager> apiManagerProvider,
      Provider<VisitEmployeeRepository> visitEmployeeRepositoryProvider) {
    this.apiManagerProvider = apiManagerProvider;
    this.visitEmployeeRepositoryProvider = visitEmployeeRepositoryProvider;
  }

  @Override
  public FetchEmployeesInTenantUseCase get() {
    return newInstance(apiManagerProvider.get(), visitEmployeeRepositoryProvider.get());
  }

  // The only way to build the factory, as the constructor is private; it stores the two providers
  // unchanged.
  public static FetchEmployeesInTenantUseCase_Factory create(Provider<ApiManager> apiManagerProvider,
      Provider<VisitEmployeeRepository> visitEmployeeRepositoryProvider) {
    return new FetchEmployeesInTenantUseCase_Factory(apiManagerProvider, visitEmployeeRepositoryProvider);
  }

  // Lets callers build the use case directly when both values are already at hand.
  public static FetchEmployeesInTenantUseCase newInstance(ApiManager apiManager,
      VisitEmployeeRepository visitEmployeeRepository) {
    return new FetchEmployeesInTenantUseCase(apiManager, visitEmployeeRepository);
  }
}
