/*
 * Item key function that returns null for every item passed.
 */
package com.zalvomex.feature.new_meeting

private object MeetingsItemsDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
