/*
 * Subscribes the app to the Firebase Cloud Messaging "sync" topic, suspending until the
 * subscription task completes.
 */
package com.zalvomex.sync.status

import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject
import kotlinx.coroutines.tasks.await

class FirebaseSyncSubscriber @Inject constructor(
    private val firebaseMessaging: FirebaseMessaging,
) : SyncSubscriber {
    override suspend fun subscribe() {
        firebaseMessaging.subscribeToTopic("sync").await()
    }
}
