/*
 * Sends a reminder email to each owner of today's meetings in the selected room, when the morning
 * reminder preference is on and the local hour is 5 or 6. The Rx chain goes from the selected room
 * to today's meeting owners, then to each owner's meetings, then to mailManager.sendEmail, and
 * blockingSubscribe holds the worker until the chain ends. An error anywhere in the chain makes
 * the run a failure.
 */
package com.zalvomex.sync.workers

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.zalvomex.RoomAppSync
import com.zalvomex.model.repository.MeetingRepository
import com.zalvomex.model.repository.RoomRepository
import com.zalvomex.sync.common.IMailManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

class EmailMeetingsWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val mailManager: IMailManager,
) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        // Outside the window the run counts as done, neither failed nor retried.
        if (!checkMorning()) {
            return Result.success()
        }

        Log.d("TEST333", "morning main doWork")
        val context = applicationContext
        val roomRepository = RoomRepository()
        val meetingRepository = MeetingRepository()

        var failed = false
        // Owners are handled through flatMap, so mails for different owners go out in no fixed
        // order.
        roomRepository.selected.subscribeOn(Schedulers.io()).toObservable()
            .map { roomResource -> roomResource }.flatMap { roomResource ->
                meetingRepository.getTodayMeetingsOwners(roomResource.id).map { list -> list }
                    .toObservable().flatMap { owners -> Observable.fromIterable(owners) }
                    .map { owner -> owner }.flatMap { owner ->
                        meetingRepository.getTodayMeetingsByOwner(roomResource.id, owner)
                            .toObservable()
                    }.flatMap { meetings ->
                        if (meetings.isNotEmpty()) {
                            // The list comes from one query per owner, so the first meeting's
                            // email stands for all; a null email skips that owner without an
                            // error.
                            val ownerEmail = meetings[0].ownerEmail
                            if (ownerEmail != null) {
                                mailManager.sendEmail(
                                    context,
                                    ownerEmail,
                                    "sendgridMeetingReminder",
                                    meetings,
                                    false,
                                    roomResource,
                                    null
                                )
                            }
                        }
                        // The chain emits no items, so only the error and completion callbacks
                        // below matter.
                        Observable.empty<Any>()
                    }
            }.blockingSubscribe({
            }, { error ->
                Log.e("TEST333", "send mail doWork onError", error)
                // blockingSubscribe runs its callbacks on the calling thread, so this flag is set
                // before the return below reads it.
                failed = true
            }, {
                Log.d("TEST333", "send mail doWork onComplete")
            })
        // Returns once the chain has finished; a failed chain is reported as a failure (a retry
        // would mail the owners already reached again).
        return if (failed) Result.failure() else Result.success()
    }

    /**
     * True only when the preference is on and the hour is in [5, 7): 6:59 gives hour 6 and true,
     * 7:00 gives 7 and false.
     */
    private fun checkMorning(): Boolean {
        val isMorning =
            RoomAppSync.preferences().getBoolean(
                "no.loopmeeting.morning_reminder",
                false
            )
        if (isMorning) {
            val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
            return 5 <= hour && hour < 7
        }
        return false
    }
}
