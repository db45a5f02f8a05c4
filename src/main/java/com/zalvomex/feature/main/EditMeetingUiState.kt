/*
 * Wraps its five inputs into an EventState for the edit-meeting screen, logging all but newIsItIn
 * first.
 */
package com.zalvomex.feature.main

import android.util.Log

import com.zalvomex.core.domain.EventState
import com.zalvomex.core.model.data.UserMeetingsResource

internal fun editMeetingUiState(
    newIsItIn: Boolean,
    sliderHidden: Boolean,
    currentMeeting: UserMeetingsResource?,
    advancedFeatures: Boolean,
    remember: Boolean?
): EventState {
    Log.d("TEST333", "editMeetingUiState: $sliderHidden $currentMeeting $advancedFeatures $remember")
    // Arguments are positional, so their order must match the EventState constructor.
    return EventState(newIsItIn, sliderHidden, currentMeeting, advancedFeatures, remember)
}
