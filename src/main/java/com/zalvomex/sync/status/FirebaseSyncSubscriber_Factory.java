/*
 * Creates FirebaseSyncSubscriber objects for Dagger, giving each one the FirebaseMessaging taken
 * from the stored provider.
 */
package com.zalvomex.sync.status;

import com.google.firebase.messaging.FirebaseMessaging;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseSyncSubscriber_Factory implements Factory<FirebaseSyncSubscriber> {
  private final Provider<FirebaseMessaging> firebaseMessagingProvider;

  public FirebaseSyncSubscriber_Factory(Provider<FirebaseMessaging> firebaseMessagingProvider) {
    this.firebaseMessagingProvider = firebaseMessagingProvider;
  }

  @Override
  public FirebaseSyncSubscriber get() {
    // The provider is queried on every get(), and every call returns a new subscriber.
    return newInstance(firebaseMessagingProvider.get());
  }

  public static FirebaseSyncSubscriber_Factory create(
      Provider<FirebaseMessaging> firebaseMessagingProvider) {
    return new FirebaseSyncSubscriber_Factory(firebaseMessagingProvider);
  }

  /**
   * Usable directly when a FirebaseMessaging instance is already at hand.
   */
  public static FirebaseSyncSubscriber newInstance(FirebaseMessaging firebaseMessaging) {
    return new FirebaseSyncSubscriber(firebaseMessaging);
  }
}
