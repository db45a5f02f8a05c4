package no.sollelia

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Emits the online flag with a timestamp, repeating every refreshHours hours while online. */
fun isOnlineFlow(isOnline:Boolean,refreshHours:Int): Flow<Pair<Boolean,Long>> = flow{
    var online0:Pair<Boolean,Long> = Pair(isOnline,System.currentTimeMillis())
    emit(online0)
    // -1 means emit once and finish.
    if(refreshHours==-1) return@flow
    if(!isOnline) return@flow //no repeating while offline

    while (true){
        // Int times Long multiplies as Long, so large intervals cannot overflow: 24 hours gives
        // 86,400,000 ms.
        delay(refreshHours*3600000L) //every X hour
        online0= Pair(isOnline,System.currentTimeMillis())
        emit(online0)
    }
}
