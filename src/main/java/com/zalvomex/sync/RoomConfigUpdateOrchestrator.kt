/*
 * Turns a stream of update contexts into update results by passing each one through three
 * composers from RoomAppSync in a fixed order: diff, apply, then apply preferences.
 */
package com.zalvomex.sync

import com.zalvomex.RoomAppSync
import com.zalvomex.UpdateConfigObject
import com.zalvomex.UpdateConfigResult
import com.zalvomex.sync.common.ConfigUpdateOrchestrator
import com.zalvomex.sync.common.UpdateContext
import com.zalvomex.sync.common.UpdateResult

import io.reactivex.ObservableTransformer

/**
 * Wire-up for the composer chain.
 */
class RoomConfigUpdateOrchestrator : ConfigUpdateOrchestrator {

    /**
     * An UpdateContext of any other type fails the stream with a ClassCastException at the first
     * cast. The last cast widens the composers' output to UpdateResult.
     */
    override fun applyAll(): ObservableTransformer<UpdateContext, UpdateResult> {
        // The composers are fetched when this transformer is applied to an upstream, not when
        // applyAll is called.
        return ObservableTransformer { upstream ->
            upstream
                .map { it as UpdateConfigObject }
                .compose(RoomAppSync.getConfigUpdateDiffComposer())
                .compose(RoomAppSync.getConfigUpdateApplyComposer())
                .compose(RoomAppSync.getConfigUpdateApplyPreferences())
                .map { it as UpdateResult }
        }
    }
}
