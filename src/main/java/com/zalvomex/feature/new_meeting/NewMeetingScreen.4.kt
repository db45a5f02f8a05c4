package com.zalvomex.feature.new_meeting

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.designsystem.getCurrentDate
import com.zalvomex.core.designsystem.getCurrentTime
import com.zalvomex.core.designsystem.getLdp
import com.zalvomex.feature.translation.loopmeeting.R
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

// Date, from-time and to-time fields with their pickers and step buttons
@Composable
private fun params(isSmall: Boolean, model: NewMeetingViewModel) {
    val taskDate by model.taskDate.collectAsStateWithLifecycle()
    val timeFrom by model.timeFrom.collectAsStateWithLifecycle()
    val timeTo by model.timeTo.collectAsStateWithLifecycle()
    val durationMin by model.duration.collectAsStateWithLifecycle()
    val allowedChangeDate by model.allowedChangeDate.collectAsStateWithLifecycle()

    // Date steps move by one calendar day in the system time zone, so the wall-clock time is kept
    // across daylight-saving changes. When the date is locked, both step callbacks are null and
    // tapping the field does nothing.
    param(
        stringResource(id = R.string.date),
        getCurrentDate(taskDate),
        if (isSmall) 200.dp else getLdp(300),
        isSmall,
        { if (allowedChangeDate) model.showTaskDatePickerDialog = true },
        if (allowedChangeDate) { { val zone = TimeZone.currentSystemDefault(); model.setTaskDate(taskDate.toInstant(timeZone = zone).minus(value = 1, unit = DateTimeUnit.DAY, timeZone = zone).toLocalDateTime(timeZone = zone)) } } else null,
        if (allowedChangeDate) { { val zone = TimeZone.currentSystemDefault(); model.setTaskDate(taskDate.toInstant(timeZone = zone).plus(value = 1, unit = DateTimeUnit.DAY, timeZone = zone).toLocalDateTime(timeZone = zone)) } } else null
    )
    // Times are in milliseconds. Each step moves by the model's interval, for example 15 minutes
    // is 15 * 60_000 = 900_000 ms. The Long literal keeps the product in Long arithmetic.
    param(
        stringResource(id = R.string.from),
        getCurrentTime(timeFrom),
        if (isSmall) 160.dp else getLdp(220),
        isSmall,
        { model.showFromPicker = true },
        { model.setTimeFrom(timeFrom - model.validIntervalMinutes() * 60_000L) },
        { model.setTimeFrom(timeFrom + model.validIntervalMinutes() * 60_000L) }
    )

    // The end time steps on its own here and does not move with the start time.
    param(
        stringResource(id = R.string.to),
        getCurrentTime(timeTo),
        if (isSmall) 160.dp else getLdp(220),
        isSmall,
        { model.showToPicker = true },
        { model.setTimeTo(timeTo - model.validIntervalMinutes() * 60_000L) },
        { model.setTimeTo(timeTo + model.validIntervalMinutes() * 60_000L) }
    )
}
