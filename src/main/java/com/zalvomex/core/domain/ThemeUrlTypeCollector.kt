/*
 * Turns each upstream Status emission into the stored theme URL type, read from preferences with 0
 * as the default and checked before emitting.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.FlowCollector

class ThemeUrlTypeCollector(
    private val downstream: FlowCollector<Long>,
    private val useCase: SettingsUseCase,
) : FlowCollector<Status> {
    override suspend fun emit(value: Status) {
        val urlType = useCase.preferences.getLong("no.loopmeeting.theme_url_type", 0)
        // Fall back to 0 when the URL for the selected type is not valid
        val result = when {
            // Only types 1 and 2 are checked: type 2 with an ls_url that isValidUrl rejects emits
            // 0, while type 3 passes through unchanged. A null string is checked as "".
            urlType == 1L && !useCase.utils.isValidUrl(useCase.preferences.getString("no.loopmeeting.theme_url", "") ?: "") -> 0L
            urlType == 2L && !useCase.utils.isValidUrl(useCase.preferences.getString("no.loopmeeting.ls_url", "") ?: "") -> 0L
            else -> urlType
        }
        downstream.emit(result)
    }
}
