package no.sollelia

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** Follows requestUnEnrollFlow when requested, otherwise emits UnEnrollState.Idle. */
fun SolleLiaViewModel.unEnrollFlowFor(resetRequired: Boolean): Flow<UnEnrollState> {
    // False yields a flow that emits Idle once, then completes.
    return if (resetRequired) requestUnEnrollFlow()
    else kotlinx.coroutines.flow.flowOf(UnEnrollState.Idle) //just stay in same state
}
