/*
 * Turns a per-item key function into a lookup by index.
 */
package com.zalvomex.feature.local_setup.multi_room_setup

class ItemKeyLookup(private val key: (Any) -> Any?, val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
