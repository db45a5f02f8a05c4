package com.zalvomex.feature.main

import com.zalvomex.core.data.util.Status
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

// Switches to the screen-saver flow for the pair's long value; the status is not used
internal suspend fun FlowCollector<Boolean>.screenSaverFlatMapLatest(
    model: MainScreenViewModel,
    pair: Pair<Status, Long>
) = emitAll(flow { model.screenSaverFlow(pair.second, this) })
