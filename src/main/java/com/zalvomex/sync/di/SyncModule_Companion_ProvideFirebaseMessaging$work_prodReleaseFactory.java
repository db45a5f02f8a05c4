/*
 * Supplies FirebaseMessaging for Dagger by calling the provider method on SyncModule's Companion.
 * That method takes no inputs, so the factory holds no providers and one shared factory instance
 * serves every caller.
 */
package com.zalvomex.sync.di;

import com.google.firebase.messaging.FirebaseMessaging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncModule_Companion_ProvideFirebaseMessaging$work_prodReleaseFactory implements Factory<FirebaseMessaging> {
  @Override
  public FirebaseMessaging get() {
    return provideFirebaseMessaging$work_prodRelease();
  }

  public static SyncModule_Companion_ProvideFirebaseMessaging$work_prodReleaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseMessaging provideFirebaseMessaging$work_prodRelease() {
    // If the module method returns null, checkNotNullFromProvides throws rather than returning it.
    return Preconditions.checkNotNullFromProvides(SyncModule.Companion.provideFirebaseMessaging$work_prodRelease());
  }

  /**
   * Holder idiom: INSTANCE is built when create() first touches this class, and class
   * initialization runs only once.
   */
  private static final class InstanceHolder {
    private static final SyncModule_Companion_ProvideFirebaseMessaging$work_prodReleaseFactory INSTANCE = new SyncModule_Companion_ProvideFirebaseMessaging$work_prodReleaseFactory();
  }
}
