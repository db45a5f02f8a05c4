package com.zalvomex

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The display's root shell (the kiosk's device owner, the round LED, the LEDs' off, installs): takes
 * each command that the app gives `su` and runs none on this machine. robolectric.properties names it
 * for every test.
 */
@Implements(value = Helpers::class, isInAndroidSdk = false)
class RootShell {
    companion object {
        val commands = CopyOnWriteArrayList<String>()

        @JvmStatic
        @Implementation
        fun suExecute(given: Array<String>): Process {
            commands.addAll(given)
            return object : Process() {
                override fun getOutputStream() = ByteArrayOutputStream()
                override fun getInputStream() = ByteArrayInputStream(ByteArray(0))
                override fun getErrorStream() = ByteArrayInputStream(ByteArray(0))
                override fun waitFor() = 0
                override fun exitValue() = 0
                override fun destroy() {}
            }
        }
    }
}
