package com.zalvomex.feature.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.designsystem.doubleSpace
import com.zalvomex.core.designsystem.halfSpace
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.core.designsystem.normalSpace
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.feature.translation.loopmeeting.R

/**
 * Renders nothing until meetings have loaded successfully and a next meeting is known.
 */
@Composable
fun MeetingSchedule(
    roomUiState: RoomUiState,
    meetingsUiState: MeetingsUiState,
    modifier: Modifier = Modifier,
    viewModel: MainScreenViewModel,
) {
    // Collection pauses while the lifecycle is below STARTED, and each new value triggers
    // recomposition.
    val currentMeetingResource by viewModel.currentMeeting.collectAsStateWithLifecycle()
    val nextMeetingResource by viewModel.nextMeeting.collectAsStateWithLifecycle()

    if (meetingsUiState is MeetingsUiState.Success) {
        val dividerWidth = halfSpace
        val normalSpacing = normalSpace
        val doubleSpacing = doubleSpace

        // Copied into a local because a delegated property cannot be smart-cast; the local lets
        // the null check below make it non-null.
        val nextMeeting = nextMeetingResource

        // Show the overall container only if a next meeting exists
        if (nextMeeting != null) {
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // fillMaxHeight takes the row's height, and the 8 ldp top and bottom padding keep
                // the divider 16 ldp shorter than the row.
                Divider(
                    modifier =
                        Modifier
                            .fillMaxHeight()
                            .padding(top = 8.ldp, bottom = 8.ldp)
                            .width(dividerWidth),
                    color = Color.Red,
                )

                Spacer(modifier = Modifier.width(8.ldp)) // Add spacing between divider and the next meeting

                // The row aligns to Top, but this item is centred on its own. Its start padding
                // adds to the spacer, leaving a 16 ldp gap after the divider.
                MeetingNext(
                    nextMeeting,
                    MaterialTheme.colorScheme.onBackground,
                    Modifier.align(Alignment.CenterVertically).padding(start = 8.ldp),
                    viewModel,
                )
            }
        }
    }
}

/**
 * Bold 26 lsp heading that shows the next-meeting label.
 */
@Composable
private fun nextMeeting(modifier: Modifier) {
    Text(
        text = stringResource(R.string.next_meeting),
        modifier = modifier,
        color = MaterialTheme.colorScheme.onBackground,
        style =
            TextStyle(
                fontSize = 26.lsp,
                fontWeight = FontWeight.Bold,
            ),
    )
}
