/*
 * Builds a DeviceAdminManager from a Context and an IUtils held as providers, which are read only
 * when get() runs.
 */
package com.zalvomex.di;

import android.content.Context;

import com.zalvomex.core.data.util.IUtils;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceAdminManager_Factory implements Factory<DeviceAdminManager> {
  private final Provider<Context> contextProvider;

  private final Provider<IUtils> utilsProvider;

  private DeviceAdminManager_Factory(Provider<Context> contextProvider,
      Provider<IUtils> utilsProvider) {
    this.contextProvider = contextProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public DeviceAdminManager get() {
    // Each call reads both providers afresh and constructs a new manager; any scoping or reuse has
    // to come from whoever holds this factory.
    return newInstance(contextProvider.get(), utilsProvider.get());
  }

  public static DeviceAdminManager_Factory create(Provider<Context> contextProvider,
      Provider<IUtils> utilsProvider) {
    return new DeviceAdminManager_Factory(contextProvider, utilsProvider);
  }

  public static DeviceAdminManager newInstance(Context context, IUtils utils) {
    return new DeviceAdminManager(context, utils);
  }
}
