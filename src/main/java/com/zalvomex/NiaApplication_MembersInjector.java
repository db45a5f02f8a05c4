/*
 * Fills three fields of NiaApplication from providers passed to create. injectMembers reads each
 * provider and hands the value to a static setter that writes the field directly, so those fields
 * must not be private.
 */
package com.zalvomex;

import coil.ImageLoader;

import com.zalvomex.util.ProfileVerifierLogger;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class NiaApplication_MembersInjector implements MembersInjector<NiaApplication> {
  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ProfileVerifierLogger> profileVerifierLoggerProvider;

  private final Provider<IDeviceAdmin> deviceAdminProvider;

  private NiaApplication_MembersInjector(Provider<ImageLoader> imageLoaderProvider,
      Provider<ProfileVerifierLogger> profileVerifierLoggerProvider,
      Provider<IDeviceAdmin> deviceAdminProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.profileVerifierLoggerProvider = profileVerifierLoggerProvider;
    this.deviceAdminProvider = deviceAdminProvider;
  }

  @Override
  public void injectMembers(NiaApplication instance) {
    // DoubleCheck.lazy defers building the ImageLoader until the field's get() is first called,
    // then returns that same instance on every later call. The other two values are fetched right
    // away.
    injectImageLoader(instance, DoubleCheck.lazy(imageLoaderProvider));
    injectProfileVerifierLogger(instance, profileVerifierLoggerProvider.get());
    injectDeviceAdmin(instance, deviceAdminProvider.get());
  }

  /**
   * Only entry point for building the injector, since the constructor is private.
   */
  public static MembersInjector<NiaApplication> create(
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ProfileVerifierLogger> profileVerifierLoggerProvider,
      Provider<IDeviceAdmin> deviceAdminProvider) {
    return new NiaApplication_MembersInjector(imageLoaderProvider, profileVerifierLoggerProvider, deviceAdminProvider);
  }

  /**
   * Static, so code holding a NiaApplication can set one field without building the whole
   * injector.
   */
  public static void injectImageLoader(NiaApplication instance, Lazy<ImageLoader> imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectProfileVerifierLogger(NiaApplication instance,
      ProfileVerifierLogger profileVerifierLogger) {
    instance.profileVerifierLogger = profileVerifierLogger;
  }

  public static void injectDeviceAdmin(NiaApplication instance, IDeviceAdmin deviceAdmin) {
    instance.deviceAdmin = deviceAdmin;
  }
}
