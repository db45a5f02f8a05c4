/*
 * Wraps IUtils.formatTimeFrmt as a two-argument function value, passing the date and flag straight
 * through.
 */
package com.zalvomex.feature.multi

import com.zalvomex.core.data.util.IUtils
import java.util.Date

internal class FormatTimeFunction(@Suppress("MemberVisibilityCanBePrivate")
                                  val receiver: IUtils):
    Function2<Date,Boolean,String> {
    override fun invoke(p1: Date,p2: Boolean): String = receiver.formatTimeFrmt(p1,p2)
}
