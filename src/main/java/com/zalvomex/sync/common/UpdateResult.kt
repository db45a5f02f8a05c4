/*
 * Declares the outcome of an update, reduced to a single success flag.
 */
package com.zalvomex.sync.common

interface UpdateResult {
    val isSuccess: Boolean
}
