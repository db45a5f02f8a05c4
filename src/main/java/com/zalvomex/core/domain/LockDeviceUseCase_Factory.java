/*
 * Supplies LockDeviceUseCase objects to Dagger. It resolves an IDeviceAdmin provider on each get()
 * and passes the result through newInstance to the use case constructor.
 */
package com.zalvomex.core.domain;

import com.zalvomex.IDeviceAdmin;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LockDeviceUseCase_Factory implements Factory<LockDeviceUseCase> {
  private final Provider<IDeviceAdmin> deviceAdminProvider;

  private LockDeviceUseCase_Factory(Provider<IDeviceAdmin> deviceAdminProvider) {
    this.deviceAdminProvider = deviceAdminProvider;
  }

  @Override
  public LockDeviceUseCase get() {
    return newInstance(deviceAdminProvider.get());
  }

  /**
   * This is the only way to get a factory, since the constructor is private; the provider is
   * stored unresolved.
   */
  public static LockDeviceUseCase_Factory create(Provider<IDeviceAdmin> deviceAdminProvider) {
    return new LockDeviceUseCase_Factory(deviceAdminProvider);
  }

  public static LockDeviceUseCase newInstance(IDeviceAdmin deviceAdmin) {
    return new LockDeviceUseCase(deviceAdmin);
  }
}
