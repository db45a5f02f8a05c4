/*
 * Reads the proposedStart segment as a Long, throwing if it is absent or not numeric.
 */
package com.zalvomex.feature.new_meeting.navigation

import androidx.lifecycle.SavedStateHandle

class proposedStartArgs(val value: Long) {
  constructor(
      savedStateHandle: SavedStateHandle
  ) : this(checkNotNull(savedStateHandle.get<String>(proposed_START_ARG)).toLong())
}
