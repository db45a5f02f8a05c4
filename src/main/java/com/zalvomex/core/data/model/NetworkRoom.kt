/*
 * Converts a network room into a local Room database entity.
 */
package com.zalvomex.core.data.model

import com.zalvomex.core.database.model.Room
import com.zalvomex.core.network.model.NetworkRoom

/**
 * The network email fills both alias and email; every other field gets a fixed value.
 */
fun NetworkRoom.asEntity() = Room(
    id = this.id.toInt(),
    name = this.name,
    alias= this.email,
    email= this.email,
    0,
    false,
    false,
    false,
    false,
    false,
    false,
    null,
    false,
    0L,
    null,
    null
)
