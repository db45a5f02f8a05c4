/*
 * Key function that returns null for every item, whatever its value.
 */
package com.zalvomex.feature.local_setup.device_setup

fun noItemKey(item: @ParameterName(name = "item") Any?): Nothing? = null
