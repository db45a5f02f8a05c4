/*
 * Content-type or key function that returns null for every item.
 */
package com.zalvomex.feature.local_setup.multi_room_setup

object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
