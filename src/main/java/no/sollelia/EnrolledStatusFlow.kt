package no.sollelia

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each status update to the stored enrollment flag. */
class EnrolledStatusFlow(
    private val upstream: Flow<Status>,
    private val model: SolleLiaViewModel
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect starts its own upstream collection and emits one flag per upstream status.
        upstream.collect(EnrolledStatusCollector(collector, model))
    }
}
