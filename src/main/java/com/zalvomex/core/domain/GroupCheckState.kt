package com.zalvomex.core.domain

/**
 * Represents the checked state of a group.
 */
enum class GroupCheckState {
    NONE_CHECKED,
    /**
     * Partial selection: at least one member checked, but not all.
     */
    SOME_CHECKED,
    ALL_CHECKED,
}
