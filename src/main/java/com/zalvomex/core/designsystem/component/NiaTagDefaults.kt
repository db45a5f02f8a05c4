/*
 * Holds container alpha values for topic tags that are unfollowed or disabled.
 */
package com.zalvomex.core.designsystem.component

object NiaTagDefaults {
    const val UNFOLLOWED_TOPIC_TAG_CONTAINER_ALPHA = 0.5f
    const val DISABLED_TOPIC_TAG_CONTAINER_ALPHA = 0.12f
}
