/*
 * Turns each upstream number into its whole-number decimal string and forwards it downstream.
 */
package no.sollelia

import kotlinx.coroutines.flow.FlowCollector

@Suppress("RemoveExplicitTypeArguments", "SpellCheckingInspection", "UNUSED")
class SolleLiaViewModelSpecialMap5Collector constructor(
    private val collector: FlowCollector<String>
) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        // toInt drops the fraction toward zero, so 3.9 becomes "3" and -2.7 becomes "-2".
        val string: String = (value.toInt().toString() as String)
        collector.emit(string)
    }
}
