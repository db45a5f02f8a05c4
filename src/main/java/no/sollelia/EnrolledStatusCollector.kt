package no.sollelia

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.FlowCollector

/** Ignores the status value and emits the stored enrollment flag. */
class EnrolledStatusCollector(
    private val downstream: FlowCollector<Boolean>,
    private val model: SolleLiaViewModel
) : FlowCollector<Status> {
    override suspend fun emit(value: Status) {
        // Preferences are read again on every status; a missing "enrolled" key counts as false.
        downstream.emit(model.utils.preferences().getBoolean("enrolled", false))
    }
}
