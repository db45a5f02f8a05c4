/*
 * Maps each status emission to the pin-code flag stored at that moment, ignoring the status
 * itself.
 */
package com.zalvomex.feature.main

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<Status>.pinCodeEnabled(
    viewModel: MainScreenViewModel
): Flow<Boolean> = map {
    // A missing key reads as false.
    viewModel.utils.preferences().getBoolean(
        "no.loopmeeting.pin_code_for_meeting",
        false
    )
}
