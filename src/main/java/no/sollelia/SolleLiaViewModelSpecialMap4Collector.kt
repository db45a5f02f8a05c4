/*
 * Downstream half of SolleLiaViewModelSpecialMap4: the status payload is discarded, so only how
 * many statuses arrive and when they arrive affect the output.
 */
package no.sollelia

import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.FlowCollector

@Suppress("RemoveExplicitTypeArguments", "SpellCheckingInspection", "UNUSED")
class SolleLiaViewModelSpecialMap4Collector constructor(
    private val collector: FlowCollector<WEB_ENGINE>,
    private val model: SolleLiaViewModel
) : FlowCollector<Status> {
    // Each status update is replaced by the current web engine
    override suspend fun emit(value: Status) {
        // Read on every emission rather than once, so downstream sees engine changes made between
        // statuses.
        val webEngine2: WEB_ENGINE = model.getWebEngine()
        collector.emit(webEngine2)
    }
}
