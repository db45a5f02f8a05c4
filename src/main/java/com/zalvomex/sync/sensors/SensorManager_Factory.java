/*
 * Supplies SensorManager objects: create hands back one shared factory kept in InstanceHolder, and
 * each get call builds a new SensorManager with no arguments.
 */
package com.zalvomex.sync.sensors;

import dagger.internal.Factory;

public final class SensorManager_Factory implements Factory<SensorManager> {
  @Override
  public SensorManager get() {
    return newInstance();
  }

  public static SensorManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SensorManager newInstance() {
    return new SensorManager();
  }

  private static final class InstanceHolder {
    static final SensorManager_Factory INSTANCE = new SensorManager_Factory();
  }
}
