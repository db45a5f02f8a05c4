package com.zalvomex.core.data.di;

import android.content.Context;

import coil.ImageLoader;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Call;

/**
 * Asks ImageLoaderModule for the image loader on every get(), handing it the call factory lazily.
 */
public final class ImageLoaderModule_ImageLoaderFactory implements Factory<ImageLoader> {
  private final Provider<Call.Factory> okHttpCallFactoryProvider;

  private final Provider<Context> applicationProvider;

  private ImageLoaderModule_ImageLoaderFactory(Provider<Call.Factory> okHttpCallFactoryProvider,
      Provider<Context> applicationProvider) {
    this.okHttpCallFactoryProvider = okHttpCallFactoryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ImageLoader get() {
    return imageLoader(DoubleCheck.lazy(okHttpCallFactoryProvider), applicationProvider.get());
  }

  public static ImageLoaderModule_ImageLoaderFactory create(
      Provider<Call.Factory> okHttpCallFactoryProvider, Provider<Context> applicationProvider) {
    return new ImageLoaderModule_ImageLoaderFactory(okHttpCallFactoryProvider, applicationProvider);
  }

  public static ImageLoader imageLoader(Lazy<Call.Factory> okHttpCallFactory, Context application) {
    return Preconditions.checkNotNullFromProvides(ImageLoaderModule.INSTANCE.imageLoader(okHttpCallFactory, application));
  }
}
