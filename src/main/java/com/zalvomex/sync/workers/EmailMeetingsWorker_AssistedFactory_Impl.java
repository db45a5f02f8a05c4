/*
 * Implements the EmailMeetingsWorker assisted factory by passing each create call to an
 * EmailMeetingsWorker_Factory. That factory adds the IMailManager dependency to the caller's
 * Context and WorkerParameters. Both static methods wrap one instance in an InstanceFactory, so
 * the provider hands back that same object on every get.
 */
package com.zalvomex.sync.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class EmailMeetingsWorker_AssistedFactory_Impl implements EmailMeetingsWorker_AssistedFactory {
  private final EmailMeetingsWorker_Factory delegateFactory;

  EmailMeetingsWorker_AssistedFactory_Impl(EmailMeetingsWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public EmailMeetingsWorker create(Context context, WorkerParameters params) {
    return delegateFactory.get(context, params);
  }

  public static Provider<EmailMeetingsWorker_AssistedFactory> create(
      EmailMeetingsWorker_Factory delegateFactory) {
    return InstanceFactory.create(new EmailMeetingsWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Does the same as create but returns the dagger.internal.Provider type.
   */
  public static dagger.internal.Provider<EmailMeetingsWorker_AssistedFactory> createFactoryProvider(
      EmailMeetingsWorker_Factory delegateFactory) {
    return InstanceFactory.create(new EmailMeetingsWorker_AssistedFactory_Impl(delegateFactory));
  }
}
