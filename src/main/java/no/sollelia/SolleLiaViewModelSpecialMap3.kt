/*
 * Maps a Status flow to an Int flow: each collection collects the upstream through
 * SolleLiaViewModelSpecialMap3Collector, which emits the model's interval per status.
 */
package no.sollelia

import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("RemoveExplicitTypeArguments", "SpellCheckingInspection", "UNUSED")
class SolleLiaViewModelSpecialMap3 constructor(
 private val flow: Flow<Status>,
 private val model: SolleLiaViewModel
) : Flow<Int> {
 override suspend fun collect(collector: FlowCollector<Int>) {
  flow.collect(SolleLiaViewModelSpecialMap3Collector(collector = collector, model = model))
 }
}
