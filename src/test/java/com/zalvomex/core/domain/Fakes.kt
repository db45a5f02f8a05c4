package com.zalvomex.core.domain

import java.lang.reflect.Proxy

/**
 * An implementation of interface [T] whose members answer from [answers] by name; any other member
 * throws, so a test sees at once when the code under test reaches beyond what it hands in.
 */
inline fun <reified T> fake(vararg answers: Pair<String, (Array<out Any?>) -> Any?>): T {
    val byName = answers.toMap()
    return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when (method.name) {
            "toString" -> "fake ${T::class.java.simpleName}"
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            else -> (byName[method.name] ?: throw UnsupportedOperationException(method.name))(args ?: emptyArray())
        }
    } as T
}
