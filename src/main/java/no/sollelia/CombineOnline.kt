package no.sollelia

/** Pairs the online flag, defaulting to true when unknown, with the refresh interval. */
fun combineOnline(isOnline: Boolean?,daysReboot:Int): Pair<Boolean,Int> =
    when (isOnline) {
        else -> Pair(isOnline ?: true,daysReboot)
    }
