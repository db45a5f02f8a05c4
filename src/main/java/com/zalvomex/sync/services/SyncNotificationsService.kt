/*
 * Receives push messages and asks the injected SyncManager for a sync only when the message came
 * from the rooms sync sender; messages from any other sender are ignored.
 */
package com.zalvomex.sync.services

import com.google.firebase.messaging.RemoteMessage
import com.zalvomex.core.data.util.SyncManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

private const val SYNC_room_SENDER = "/rooms/sync"

@AndroidEntryPoint
class SyncNotificationsService: Hilt_SyncNotificationsService() {
    @Inject lateinit var syncManager: SyncManager

    override fun onMessageReceived(message: RemoteMessage) {
        val from = message.from

        // With the constant on the left, a message whose sender is null fails the comparison
        // instead of throwing.
        if(SYNC_room_SENDER == from) syncManager.requestSync(null)
    }
}
