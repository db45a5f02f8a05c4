/*
 * Maps a Status flow to a String flow: collecting it collects upstream through
 * SolleLiaViewModelSpecialMap6Collector, which emits the model's PIN per status.
 */
package no.sollelia

import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("RemoveExplicitTypeArguments", "SpellCheckingInspection", "UNUSED")
class SolleLiaViewModelSpecialMap6 constructor(
 private val flow: Flow<Status>,
 private val model: SolleLiaViewModel
) : Flow<String> {
 override suspend fun collect(collector: FlowCollector<String>) {
  flow.collect(SolleLiaViewModelSpecialMap6Collector(collector = collector, model = model))
 }
}
