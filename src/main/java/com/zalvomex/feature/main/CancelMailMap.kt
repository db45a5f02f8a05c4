/*
 * Re-emits each meeting unchanged after trying to send a mail through the view model's utils. The
 * view model supplies both the context and the mail helper.
 */
package com.zalvomex.feature.main

import android.text.TextUtils
import com.zalvomex.core.model.data.UserMeetingsResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// sends a cancellation email to the meeting owner and passes the meeting on
internal class CancelMailMap(
    private val source: Flow<UserMeetingsResource>,
    private val model: MainScreenViewModel
) : Flow<UserMeetingsResource> {

    override suspend fun collect(collector: FlowCollector<UserMeetingsResource>) =
        source.collect { value ->
            try {
                (value.ownerEmail ?: "").let {
                    // A null owner email becomes an empty string, so a meeting with no owner
                    // address sends nothing.
                    if (!TextUtils.isEmpty(it)) {
                        model.utils.sendEmail(
                            model.context,
                            it,
                            "sendmail@mailer.example",
                            "sendgridCancelledMeeting",
                            listOf(value),
                            room = value.room,
                            resources = null
                        )
                    }
                }
            } catch (ex: Exception) {
                // A failed send is only printed, so it does not end the collection.
                ex.printStackTrace()
            }
            // The emit sits outside the try block, so the meeting is passed on whether or not the
            // mail went out.
            collector.emit(value)
        }
}
