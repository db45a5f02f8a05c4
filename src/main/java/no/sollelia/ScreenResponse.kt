/*
 * Gson-mapped screen reply; the defaults, code 200 and deviceExists false, apply when it is
 * constructed in Kotlin.
 */
package no.sollelia

import com.google.gson.annotations.SerializedName

data class ScreenResponse(
    @SerializedName("name")
    val name: String,
    @SerializedName("link")
    val link: String,
    @SerializedName("code")
    val code: Int = 200,
    @SerializedName("deviceExists")
    val deviceExists: Boolean = false
)
