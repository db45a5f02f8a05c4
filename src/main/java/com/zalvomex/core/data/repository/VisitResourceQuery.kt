/*
 * Holds the filter for visit-history lookups; the phone defaults to null.
 */
package com.zalvomex.core.data.repository

data class VisitResourceQuery(
    val filterPhone: String? = null
)
