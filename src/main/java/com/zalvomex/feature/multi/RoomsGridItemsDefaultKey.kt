/*
 * Key function that returns null for any item it is given.
 */
package com.zalvomex.feature.multi

internal object RoomsGridItemsDefaultKey : Function1<Any?, Void?> {
    override fun invoke(p1: Any?): Void? = null
}
