package com.zalvomex.feature.new_meeting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.designsystem.halfSpace
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.core.designsystem.normalSpace
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.feature.translation.loopmeeting.R

// Screen body: header, name field, duration choices, conflict list and bottom bar.
@Composable
fun NewMeetingScreen(
    windowSizeClass: WindowSizeClass,
    roomUiState: RoomUiState,
    meetingsUiState: MeetingsUiState,
    onBackClick: () -> Unit,
    onFinishClick: () -> Unit,
    model: NewMeetingViewModel = hiltViewModel()
) {
    val isWidthCompact = windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact
    // The view counts as compact when either the width or the height is compact. A wide but short
    // window still gets the smaller fonts.
    val isViewCompact = isWidthCompact || windowSizeClass.heightSizeClass == WindowHeightSizeClass.Compact
    // Only a short window that is not narrow gets the fixed 90 dp header. Compact-width and normal
    // layouts use the scaled 120 ldp.
    val topHeight = if (!isWidthCompact && isViewCompact) 90.dp else 120.ldp
    // On compact width the bottom bar gets zero height. On a short but wider window it shrinks to
    // 48 dp.
    val bottomHeight = if (isWidthCompact) 0.dp else if (isViewCompact) 48.dp else 120.ldp
    val lazyListState = rememberLazyListState()
    val taskDate = model.taskDate.collectAsStateWithLifecycle()
    val timeFrom = model.timeFrom.collectAsStateWithLifecycle()
    val timeTo = model.timeTo.collectAsStateWithLifecycle()
    val duration = model.duration.collectAsStateWithLifecycle()
    val meeting = model.meeting.collectAsStateWithLifecycle()
    val showSubject = model.settingsUseCase.showMeetingSubject.collectAsStateWithLifecycle()
    val showName = model.settingsUseCase.showMeetingNameWithSubject.collectAsStateWithLifecycle()
    val durations = model.customDurations.collectAsStateWithLifecycle()
    val context = LocalContext.current

    Column (
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopBar(
            isWidthCompact,
            isViewCompact,
            roomUiState,
            meeting.value,
            Modifier
                .height(topHeight)
                .fillMaxWidth())
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = normalSpace, end = normalSpace, top = 0.dp, bottom = halfSpace),
            text = stringResource(R.string.meeting_name),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = if (isViewCompact) 14.sp else 22.lsp
        )

        TextField(
            modifier = Modifier
                .padding(start = halfSpace, end = halfSpace)
                .fillMaxWidth(),
            value = model.name,
            textStyle = TextStyle(
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = if (isViewCompact) 16.sp else 25.lsp
            ),
            onValueChange = { model.updateName(it) },
            singleLine = true,
            colors = TextFieldDefaults.colors(),
            placeholder = { Text(text = "New meeting") }
        )

        BoxWithConstraints {
            // The row layout needs both the Expanded width class and at least 900 ldp of actual
            // width. An Expanded window whose box is narrower still stacks the fields in a column.
            val expanded = maxWidth >= 900.ldp && windowSizeClass.widthSizeClass == WindowWidthSizeClass.Expanded
            if (expanded) {
                Row(
                    modifier = Modifier.padding(start = normalSpace, end = normalSpace,
                        top = halfSpace, bottom = halfSpace),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    params(isViewCompact, model)
                }
            } else {
                Column(
                    modifier = Modifier.padding(start = normalSpace, end = normalSpace,
                        top = halfSpace, bottom = halfSpace),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    params(isViewCompact, model)
                }
            }
        }

        Text(
            modifier = Modifier.padding(start = normalSpace, end = 0.dp, top = 0.dp, bottom = halfSpace),
            text = stringResource(R.string.duration),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = if (isViewCompact) 14.sp else 22.lsp
        )

        Row(
            modifier = Modifier.padding(start = normalSpace, end = 0.dp, top = 0.dp, bottom = normalSpace),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            for ((i, durationItem) in durations.value.withIndex()) {
                // A chip is marked selected only when it equals the current duration. A duration
                // missing from the list leaves no chip selected.
                DurationParam("$durationItem min", duration.value == durationItem, isViewCompact) {
                    model.setDuration(durationItem)
                }
                // Spacers go only between chips, never after the last one. An empty duration list
                // draws nothing.
                if (i < durations.value.lastIndex) Spacer(Modifier.width(4.ldp))
            }
        }

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = normalSpace, end = normalSpace, top = 0.dp, bottom = halfSpace),
            text = stringResource(R.string.conflicting_with),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = if (isViewCompact) 14.sp else 22.lsp
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
        }

        LazyColumn(
            modifier = Modifier.weight(1f),
            state = lazyListState,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            when (meetingsUiState) {
                is MeetingsUiState.Loading -> { //Loading
                    item {
                        LoadingWheel(
                            modifier = Modifier.fillMaxWidth(),
                            contentDesc = "R.string.loading",
                        )
                    }
                }
                is MeetingsUiState.Success -> {
                    // Conflicts are recomputed from the current time range on every recomposition,
                    // so changing the times updates the list.
                    val conflicts = meetingsUiState.conflicts(timeFrom.value, timeTo.value)

                    item {
                    }
                    items(conflicts.size) {

                        NewMeetingItemParam(
                            roomItem = roomUiState,
                            conflict = conflicts[it],
                            context = LocalContext.current,
                            titleColor = if (conflicts[it].start - (meeting.value.end - 900) >= 0) Color.DarkGray else null
                        ) {

                        }

                    }
                }
            }
        }

        val modifier = Modifier.height(bottomHeight).fillMaxWidth()
        // This stays false while meetings are loading, because an unknown list cannot prove the
        // slot is free.
        val noOtherConflicts = when (meetingsUiState) {
            is MeetingsUiState.Success -> {
                // The meeting itself can appear among the conflicts for its own time range, so it
                // is dropped by id. Finishing is offered only when nothing else overlaps.
                val conflicts = meetingsUiState.conflicts(timeFrom.value, timeTo.value).filter { it.id != meeting.value.id }
                conflicts.isEmpty()
            }
            else -> false
        }
        BottomBar(roomUiState, modifier, onBackClick, onFinishClick, noOtherConflicts)
    }
}
