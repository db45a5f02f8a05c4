package no.sollelia

import kotlinx.coroutines.flow.Flow

/** Turns the (online, refresh hours) pair into the online stream. */
fun isOnlineFlowFor(startAndConfig: Pair<Boolean, Int>): Flow<Pair<Boolean,Long>> {
    val (online2,daysReboot)=startAndConfig
    // The second pair value becomes refreshHours; -1 yields a single emission.
    return isOnlineFlow(isOnline=online2, refreshHours=daysReboot)
}
