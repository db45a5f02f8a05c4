package com.zalvomex.core.notifications

import android.Manifest.permission
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.zalvomex.core.model.data.MeetingResource
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

private const val MEETINGS_CHANNEL_ID = "meetings"

/** Posts one system-tray notification per meeting: its title, keyed by the meeting id. */
class SystemTrayNotifier @Inject constructor(
    @ApplicationContext private val context: Context,
) : Notifier {

    override fun postNewsNotifications(meetingResources: List<MeetingResource>) {
        if (meetingResources.isEmpty()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel(MEETINGS_CHANNEL_ID, "Meetings", NotificationManager.IMPORTANCE_DEFAULT),
            )
        }
        val manager = NotificationManagerCompat.from(context)
        meetingResources.forEach { meeting ->
            val notification = NotificationCompat.Builder(context, MEETINGS_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(meeting.title)
                .setWhen(meeting.start)
                .build()
            manager.notify(meeting.id.toInt(), notification)
        }
    }
}
