package com.zalvomex.feature.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.core.domain.RoomUiState

@Composable
internal fun NewMeetingNotification(
    text: String,
    roomUiState: RoomUiState.Success,
    onNewMeeting: (roomId: String, meetingIdLong: Long, meetingSubject: String?) -> Unit,
    modifier: Modifier = Modifier
) {
    // A new meeting has no meeting id or subject yet, so 0L and null are passed; only the room id
    // comes from the success state.
    val onClick = { onNewMeeting(roomUiState.room.id.toString(), 0L, null) }
    // The Box and the Button share one handler, so a tap on the Box area around the Button starts
    // the same new meeting.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .clickable(onClick = { onClick() })
    ) {
        // The caller's modifier goes to the Button, not the outer Box.
        Button(
            onClick = onClick,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF00C300),
            ),
            modifier = modifier
                .padding(top = 28.ldp, bottom = 28.ldp)
                .height(56.ldp)
        ) {
            // Caps the icon's height at the same 1.5x icon size it is drawn at.
            Box(Modifier.sizeIn(maxHeight = ButtonDefaults.IconSize * 1.5f)) {
                // The icon has no content description because the Text beside it labels the
                // Button.
                Icon(
                    painter = painterResource(R.drawable.edit_icon_48),
                    contentDescription = null,
                    modifier = Modifier.size(ButtonDefaults.IconSize * 1.5f),
                    tint = MaterialTheme.colorScheme.onBackground,
                )
            }
            Spacer(Modifier.width(8.ldp))
            Text(
                text = text,
                fontSize = 24.lsp,
                color = MaterialTheme.colorScheme.onBackground,
            )
        }
    }
}
