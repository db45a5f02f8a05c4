package com.zalvomex.core.data.util

/** Dismissable check-out notice for a visitor. */
data class CheckoutNotice(val eventId: Long, val visitorName: String?)
