/*
 * A Throwable with an empty message, so the failure reason is read from code.
 */
package com.zalvomex.core.domain

class CentralConfigException(val code: CentralConfigError) : Throwable("")
