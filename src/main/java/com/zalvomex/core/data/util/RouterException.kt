/*
 * Exception that carries an integer code alongside its message; the companion names three HTTP
 * status values.
 */
package com.zalvomex.core.data.util

class RouterException(message: String, val code: Int) : Exception(message) {
    companion object {
        var  SC_NOT_ACCEPTABLE = 406
        var  SC_CONFLICT = 409
        var  SC_NOT_FOUND = 404
    }
}
