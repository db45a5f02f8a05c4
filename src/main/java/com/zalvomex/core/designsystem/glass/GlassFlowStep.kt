/*
 * Holds a flow's current step together with its total step count.
 */
package com.zalvomex.core.designsystem.glass

data class GlassFlowStep(
    val current: Int,
    val total: Int,
)
