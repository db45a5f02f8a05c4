package no.sollelia

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each status update to the currently configured interval. */
class RebootDaysFlow(
    private val upstream: Flow<Status>,
    private val model: SolleLiaViewModel
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Nothing is read until collected, and each collector collects the upstream separately.
        upstream.collect(RebootDaysCollector(collector, model))
    }
}
