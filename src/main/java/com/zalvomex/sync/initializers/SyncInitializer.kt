/*
 * Names the unique WorkManager job that sync requests and status observation share.
 */
package com.zalvomex.sync.initializers

const val SYNC_WORK_NAME = "SyncWorkName"
