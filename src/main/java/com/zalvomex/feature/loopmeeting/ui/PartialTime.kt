/*
 * Three cases for how much of a meeting's time a row covers.
 */
package com.zalvomex.feature.loopmeeting.ui

enum class PartialTime {
    FULL, START_ONLY, END_ONLY
}
