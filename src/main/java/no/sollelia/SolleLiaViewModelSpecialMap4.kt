/*
 * Maps a Status flow to a WEB_ENGINE flow by collecting the upstream through
 * SolleLiaViewModelSpecialMap4Collector, which replaces each status with the model's engine.
 */
package no.sollelia

import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("RemoveExplicitTypeArguments", "SpellCheckingInspection", "UNUSED")
class SolleLiaViewModelSpecialMap4 constructor(
 private val flow: Flow<Status>,
 private val model: SolleLiaViewModel
) : Flow<WEB_ENGINE> {
 override suspend fun collect(collector: FlowCollector<WEB_ENGINE>) {
  flow.collect(SolleLiaViewModelSpecialMap4Collector(collector = collector, model = model))
 }
}
