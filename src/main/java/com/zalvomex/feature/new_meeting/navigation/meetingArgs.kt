/*
 * Reads the meetingId route segment from SavedStateHandle, URL-decoding it, and throws if it is
 * absent.
 */
package com.zalvomex.feature.new_meeting.navigation

import androidx.lifecycle.SavedStateHandle
import java.net.URLDecoder

class meetingArgs(val meetingId: String) {
  constructor(
      savedStateHandle: SavedStateHandle
  ) : this(URLDecoder.decode(checkNotNull(savedStateHandle[meeting_ID_ARG]), URL_CHARACTER_ENCODING))
}
