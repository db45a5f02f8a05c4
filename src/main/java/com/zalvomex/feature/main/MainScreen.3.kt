package com.zalvomex.feature.main

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.core.model.data.UserMeetingsResource
import com.zalvomex.feature.translation.loopmeeting.R

@Composable
private fun ConfirmMeetingDialog(onConfirm: () -> Unit,
                                 accentColor: Int,
                                 model: MainScreenViewModel,
                                 meeting: UserMeetingsResource?) {

    Surface(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(24.ldp),
        border = BorderStroke(3.ldp, Color.White)
    ) {
        // Clickable comes before background and padding, so taps anywhere on the padded gradient
        // card confirm, not just on the text.
        Column(
            modifier = Modifier
                .clickable(onClick = onConfirm)
                .background(
                    Brush.linearGradient(
                        listOf(Color(0xFF414E41), Color(accentColor)),
                        start = Offset(0f, 0f),
                        end = Offset(0f, Float.POSITIVE_INFINITY)
                    )
                )
                .padding(horizontal = 80.ldp,
                    vertical = 24.ldp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ){

            // Collected with lifecycle awareness, so changing these settings redraws the title
            // while the dialog is at least started.
            val showMeetingSubject by model.settingsUseCase.showMeetingSubject
                .collectAsStateWithLifecycle()
            val showMeetingNameWithSubject by model.settingsUseCase.showMeetingNameWithSubject
                .collectAsStateWithLifecycle()

            // With no meeting the card still shows, empty but padded and clickable, so onConfirm
            // can still fire.
            if (meeting == null){
                //Do nothing
            } else {
                Text(
                    text = "${getCurrentTime(meeting.start)} - " +
                            getCurrentTime(meeting.end),
                )
                // The newline separator splits the display title over lines, and centred alignment
                // keeps each line under the time range.
                Text(
                    text = model.utils.getDisplayTitle(
                        meeting,
                        showMeetingSubject,
                        showMeetingNameWithSubject,
                        "\n"
                    ),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(16.ldp))
                Text(
                    text = stringResource(R.string.start_meeting),
                    fontSize = 32.lsp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
