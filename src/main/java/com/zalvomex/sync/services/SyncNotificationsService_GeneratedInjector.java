/*
 * Declares the single callback that fills dependencies into a SyncNotificationsService instance.
 */
package com.zalvomex.sync.services;

public interface SyncNotificationsService_GeneratedInjector {
  void injectSyncNotificationsService(SyncNotificationsService syncNotificationsService);
}
