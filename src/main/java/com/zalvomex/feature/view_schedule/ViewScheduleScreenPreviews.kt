package com.zalvomex.feature.view_schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.analytics.LocalAnalyticsHelper
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.designsystem.component.NiaBackground
import com.zalvomex.core.designsystem.component.NiaBottomOutlinedButton
import com.zalvomex.core.designsystem.component.NiaLoadingWheel
import com.zalvomex.core.designsystem.component.TaskDatePicker
import com.zalvomex.core.designsystem.getCurrentTime
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.core.designsystem.theme.NiaTheme
import com.zalvomex.core.domain.endOfDay
import com.zalvomex.core.domain.startOfDay
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.core.model.data.UserMeetingsResource
import com.zalvomex.core.ui.DevicePreviews
import com.zalvomex.core.ui.TrackScreenViewEvent
import com.zalvomex.core.ui.TrackScrollJank
import com.zalvomex.core.ui.UserMeetingsResourcePreviewParameterProvider
import com.zalvomex.feature.loopmeeting.ui.ScheduleRow
import kotlin.time.Duration.Companion.minutes
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

@DevicePreviews
@Composable
fun roomScreenPopulated(
    @PreviewParameter(UserMeetingsResourcePreviewParameterProvider::class)
    userMeetingsResources: List<UserMeetingsResource>
) {
    NiaTheme {
        NiaBackground {
            val windowSizeClass = WindowSizeClass
                .calculateFromSize(DpSize(800.ldp, 800.ldp))
            ViewScheduleScreen(
                windowSizeClass = windowSizeClass,
                roomUiState = RoomUiState.Success(userMeetingsResources[0].room!!),
                meetingsUiState = MeetingsUiState.Success(userMeetingsResources),
                dateState = today(),
                onNewMeeting = { _, _ ->

                },
                onBackClick = {}
            )
        }
    }
}

@DevicePreviews
@Composable
fun roomScreenLoading() {
    NiaTheme {
        NiaBackground {
        }
    }
}
