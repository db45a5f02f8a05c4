/*
 * Supplies VisitorPhoneLookupUseCase objects to Dagger from providers for ApiManager and IUtils.
 * create wraps them in a private instance. get resolves both and hands them to newInstance, which
 * calls the constructor.
 */
package com.zalvomex.core.domain;

import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.sync.status.ApiManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VisitorPhoneLookupUseCase_Factory implements Factory<VisitorPhoneLookupUseCase> {
  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<IUtils> utilsProvider;

  /**
   * Private, so instances come only from create.
   */
  private VisitorPhoneLookupUseCase_Factory(Provider<ApiManager> apiManagerProvider,
      Provider<IUtils> utilsProvider) {
    this.apiManagerProvider = apiManagerProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public VisitorPhoneLookupUseCase get() {
    // The API manager is resolved before utils on every call, and each call returns a new
    // VisitorPhoneLookupUseCase.
    return newInstance(apiManagerProvider.get(), utilsProvider.get());
  }

  public static VisitorPhoneLookupUseCase_Factory create(Provider<ApiManager> apiManagerProvider,
      Provider<IUtils> utilsProvider) {
    return new VisitorPhoneLookupUseCase_Factory(apiManagerProvider, utilsProvider);
  }

  /**
   * Static, so callers that already hold both dependencies can build the use case without
   * providers.
   */
  public static VisitorPhoneLookupUseCase newInstance(ApiManager apiManager, IUtils utils) {
    return new VisitorPhoneLookupUseCase(apiManager, utils);
  }
}
