/*
 * Supplies LedManager objects: create returns the one factory from InstanceHolder, and each get
 * constructs a new LedManager via newInstance.
 */
package com.zalvomex.sync.status;

import dagger.internal.Factory;

public final class LedManager_Factory implements Factory<LedManager> {
  @Override
  public LedManager get() {
    return newInstance();
  }

  public static LedManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LedManager newInstance() {
    return new LedManager();
  }

  private static final class InstanceHolder {
    static final LedManager_Factory INSTANCE = new LedManager_Factory();
  }
}
