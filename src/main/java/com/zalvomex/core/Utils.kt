package com.zalvomex.core

import android.content.Context
import android.provider.Settings

import java.io.FileReader
import java.io.IOException
import java.util.Locale

import org.apache.commons.io.IOUtils

/**
 * Replaces the whitespace before the last [n] words with a line break ("\n").
 * @param [n] number of trailing words moved to the new line
 */
fun String.insertCarriageReturn(n: Int = 1): String = replace(
    Regex("(\\s)(\\S+(?:\\s+\\S+){${n - 1}})$"), "\n$2",
)

/**
 * Reads the eth0 hardware address, uppercased; if that file can't be read, formats ANDROID_ID in
 * the same colon-separated shape instead.
 */
fun getMacAddress(context: Context): String {
    return try {
        val fileReader = FileReader("/sys/class/net/eth0/address")
        val content = IOUtils.toString(fileReader)
        IOUtils.closeQuietly(fileReader)
        // Keeps the 17 characters of six colon-separated pairs and drops the trailing newline.
        val macAddress = content.uppercase(Locale.getDefault()).substring(0, 17)
        macAddress
    } catch (e: IOException) {
        // Example: "0123abcd…" becomes "01:23:ab:cd:…", cut to 17 characters.
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)!!
            .replace("(.{2})".toRegex(), "$1:").substring(0, 17)
    }
}
