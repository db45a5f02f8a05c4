/*
 * Function object that returns the current text held by a Compose text field state.
 */
package com.zalvomex.feature.main

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal object LicenceKeyText : Function1<MutableState<TextFieldValue>, CharSequence> {
    override fun invoke(p1: MutableState<TextFieldValue>): CharSequence {
       return p1.value.text
    }
}
