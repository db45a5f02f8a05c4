/*
 * Singleton scope gives every injection point the same instance, so a visitor passed to select by
 * one caller is seen through visitor by all others; each select replaces the earlier choice.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.model.data.VisitorLookupResponse

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Последний выбранный посетитель; `clear()` сбрасывает выбор. */
@Singleton
class CheckoutSession @Inject constructor() {
    private val _visitor = MutableStateFlow<VisitorLookupResponse?>(null)
    val visitor: StateFlow<VisitorLookupResponse?> = _visitor.asStateFlow()

    fun select(visitor: VisitorLookupResponse) { _visitor.value = visitor }
    fun clear() { _visitor.value = null }
}
