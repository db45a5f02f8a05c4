/*
 * Function object that delegates each rounding of a date-time to the view model's
 * getNextValidInterval.
 */
package com.zalvomex.feature.new_meeting

import kotlinx.datetime.LocalDateTime

private class NewMeetingRoute7NextValidInterval(
    private val viewModel: NewMeetingViewModel,
) : (LocalDateTime) -> LocalDateTime {

    override fun invoke(dateTime: LocalDateTime): LocalDateTime = viewModel.getNextValidInterval(dateTime)
}
