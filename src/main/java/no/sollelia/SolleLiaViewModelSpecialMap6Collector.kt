/*
 * Downstream half of SolleLiaViewModelSpecialMap6: the status payload is discarded and getPIN is
 * read afresh on each emission.
 */
package no.sollelia

import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.FlowCollector

@Suppress("RemoveExplicitTypeArguments", "SpellCheckingInspection", "UNUSED")
class SolleLiaViewModelSpecialMap6Collector constructor(
    private val collector: FlowCollector<String>,
    private val model: SolleLiaViewModel
) : FlowCollector<Status> {
    // Each status update is replaced by the PIN, defaulting to "0000"
    override suspend fun emit(value: Status) {
        // A null PIN still produces an emission, so downstream never receives null.
        val pin: String = (model.getPIN() ?: "0000")
        collector.emit(pin)
    }
}
