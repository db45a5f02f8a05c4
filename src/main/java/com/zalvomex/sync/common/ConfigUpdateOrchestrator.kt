/*
 * Declares the update stage that turns a stream of update contexts into results.
 */
package com.zalvomex.sync.common

import io.reactivex.ObservableTransformer

interface ConfigUpdateOrchestrator {
    fun applyAll(): ObservableTransformer<UpdateContext, UpdateResult>

}
