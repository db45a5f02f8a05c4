/*
 * Supplies ApiManager objects: create returns one shared factory held in InstanceHolder, and every
 * get call builds a fresh ApiManager through newInstance.
 */
package com.zalvomex.sync.status;

import dagger.internal.Factory;

public final class ApiManager_Factory implements Factory<ApiManager> {
  @Override
  public ApiManager get() {
    return newInstance();
  }

  public static ApiManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiManager newInstance() {
    return new ApiManager();
  }

  private static final class InstanceHolder {
    static final ApiManager_Factory INSTANCE = new ApiManager_Factory();
  }
}
