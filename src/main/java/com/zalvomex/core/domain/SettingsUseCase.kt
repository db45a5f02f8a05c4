package com.zalvomex.core.domain

/**
 *  The style that will be used for the UI. This may be set
 *  to the name of a UI style to override and force all devices
 *  to use the given UI style, without affecting the actual device
 *  settings. Otherwise, set to null and use the preferred
 *  value from the device configuration.
 */
internal val UI_STYLE_OVERRIDE: String? = null
