/*
 * Drives LED strip providers stored in the companion object, so every LedManager instance shares
 * the same provider objects and released-soon colour. connect creates any missing provider, then
 * connects only the ones that fit the device: a ProDVX or iadea manufacturer gets just its own
 * provider, and other devices get a set chosen partly by Build.MODEL. setColor sends the colour to
 * each provider that reports connected. disconnect turns them off but keeps the objects, so a
 * later connect reuses them.
 */
package com.zalvomex.sync.status

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import com.zalvomex.core.common.R
import com.zalvomex.core.data.util.ILedManager
import com.zalvomex.ledstrip.AdeaLedProvider
import com.zalvomex.ledstrip.BlinkStickProvider
import com.zalvomex.ledstrip.NeatLedProvider
import com.zalvomex.ledstrip.PhilipsLedProvider
import com.zalvomex.ledstrip.ProDVXLedWrapper
import com.zalvomex.ledstrip.YCD101TLedProvider
import com.zalvomex.ledstrip.YCXY3566TLedProvider
import com.zalvomex.ledstrip.YCXYOldLedProvider
import com.zalvomex.ledstrip.YCXYRoundLedProvider
import java.io.File
import java.util.Locale
import javax.inject.Inject

class LedManager @Inject constructor() : ILedManager {

    /**
     * A provider is built only while its slot is null, so repeated connect calls keep the existing
     * objects. The released-soon colour is resolved to a colour value here, which is what the
     * yellow checks compare against.
     */
    private fun ledsCreate(context: Context) {
        releasedSoonColor = ContextCompat.getColor(context, R.color.colorReleasedSoon)
        if (blinkStickProvider == null) blinkStickProvider = BlinkStickProvider(context)
        if (philipsLedProvider == null) philipsLedProvider = PhilipsLedProvider(context)
        if (ycxyLedProvider == null) ycxyLedProvider = YCXYOldLedProvider(context)
        if (ycxy3566tledprovider == null) ycxy3566tledprovider = YCXY3566TLedProvider(context)
        if (ycxyRoundLedProvider == null) ycxyRoundLedProvider = YCXYRoundLedProvider(context)
        if (adeaLedProvider == null) adeaLedProvider = AdeaLedProvider(context)
        if (ycD101TProvider == null) ycD101TProvider = YCD101TLedProvider(context)
        if (neatLedProvider == null) neatLedProvider = NeatLedProvider(context)
        if (prodvxLedWrapper == null) prodvxLedWrapper = ProDVXLedWrapper(context)
    }

    private fun ledsConnect() {
        val model = Build.MODEL
        val manufacturer = Build.MANUFACTURER
        Log.d("LedManager", "ledsConnect: model=$model, manufacturer=$manufacturer")

        // Exact, case-sensitive match. On such a device only the ProDVX wrapper is connected, so
        // setColor skips every other provider.
        if ("ProDVX" == manufacturer) {
            val prodvx = prodvxLedWrapper
            if (prodvx?.isConnected == true) return
            prodvx?.connect()
            return
        }

        // Case-insensitive substring test: any manufacturer containing iadea in any case connects
        // only the Adea provider.
        if (manufacturer.lowercase(Locale.ROOT).contains("iadea")) {
            val iadea = adeaLedProvider
            if (iadea?.isConnected == true) return
            iadea?.connect()
            return
        }

        // On all other devices these are tried whatever the model. Each connect is skipped when
        // the provider already reports connected.
        if (blinkStickProvider?.isConnected != true) blinkStickProvider?.connect()
        if (philipsLedProvider?.isConnected != true) philipsLedProvider?.connect()

        if (neatLedProvider?.isConnected != true) neatLedProvider?.connect()

        // The two YCXY variants exclude each other: rk3566_t and rk3576_u (any case) get the 3566T
        // provider, and every other model gets the old one.
        if (model.equals("rk3566_t", ignoreCase = true) ||
            model.equals("rk3576_u", ignoreCase = true)) {
            if (ycxy3566tledprovider?.isConnected != true) ycxy3566tledprovider?.connect()
        } else {
            if (ycxyLedProvider?.isConnected != true) ycxyLedProvider?.connect()
        }

        if (ycxyRoundLedProvider?.isConnected != true) ycxyRoundLedProvider?.connect()

        // The D101T provider is tried only on rk3566_r. Its early return is already at the end of
        // the method, so it only skips the connect call.
        if (model.equals("rk3566_r", ignoreCase = true)) {
            val ycd = ycD101TProvider
            if (ycd?.isConnected == true) return
            ycd?.connect()
        }
    }

    private fun ledsTurnOff() {
        blinkStickProvider?.turnOff()
        philipsLedProvider?.turnOff()
        ycxyLedProvider?.turnOff()
        ycxy3566tledprovider?.turnOff()
        ycxyRoundLedProvider?.turnOff()
        adeaLedProvider?.turnOff()
        ycD101TProvider?.turnOff()
        neatLedProvider?.turnOff()
        prodvxLedWrapper?.turnOff()
    }

    /**
     * Returns true for every colour except the released-soon one. For that colour it takes the
     * text after the last hyphen in Build.DISPLAY and compares it with a fixed string as Kotlin
     * strings, which is lexicographic, character by character, not numeric. The negated result is
     * passed to the old YCXY provider.
     */
    private fun isYellowSupported(color: Int): Boolean {
        if (color != releasedSoonColor) return true
        return try {
            val parts = Build.DISPLAY.split("-")
            "20190510" < parts[parts.size - 1]
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Also true for every colour except released-soon. For that colour, a device without the
     * adwred sysfs node counts as supported. One that has it counts as supported only if the
     * adwyellow node exists too.
     */
    private fun isYellowSupportedForRounded(colorResId: Int): Boolean {
        if (colorResId != releasedSoonColor ||
            !File("/sys/devices/virtual/adw/adwdev/adwred").exists()) return true
        return File("/sys/devices/virtual/adw/adwdev/adwyellow").exists()
    }

    override suspend fun connect(context: Context) {
        ledsCreate(context)
        ledsConnect()
    }

    /**
     * Each shared field is copied into a local val so Kotlin can smart-cast it, and it is used
     * only if connected. Exceptions are caught per provider, so one failing device does not stop
     * the colour reaching the ones after it. Only the old and round YCXY providers get a computed
     * second argument; the rest get false.
     */
    override suspend fun setColor(colorRes: Int) {
        val blinkStickProvider: BlinkStickProvider? = blinkStickProvider
        if (blinkStickProvider != null && blinkStickProvider.isConnected) {
            try {
                blinkStickProvider.setColor(colorRes, false)
            } catch (ex: Exception) {

            }
        }

        val philipsLedProvider: PhilipsLedProvider? = philipsLedProvider
        if (philipsLedProvider != null && philipsLedProvider.isConnected) {
            try {
                philipsLedProvider.setColor(colorRes, false)
            } catch (ex: Exception) {

            }
        }

        val ycxyLedProvider: YCXYOldLedProvider? = ycxyLedProvider
        if (ycxyLedProvider != null && ycxyLedProvider.isConnected) {
            try {
                ycxyLedProvider.setColor(colorRes, !isYellowSupported(colorRes))
            } catch (ex: Exception) {

            }
        }

        val ycxy3566tledprovider: YCXY3566TLedProvider? = ycxy3566tledprovider
        if (ycxy3566tledprovider != null && ycxy3566tledprovider.isConnected) {
            try {
                ycxy3566tledprovider.setColor(colorRes, false)
            } catch (ex: Exception) {

            }
        }

        val ycxyRoundLedProvider: YCXYRoundLedProvider? = ycxyRoundLedProvider
        if (ycxyRoundLedProvider != null && ycxyRoundLedProvider.isConnected) {
            try {
                ycxyRoundLedProvider.setColor(colorRes, !isYellowSupportedForRounded(colorRes))
            } catch (ex: Exception) {

            }
        }

        val adeaLedProvider: AdeaLedProvider? = adeaLedProvider
        if (adeaLedProvider != null && adeaLedProvider.isConnected) {
            try {
                adeaLedProvider.setColor(colorRes, false)
            } catch (ex: Exception) {

            }
        }

        val ycD101TProvider: YCD101TLedProvider? = ycD101TProvider
        if (ycD101TProvider != null && ycD101TProvider.isConnected) {
            try {
                ycD101TProvider.setColor(colorRes, false)
            } catch (ex: Exception) {

            }
        }

        val neatLedProvider: NeatLedProvider? = neatLedProvider
        if (neatLedProvider != null && neatLedProvider.isConnected) {
            try {
                neatLedProvider.setColor(colorRes, false)
            } catch (ex: Exception) {

            }
        }

        val prodvxLedWrapper: ProDVXLedWrapper? = prodvxLedWrapper
        if (prodvxLedWrapper != null && prodvxLedWrapper.isConnected) {
            try {
                prodvxLedWrapper.setColor(colorRes, false)
            } catch (ex: Exception) {

            }
        }
    }

    /**
     * Only turns LEDs off. The provider objects stay in the companion, so the next connect does
     * not re-create them.
     */
    override suspend fun disconnect() {
        ledsTurnOff()
    }



    companion object {
        // The callers hand on resolved colours, so the released-soon check compares with this.
        private var releasedSoonColor = 0
        private var blinkStickProvider: BlinkStickProvider? = null
        private var philipsLedProvider: PhilipsLedProvider? = null
        private var ycxyLedProvider: YCXYOldLedProvider? = null
        private var ycxy3566tledprovider: YCXY3566TLedProvider? = null
        private var ycxyRoundLedProvider: YCXYRoundLedProvider? = null
        private var adeaLedProvider: AdeaLedProvider? = null
        private var ycD101TProvider: YCD101TLedProvider? = null
        private var neatLedProvider: NeatLedProvider? = null

        private var prodvxLedWrapper: ProDVXLedWrapper? = null
    }
}
