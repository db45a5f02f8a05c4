/*
 * Declares the contract for scheduling background email sending from a Context.
 */
package com.zalvomex.sync.common

import android.content.Context

public interface SyncJobScheduler {
    fun scheduleEmailSend(context: Context)
}
