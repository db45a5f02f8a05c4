/*
 * Request body for the reboot endpoint, holding a mac string and a hash.
 */
package com.zalvomex.di

data class RebootRequest(
    val mac: String,
    val hash: String
)
