/*
 * Re-invokes seven design-system composables with arguments captured on an earlier call. Every
 * wrapper passes its arguments through in the callee's order, then the composer, the adjusted
 * changed flags and the default mask. No wrapper keeps state, and the parameters are positional,
 * so each argument list must stay aligned with its target's signature.
 */
package com.zalvomex.core.designsystem

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.core.model.data.UserMeetingsResource

// Restart wrappers: each one re-invokes its composable with the captured arguments,
// marking the changed flags as forced for recomposition.

private fun logoViewRestart(
    modifier: Modifier?,
    imageModifier: Modifier,
    changed: Int,
    default: Int,
    composer: Composer?,
    force: Int
): Unit {
    // The expression changed or 1 sets only the lowest bit before updateChangedFlags runs, so a
    // changed value of 6 becomes 7. The default mask is passed on unchanged, so omitted parameters
    // keep their default handling.
    LogoView(modifier, imageModifier, composer, updateChangedFlags(changed or 1), default)
    return Unit
}

private fun scheduleOnMainRestart(
    roomUiState: RoomUiState,
    meetingsUiState: MeetingsUiState,
    enabled: Boolean,
    utils: IUtils,
    modifier: Modifier?,
    changed: Int,
    default: Int,
    composer: Composer?,
    force: Int
): Unit {
    // Arguments follow the order ScheduleOnMain declares, with the composer placed after modifier
    // and before the two trailing integers.
    ScheduleOnMain(
        roomUiState, meetingsUiState, enabled, utils, modifier, composer,
        updateChangedFlags(changed or 1), default
    )
    return Unit
}

private fun scheduleRowRestart(
    useAmPm: Boolean,
    stateText: String,
    userMeetingsResource: UserMeetingsResource,
    conflictState: Boolean,
    active: Boolean,
    startTimeColor: Long,
    titleColor: Long,
    utils: IUtils,
    changed: Int,
    default: Int,
    composer: Composer?,
    force: Int
): Unit {
    // startTimeColor and titleColor are carried as raw Long values and forwarded without
    // conversion.
    ScheduleRow_EVJuX4I(
        useAmPm, stateText, userMeetingsResource, conflictState, active, startTimeColor, titleColor, utils,
        composer, updateChangedFlags(changed or 1), default
    )
    return Unit
}

private fun statusIndicatorRestart(
    isReserved: Boolean,
    meetingsState: UserMeetingsResource?,
    roomState: UserMeetingsResource?,
    isUpdating: Boolean,
    isUpdated: Boolean,
    modifier: Modifier?,
    indicatorSize: Float,
    firstContent: Function2<Composer, Int, Unit>?,
    secondContent: Function2<Composer, Int, Unit>?,
    thirdContent: Function2<Composer, Int, Unit>?,
    fourthContent: Function2<Composer, Int, Unit>?,
    fifthContent: Function2<Composer, Int, Unit>?,
    sixthContent: Function2<Composer, Int, Unit>?,
    seventhContent: Function2<Composer, Int, Unit>?,
    utils: IUtils,
    minutesSinceStart: Int,
    extendContent: Function2<Composer, Int, Unit>?,
    changed: Int,
    changed1: Int,
    default: Int,
    composer: Composer?,
    force: Int
): Unit {
    // Only the first flags word gets bit 0 set. changed1 covers the later parameters and goes
    // through updateChangedFlags without the or 1, so the bit is added once.
    StatusIndicator(
        isReserved, meetingsState, roomState, isUpdating, isUpdated, modifier, indicatorSize,
        firstContent, secondContent, thirdContent, fourthContent, fifthContent, sixthContent, seventhContent,
        utils, minutesSinceStart, extendContent, composer,
        updateChangedFlags(changed or 1), updateChangedFlags(changed1), default
    )
    return Unit
}

private fun statusTimeLeftRestart(
    hasReservedTab: Boolean,
    timeLeftSuccess: Boolean,
    timeLeftMillis: Long,
    textSize: Float,
    availableInMins: Long,
    hasNoUpcomingMeetings: Boolean,
    changed: Int,
    default: Int,
    composer: Composer?,
    force: Int
): Unit {
    // timeLeftMillis and availableInMins are forwarded untouched, and any unit handling is left to
    // StatusTimeLeft_FHprtrg.
    StatusTimeLeft_FHprtrg(
        hasReservedTab, timeLeftSuccess, timeLeftMillis, textSize, availableInMins, hasNoUpcomingMeetings,
        composer, updateChangedFlags(changed or 1), default
    )
    return Unit
}

private fun textSwitchRestart(
    text: String,
    check: Boolean,
    modifier: Modifier?,
    toggleCheck: Function1<Boolean, Unit>?,
    changed: Int,
    default: Int,
    composer: Composer?,
    force: Int
): Unit {
    // A null modifier or toggleCheck is forwarded as null, and the default mask passed alongside
    // marks which parameters fall back to defaults.
    TextSwitch(text, check, modifier, toggleCheck, composer, updateChangedFlags(changed or 1), default)
    return Unit
}

private fun topBarRestart(
    title: String,
    titleTextSize: Float,
    modifier: Modifier?,
    trailingContent: Function2<Composer, Int, Unit>?,
    changed: Int,
    default: Int,
    composer: Composer?,
    force: Int
): Unit {
    // trailingContent is forwarded as a lambda taking a Composer and an Int, the shape a
    // composable slot has here.
    TopBar_DzVHIIc(title, titleTextSize, modifier, trailingContent, composer, updateChangedFlags(changed or 1), default)
    return Unit
}
