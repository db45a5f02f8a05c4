/*
 * Adapts a per-item key function into an index lookup; out-of-range indexes throw.
 */
package com.zalvomex.feature.local_setup.device_setup

fun itemKeyAt(key: @ParameterName(name = "item") (Any?) -> Any?, items: List<Any?>): (Int) -> Any? = { index ->
    key(items[index])
}
