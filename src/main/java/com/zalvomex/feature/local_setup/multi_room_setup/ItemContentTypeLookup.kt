/*
 * Turns a per-item content-type function into a lookup by list index.
 */
package com.zalvomex.feature.local_setup.multi_room_setup

class ItemContentTypeLookup(private val contentType: (Any?) -> Any?, val items :List<Any>): (Int)-> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
