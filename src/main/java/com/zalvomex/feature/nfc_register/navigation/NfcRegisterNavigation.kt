package com.zalvomex.feature.nfc_register.navigation

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.zalvomex.core.designsystem.DelayRendering
import com.zalvomex.feature.nfc_register.NfcRegisterRoute
import java.net.URLDecoder
import java.net.URLEncoder

const val room_ID_ARG = "roomId"
const val nfc_SERIAL_ARG = "nfcSerial"
private val URL_CHARACTER_ENCODING = Charsets.UTF_8.name()
private const val NFC_REGISTER_ROUTE = "nfc_register_route"

/** The room the card is registered in and the serial of the card that was read. */
internal class nfcRegisterArgs(val roomId: String, val nfcSerial: String) {
    constructor(savedStateHandle: SavedStateHandle) : this(
        URLDecoder.decode(checkNotNull(savedStateHandle[room_ID_ARG]), URL_CHARACTER_ENCODING),
        URLDecoder.decode(checkNotNull(savedStateHandle[nfc_SERIAL_ARG]), URL_CHARACTER_ENCODING),
    )
}

fun NavController.navigateToNfcRegister(roomId: String, nfcSerial: String) {
    val encodedRoomId = URLEncoder.encode(roomId, URL_CHARACTER_ENCODING)
    val encodedSerial = URLEncoder.encode(nfcSerial, URL_CHARACTER_ENCODING)
    navigate("$NFC_REGISTER_ROUTE/$encodedRoomId/$encodedSerial") {
        launchSingleTop = true
    }
}

fun NavGraphBuilder.nfcRegisterScreen(
    windowSizeClass: WindowSizeClass,
    onNavigateToNewMeeting: (roomId: String, email: String) -> Unit,
    onNavigateBack: () -> Unit,
) {
    composable(
        route = "$NFC_REGISTER_ROUTE/{$room_ID_ARG}/{$nfc_SERIAL_ARG}",
        arguments = listOf(
            navArgument(room_ID_ARG) { type = NavType.StringType },
            navArgument(nfc_SERIAL_ARG) { type = NavType.StringType },
        ),
    ) {
        DelayRendering {
            NfcRegisterRoute(
                windowSizeClass = windowSizeClass,
                onFinish = onNavigateToNewMeeting,
                onNavigateTop = onNavigateBack,
            )
        }
    }
}
