/*
 * Runs a visitor check-in as a cold flow on the IO dispatcher, so each collection requests a new
 * check-in: Loading first, then Print with the sync manager's guest info on success, or Error with
 * its message.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.analytics.AnalyticsHelper
import com.zalvomex.core.data.util.IVisitSyncManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class VisitorCheckInUseCase @Inject constructor(
    val visitSyncManager: IVisitSyncManager,
    val analyticsHelper: AnalyticsHelper
) {

    operator fun invoke(): Flow<VisitorCheckInUiState> =
        flow {

            emit(VisitorCheckInUiState.Loading)
            val checkinResults : Pair<Boolean, String> = visitSyncManager.requestCheckIn()
            if (checkinResults.first){
                // A null guest info value throws here, ending the flow with that exception.
                emit(VisitorCheckInUiState.Print(checkinResults.second, visitSyncManager.getGuestInfo().value!!))
            }else{
                emit(VisitorCheckInUiState.Error(checkinResults.second))
            }
        }.flowOn(Dispatchers.IO)
}
