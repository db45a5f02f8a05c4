/*
 * Maps a Number flow to a String flow by collecting upstream through
 * SolleLiaViewModelSpecialMap5Collector for each collection.
 */
package no.sollelia

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("RemoveExplicitTypeArguments", "SpellCheckingInspection", "UNUSED")
class SolleLiaViewModelSpecialMap5 constructor(
 private val flow: Flow<Number>
) : Flow<String> {
 override suspend fun collect(collector: FlowCollector<String>) {
  flow.collect(SolleLiaViewModelSpecialMap5Collector(collector = collector))
 }
}
