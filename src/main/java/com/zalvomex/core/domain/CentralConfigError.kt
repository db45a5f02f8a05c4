/*
 * Reasons a central configuration load can fail, carried by CentralConfigException.
 */
package com.zalvomex.core.domain

enum class CentralConfigError {
    PasswordError, ConnectionError, NotJsonError
}
