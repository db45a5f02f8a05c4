/*
 * Downstream half of SolleLiaViewModelSpecialMap3: the status value is ignored and getInterval is
 * read at emit time, so two equal statuses may yield different numbers.
 */
package no.sollelia

import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.FlowCollector

@Suppress("RemoveExplicitTypeArguments", "SpellCheckingInspection", "UNUSED")
class SolleLiaViewModelSpecialMap3Collector constructor(
    private val collector: FlowCollector<Int>,
    private val model: SolleLiaViewModel
) : FlowCollector<Status> {
    // Each status update is replaced by the current interval
    override suspend fun emit(value: Status) {
        val integer: Int = model.getInterval()
        // emit suspends until downstream has handled the number, which also holds back the
        // upstream.
        collector.emit(integer)
    }
}
