package com.zalvomex.feature.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.designsystem.getLdp
import com.zalvomex.core.designsystem.getLsp
import com.zalvomex.core.model.data.UserMeetingsResource
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 次のミーティング
 */
@Composable
fun MeetingNext(
    userMeetingsResource: UserMeetingsResource,
    textColor: Color = MaterialTheme.colorScheme.onSurface,
    modifier: Modifier = Modifier,
    viewModel: MainScreenViewModel
) {
    // Both settings are collected as lifecycle-aware state, so changing either one redraws the
    // title. Collection pauses while the screen is below STARTED.
    val showSubject by viewModel.settingsUseCase.showMeetingSubject.collectAsStateWithLifecycle()
    val showSubjectWithName by viewModel.settingsUseCase.showMeetingNameWithSubject.collectAsStateWithLifecycle()
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Row(verticalAlignment = Alignment.Top) {
            // ======== 時刻 ========
            Text(
                text = viewModel.utils.getTimeString(userMeetingsResource, true),
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = textColor,
                    fontSize = getLsp(26),
                    fontWeight = FontWeight.Bold,
                )
            )

            // This gap sits between the time and the meeting name. Both texts use the same 26 size
            // with top alignment, so their tops line up.
            Spacer(modifier = Modifier.width(getLdp(12)))

            // ======== ミーティング名 ========
            Text(
                text = (
                        viewModel.utils.getDisplayTitle(
                            userMeetingsResource,
                            showSubject,
                            showSubjectWithName
                        )
                        ),
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = textColor,
                    fontSize = getLsp(26),
                    fontWeight = FontWeight.Thin,
                )
            )
        }
    }
}

private fun getCurrentTime(timeInMillis: Long): String {
    // A new formatter is built on each call because SimpleDateFormat is not thread-safe. "HH"
    // gives 24-hour time in the device's default zone, e.g. 13:05 rather than 1:05 PM.
    val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
    return formatter.format(Date(timeInMillis))
}
