/*
 * Reads the roomId route segment from SavedStateHandle, URL-decoding it, and throws if it is
 * absent.
 */
package com.zalvomex.feature.new_meeting.navigation

import androidx.lifecycle.SavedStateHandle
import java.net.URLDecoder

class roomArgs(val roomId: String) {
  constructor(
      savedStateHandle: SavedStateHandle
  ) : this(URLDecoder.decode(checkNotNull(savedStateHandle[room_ID_ARG]), URL_CHARACTER_ENCODING))
}
