/*
 * Each private composable here takes the same parameters as one screen piece (ScheduleRow,
 * StatusTimeLeft, StatusIndicator or ScheduleOnMain) and passes them straight through in the same
 * order. It keeps no state and adds no logic or default values, so its behavior is that of the
 * piece it calls. Because the arguments are positional, a change to a target's parameter list must
 * also be made here.
 */
package com.zalvomex.feature.loopmeeting.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.core.model.data.UserMeetingsResource
import kotlinx.datetime.LocalDateTime

// Wrappers that re-run the screen pieces with the same arguments.
@Composable
private fun rerunScheduleRow(
    isClient: Boolean,
    name: String,
    userMeetingsResource: UserMeetingsResource,
    isKeyboardVisible: Boolean,
    canCompleteClick: Boolean,
    backgroundColor: Color,
    textColor: Color,
    utils: IUtils,
    startTime: LocalDateTime
) = ScheduleRow(isClient, name, userMeetingsResource, isKeyboardVisible, canCompleteClick, backgroundColor, textColor, utils, startTime)

/**
 * Passes its six values by position, and three of them are Booleans and two are Colors, so a
 * reordering in StatusTimeLeft would still compile but pass values to the wrong parameters.
 */
@Composable
private fun rerunStatusTimeLeft(isInProgress: Boolean, isInEditState: Boolean, color: Color, elementHeight: Dp, textColor: Color, canCompleteClick: Boolean) = StatusTimeLeft(isInProgress, isInEditState, color, elementHeight, textColor, canCompleteClick)

/**
 * Forwards eight callbacks that share the type Function2<Color, Color, Unit>, so swapping any two
 * of them would compile and wire the wrong button.
 */
@Composable
private fun rerunStatusIndicator(isInProgress: Boolean, scheduledState: UserMeetingsResource, completedState: UserMeetingsResource, isInEditState: Boolean, isClient: Boolean, gradientModifier: Modifier, gradientPercent: Float, onEditClick: Function2<Color, Color, Unit>, onPlusClick: Function2<Color, Color, Unit>, onResetClick: Function2<Color, Color, Unit>, onCameraClick: Function2<Color, Color, Unit>, onStartClick: Function2<Color, Color, Unit>, onFinishClick: Function2<Color, Color, Unit>, onMenuClick: Function2<Color, Color, Unit>, utils: IUtils, allowedMaximumTime: Int, onSaveTime: Function2<Color, Color, Unit>) = StatusIndicator(isInProgress, scheduledState, completedState, isInEditState, isClient, gradientModifier, gradientPercent, onEditClick, onPlusClick, onResetClick, onCameraClick, onStartClick, onFinishClick, onMenuClick, utils, allowedMaximumTime, onSaveTime)

/**
 * Both scheduledState and completedState are UserMeetingsResource, so only their order here keeps
 * them apart when calling ScheduleOnMain.
 */
@Composable
private fun rerunScheduleOnMain(roomState: RoomUiState, meetingsState: MeetingsUiState, scheduledState: UserMeetingsResource, completedState: UserMeetingsResource, schedule: List<UserMeetingsResource.Success>, isFetchEnabled: Boolean, utils: IUtils, connectivityModifier: Modifier) = ScheduleOnMain(roomState, meetingsState, scheduledState, completedState, schedule, isFetchEnabled, utils, connectivityModifier)
