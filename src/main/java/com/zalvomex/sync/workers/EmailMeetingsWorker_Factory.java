/*
 * Builds EmailMeetingsWorker objects from the runtime Context and WorkerParameters plus one
 * IMailManager drawn from the held provider on each get call. The constructor is private, so
 * instances come only from create, and newInstance calls the worker constructor directly.
 */
package com.zalvomex.sync.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.zalvomex.sync.common.IMailManager;

import dagger.internal.Provider;

public final class EmailMeetingsWorker_Factory {
  private final Provider<IMailManager> mailManagerProvider;

  private EmailMeetingsWorker_Factory(Provider<IMailManager> mailManagerProvider) {
    this.mailManagerProvider = mailManagerProvider;
  }

  public EmailMeetingsWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, mailManagerProvider.get());
  }

  public static EmailMeetingsWorker_Factory create(Provider<IMailManager> mailManagerProvider) {
    return new EmailMeetingsWorker_Factory(mailManagerProvider);
  }

  public static EmailMeetingsWorker newInstance(Context context, WorkerParameters params,
      IMailManager mailManager) {
    return new EmailMeetingsWorker(context, params, mailManager);
  }
}
