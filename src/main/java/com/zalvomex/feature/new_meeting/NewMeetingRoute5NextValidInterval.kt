/*
 * Function object that hands each date-time to the view model's getNextValidInterval and returns
 * its rounded result.
 */
package com.zalvomex.feature.new_meeting

import kotlinx.datetime.LocalDateTime

private class NewMeetingRoute5NextValidInterval(
    private val viewModel: NewMeetingViewModel,
) : (LocalDateTime) -> LocalDateTime {

    override fun invoke(dateTime: LocalDateTime): LocalDateTime = viewModel.getNextValidInterval(dateTime)
}
