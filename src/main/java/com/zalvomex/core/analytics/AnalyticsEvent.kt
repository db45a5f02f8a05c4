package com.zalvomex.core.analytics

/**
 * An event for analytics logging.
 *
 * @param type the event type
 * @param extras extra parameters to add to the event
 */
data class AnalyticsEvent(
    val type: String,
    val extras: List<Param> = emptyList(),
) {
    /**
     * One key/value pair attached to an event.
     */
    data class Param(val key: String, val value: String)

    /**
     * Shared parameter key names.
     */
    class ParamKeys {
        companion object {
            const val SCREEN_NAME = "screen_name"
        }
    }

    /**
     * Shared event type names.
     */
    class Types {
        companion object {
            const val SCREEN_VIEW = "screen_view"
        }
    }
}
