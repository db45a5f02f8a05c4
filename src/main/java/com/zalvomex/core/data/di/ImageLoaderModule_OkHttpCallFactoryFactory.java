/*
 * Supplies an OkHttp Call.Factory to Dagger by delegating to the ImageLoaderModule singleton. One
 * shared instance of this factory serves every create call.
 */
package com.zalvomex.core.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Call;

public final class ImageLoaderModule_OkHttpCallFactoryFactory implements Factory<Call.Factory> {
  @Override
  public Call.Factory get() {
    return okHttpCallFactory();
  }

  public static ImageLoaderModule_OkHttpCallFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Call.Factory okHttpCallFactory() {
    // Throws if the module returns null, so no consumer receives a null Call.Factory. Nothing is
    // cached here, so each get asks the module again.
    return Preconditions.checkNotNullFromProvides(ImageLoaderModule.INSTANCE.okHttpCallFactory());
  }

  private static final class InstanceHolder {
    static final ImageLoaderModule_OkHttpCallFactoryFactory INSTANCE = new ImageLoaderModule_OkHttpCallFactoryFactory();
  }
}
