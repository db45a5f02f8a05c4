package no.sollelia

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.FlowCollector

/** Ignores the status value and emits the currently configured interval. */
class RebootDaysCollector(
    private val downstream: FlowCollector<Int>,
    private val model: SolleLiaViewModel
) : FlowCollector<Status> {
    override suspend fun emit(value: Status) {
        // The reboot days are read at emit time, so later changes show on the next status.
        downstream.emit(model.getRebootDays())
    }
}
