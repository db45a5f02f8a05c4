/*
 * Turns the morning-reminder preference into WorkManager state. When the preference is on, a
 * unique periodic job named LM_send runs EmailMeetingsWorker through DelegatingWorker every two
 * hours. When it is off, that job is cancelled. A preference change takes effect only when this
 * method is called again.
 */
package com.zalvomex.sync.status

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.zalvomex.RoomAppSync
import com.zalvomex.sync.common.SyncJobScheduler
import com.zalvomex.sync.workers.DelegatingWorker
import com.zalvomex.sync.workers.EmailMeetingsWorker
import com.zalvomex.sync.workers.delegatedData
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DefaultSyncJobScheduler @Inject constructor() : SyncJobScheduler {
    override fun scheduleEmailSend(context: Context) {
        // A missing preference reads as false, which cancels the job.
        val sendMeetings = RoomAppSync.preferences().getBoolean("no.loopmeeting.morning_reminder", false)
        val workManager = WorkManager.getInstance(context)

        if(sendMeetings) {
            // The constraints are empty, so the job runs regardless of network or charging state.
            val request = PeriodicWorkRequest.Builder(DelegatingWorker::class.java, 2, TimeUnit.HOURS)
                .setConstraints(Constraints.Builder().build())
                .setInputData(EmailMeetingsWorker::class.delegatedData())
                .build()

            // UPDATE keeps the one existing LM_send job and updates its request instead of
            // enqueuing a second copy.
            workManager.enqueueUniquePeriodicWork("LM_send", ExistingPeriodicWorkPolicy.UPDATE, request)
        } else {
            workManager.cancelUniqueWork("LM_send")
        }
    }
}
