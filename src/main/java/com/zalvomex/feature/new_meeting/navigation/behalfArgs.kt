package com.zalvomex.feature.new_meeting.navigation

import androidx.lifecycle.SavedStateHandle
import java.net.URLDecoder

class behalfArgs(val email: String) {
  /**
   * A missing e-mail arrives as "0", not null. checkNotNull throws only if the argument is absent.
   */
  constructor(
      savedStateHandle: SavedStateHandle
  ) : this(URLDecoder.decode(checkNotNull(savedStateHandle[behalf_ID_ARG]), URL_CHARACTER_ENCODING))
}
