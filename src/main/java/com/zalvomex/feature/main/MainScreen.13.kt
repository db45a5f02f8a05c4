package com.zalvomex.feature.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.designsystem.ConnectedState
import com.zalvomex.core.designsystem.component.DynamicAsyncImage
import com.zalvomex.core.designsystem.component.NiaBottomOutlinedButton
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.core.domain.RoomUiState
import java.util.Locale

/**
 * Draws the bar only for RoomUiState.Success. Any other state leaves this slot empty rather than
 * showing disabled buttons.
 */
@Composable
fun BottomBar(
    roomUiState: RoomUiState,
    isConnected: Boolean,
    isPortalConnected: Boolean,
    modifier: Modifier = Modifier,
    onViewSchedule: (roomId: String) -> Unit,
    onNewMeeting: (roomId: String, startTime: Long, title: String) -> Unit,
    onMultiRoom: () -> Unit,
    onAbout: () -> Unit,
    onNfcRegister: (eventId: String, roomId: String) -> Unit,
    viewModel: MainScreenViewModel
) {
    // These flows stop collecting while the lifecycle is below STARTED and resume with the latest
    // value, so toggling a setting recomposes the bar.
    val isAddMeetingPermitted by viewModel.settingsUseCase.canAddNewMeeting.collectAsStateWithLifecycle()
    val isMultiRoomEnabled by viewModel.settingsUseCase.isMultiRoomEnabled.collectAsStateWithLifecycle()

    val isCalendarWriteable by viewModel.isCalendarWriteable.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Resolved to ARGB ints from resources here and wrapped in Color below for the Compose API.
    val colorFree = ContextCompat.getColor(context, com.zalvomex.core.common.R.color.colorFree)
    val colorReserved = ContextCompat.getColor(context, com.zalvomex.core.common.R.color.colorReserved)

    when (roomUiState) {

        is RoomUiState.Success -> {
            Row(

                modifier = modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                // View Schedule shows whenever the room state is Success. Labels are upper-cased
                // with Locale.ROOT so casing doesn't follow the device locale (for example, the
                // Turkish dotted and dotless i).
                NiaBottomOutlinedButton(
                    onClick = { onViewSchedule(roomUiState.resourceId) },
                    modifier = Modifier
                        .padding(start = 8.ldp, end = 4.ldp),
                    text = {
                        Text(
                            text = stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.view_schedule).uppercase(Locale.ROOT),
                            fontSize = 16.lsp,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        )
                    },
                    leadingIcon = {
                        Icon(imageVector = Icons.Default.DateRange, contentDescription = null)
                    }
                )

                // New Meeting needs both the setting that permits adding meetings and a writeable
                // calendar. Either one being false hides the button.
                if (isAddMeetingPermitted && isCalendarWriteable) {
                    // The start time is taken when the button is clicked, not when the bar is
                    // composed, and the title starts empty.
                    NiaBottomOutlinedButton(
                        onClick = { onNewMeeting(roomUiState.resourceId, System.currentTimeMillis(), "") },
                        modifier = Modifier
                            .padding(start = 4.ldp, end = 4.ldp),
                        text = {
                            Text(
                                text = stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.new_meeting).uppercase(Locale.ROOT),
                                fontSize = 16.lsp,
                                modifier = Modifier.align(Alignment.CenterVertically)
                            )
                        },
                        leadingIcon = {
                            Icon(imageVector = Icons.Default.Add, contentDescription = null)
                        }
                    )


                }


                if (isMultiRoomEnabled) {
                    NiaBottomOutlinedButton(
                        onClick = onMultiRoom,
                        modifier = Modifier
                            .padding(start = 4.ldp, end = 4.ldp),
                        text = {
                            Text(
                                text = stringResource(com.zalvomex.feature.translation.loopmeeting.R.string.multi_room).uppercase(Locale.ROOT),
                                fontSize = 16.lsp,
                                modifier = Modifier.align(Alignment.CenterVertically)
                            )
                        },
                        leadingIcon = {
                            Icon(imageVector = Icons.Default.Home, contentDescription = null)
                        }
                    )
                }

                // The logo fills the space left between the buttons and the connection state.
                BoxWithConstraints(
                    Modifier.weight(1f)
                ) {
                    // Uses the constraints the weighted box received, so the image is bounded by
                    // the space the buttons leave. More buttons mean a smaller logo.
                    val maxHeight = this.maxHeight
                    val maxWidth = this.maxWidth

                    val logoUrl by viewModel.settingsUseCase.logoUrl.collectAsStateWithLifecycle()

                    // With a null logo the box stays empty but still takes the weighted space, so
                    // ConnectedState stays pinned to the trailing edge.
                    when (logoUrl) {
                        null -> {}
                        else -> DynamicAsyncImage(
                            modifier = Modifier
                                .padding(8.ldp)
                                .height(maxHeight)
                                .width(maxWidth),
                            contentDescription = null,
                            imageUrl = logoUrl,
                        )

                    }
                }

                // A room with no assignment is drawn in Color.Gray, not in the free or reserved
                // colour.
                ConnectedState(
                    modifier = Modifier,
                    icon = com.zalvomex.feature.main.R.drawable.icon_about_24_normal,
                    isConnected = isConnected,
                    isPortalConnected = isPortalConnected,
                    onClick = onAbout,
                    colorFree = Color(colorFree),
                    colorReserved = Color(colorReserved),
                    colorNotAssigned = Color.Gray
                )
            }

        }

        else -> {
        }
    }

}
