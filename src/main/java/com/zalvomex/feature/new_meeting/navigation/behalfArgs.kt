package com.zalvomex.feature.new_meeting.navigation

import androidx.lifecycle.SavedStateHandle

class behalfArgs(val email: String) {
  /**
   * A missing e-mail arrives as "0", not null. checkNotNull throws only if the argument is absent.
   * The argument arrives already decoded by the navigation library.
   */
  constructor(
      savedStateHandle: SavedStateHandle
  ) : this(checkNotNull<String>(savedStateHandle[behalf_ID_ARG]))
}
