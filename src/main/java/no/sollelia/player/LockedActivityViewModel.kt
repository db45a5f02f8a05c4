/*
 * Drives a player screen's view model from network, sync and user-data flows. On creation it
 * watches connectivity and sync status together: while online, each emission schedules a reboot at
 * a random early-morning time a configured number of days ahead, and while offline it passes -1
 * instead. uiState merges user data with sync status and a three-second timer. Separately, callers
 * can start SecondActivity on every presentation display, passing each display's id.
 */
package no.sollelia.player

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Bundle
import android.view.Display
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvomex.RoomAppSync
import com.zalvomex.core.data.repository.UserDataRepository
import com.zalvomex.core.data.util.NetworkMonitor
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.model.data.MainActivityUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Calendar
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.stateIn
import second.sollelia.player.SecondActivity

@HiltViewModel
class LockedActivityViewModel @Inject constructor(
    userDataRepository: UserDataRepository,
    val networkMonitor: NetworkMonitor,
    val syncManager: SyncManager,
    @ApplicationContext private val context: Context
) : ViewModel() {
    /**
     * Shared by the init block and uiState. Sharing stops five seconds after the last subscriber
     * leaves, and Idle is reported until the first real status arrives.
     */
    private val isSyncing: StateFlow<Status> = syncManager
        .isSyncing()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = Status.Idle
        )

    init {
        // Reruns whenever either flow changes, so every sync status change while online picks a
        // fresh random time and reschedules the reboot.
        combine(networkMonitor.isOnline, isSyncing) { isOnline, _ ->
            if (isOnline) {
                val preferences = RoomAppSync.preferences()
                // Is -1 when the key is unset, and calculateRebootInterval passes -1 through
                // unchanged.
                val restartDays = preferences.getInt("restart_days", -1)
                val interval = calculateRebootInterval(restartDays)
                // Run the reboot scheduler when online
                RoomAppSync.scheduleReboot(context, interval)
            } else {
                // Remove the scheduled reboot when offline
                RoomAppSync.scheduleReboot(context, -1)
            }
        }.launchIn(viewModelScope)
    }

    val uiState: StateFlow<MainActivityUiState> = combine(
        userDataRepository.userData,
        isSyncing,
        // Emits true after a short delay so the UI does not stay in the loading state
        flow {
            // combine emits nothing until every source has emitted once, so uiState holds its
            // initial Loading value for these three seconds.
            delay(3000)
            emit(true)
        }
    ) { userData, syncStatus, hasBeenOnReady ->
        if (syncStatus == Status.Idle && !hasBeenOnReady) {
            MainActivityUiState.Loading
        } else {
            MainActivityUiState.Success(userData)
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = MainActivityUiState.Loading,
    )

    fun isSyncing(): StateFlow<Status> = isSyncing

    private fun calculateRebootInterval(days: Int): Long {
        if (days == -1) return -1

        val calendar = Calendar.getInstance()
        // Picks minutes after midnight in [120, 240), which is a time from 02:00 to 03:59. For
        // example, 150 gives hour 2 and minute 30, and with days = 1 the target becomes 02:30
        // tomorrow.
        val randomTime = Random.nextInt(2 * 60, 4 * 60)
        calendar.set(Calendar.HOUR_OF_DAY, randomTime / 60)
        calendar.set(Calendar.MINUTE, randomTime % 60)
        calendar.set(Calendar.SECOND, 0)
        calendar.add(Calendar.DAY_OF_YEAR, days)

        val now = System.currentTimeMillis()
        // Milliseconds from now until that target time.
        return calendar.timeInMillis - now
    }

    private fun launchActivityOnDisplay(context: Context, display: Display) {
        val intent = Intent(context, SecondActivity::class.java).apply {
            putExtra("displayId", display.displayId)
            // Needed when context is not an Activity, such as the application context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        val options: Bundle? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ActivityOptions.makeBasic().apply {
                launchDisplayId = display.displayId
            }.toBundle()
        } else {
            // Below API 26 no launch display is requested, and only the displayId extra names the
            // intended display.
            null
        }

        context.startActivity(intent, options)
    }

    fun launchActivityOnAllDisplays(context: Context) {
        val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        // Only displays in the presentation category are targeted.
        val presentationDisplays = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION)

        presentationDisplays?.forEach { display ->
            launchActivityOnDisplay(context, display)
        }
    }
}
