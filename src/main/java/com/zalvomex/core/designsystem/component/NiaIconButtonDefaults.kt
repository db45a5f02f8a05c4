package com.zalvomex.core.designsystem.component

/**
 * Same 0.12 disabled alpha as button borders and chip containers.
 */
object NiaIconButtonDefaults {

    /**
     * Alpha percentage used by [IconButton] to indicate a disabled container.
     */
    const val DISABLED_ICON_BUTTON_CONTAINER_ALPHA = 0.12f
}
