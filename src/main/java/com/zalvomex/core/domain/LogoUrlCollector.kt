/*
 * Turns each upstream Status emission into the stored logo URL string, read directly from the use
 * case preferences with null as the default.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.FlowCollector

class LogoUrlCollector(
    private val downstream: FlowCollector<String?>,
    private val useCase: SettingsUseCase,
) : FlowCollector<Status> {
    override suspend fun emit(value: Status) {
        downstream.emit(useCase.preferences.getString("no.loopmeeting.logo_url", null))
    }
}
