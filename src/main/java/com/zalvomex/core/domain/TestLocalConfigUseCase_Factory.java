/*
 * Supplies TestLocalConfigUseCase objects to Dagger from four providers: an IConfigurationManager,
 * the device admin, IUtils and an Android Context. create stores them in a private instance. get
 * resolves the four in order and passes them to newInstance, which calls the constructor.
 */
package com.zalvomex.core.domain;

import android.content.Context;

import com.zalvomex.IConfigurationManager;
import com.zalvomex.IDeviceAdmin;
import com.zalvomex.core.data.util.IUtils;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TestLocalConfigUseCase_Factory implements Factory<TestLocalConfigUseCase> {
  /**
   * Named deviceManagerProvider but typed IConfigurationManager, matching the deviceManager
   * parameter of newInstance.
   */
  private final Provider<IConfigurationManager> deviceManagerProvider;

  private final Provider<IDeviceAdmin> deviceAdminProvider;

  private final Provider<IUtils> utilsProvider;

  private final Provider<Context> contextProvider;

  /**
   * Private, so instances come only from create, and the providers stay fixed after construction.
   */
  private TestLocalConfigUseCase_Factory(Provider<IConfigurationManager> deviceManagerProvider,
      Provider<IDeviceAdmin> deviceAdminProvider, Provider<IUtils> utilsProvider,
      Provider<Context> contextProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
    this.deviceAdminProvider = deviceAdminProvider;
    this.utilsProvider = utilsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TestLocalConfigUseCase get() {
    // The four providers are read on each call, left to right, and the result is always a new
    // TestLocalConfigUseCase.
    return newInstance(deviceManagerProvider.get(), deviceAdminProvider.get(), utilsProvider.get(), contextProvider.get());
  }

  public static TestLocalConfigUseCase_Factory create(
      Provider<IConfigurationManager> deviceManagerProvider,
      Provider<IDeviceAdmin> deviceAdminProvider, Provider<IUtils> utilsProvider,
      Provider<Context> contextProvider) {
    return new TestLocalConfigUseCase_Factory(deviceManagerProvider, deviceAdminProvider, utilsProvider, contextProvider);
  }

  /**
   * Static, so callers that already hold the four dependencies can build the use case directly.
   */
  public static TestLocalConfigUseCase newInstance(IConfigurationManager deviceManager,
      IDeviceAdmin deviceAdmin, IUtils utils, Context context) {
    return new TestLocalConfigUseCase(deviceManager, deviceAdmin, utils, context);
  }
}
