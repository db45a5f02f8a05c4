/*
 * Holds the state of a screen that shows web content. It keeps the start URL, refresh interval,
 * reboot days, PIN, per-display web engine and weekly working hours in the shared preferences from
 * utils, and exposes them as StateFlows that re-read those preferences each time isSyncing emits.
 * Setting displayId drives the sensor side: it hashes the display's MAC address, starts the sensor
 * manager with it, fetches the screen URL and turns matching identify requests into user
 * interaction. Page health reaches isOnline and the loading and retry states through
 * updateJsOnlineStatus and the retry and reload counters, while unenrollment, screenshots and the
 * status JSON go through the Retrofit ApiService, the registered view and the device admin. A
 * single GeckoRuntime is created on the main thread and shared through the companion object.
 */
package no.sollelia

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.zalvomex.IConfigurationManager
import com.zalvomex.IDeviceAdmin
import com.zalvomex.core.data.util.ISensorManager
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.data.util.NetworkMonitor
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.domain.AskPinUseCase
import com.zalvomex.core.domain.LockDeviceUseCase
import com.zalvomex.core.domain.SetSettingsUseCase
import com.zalvomex.core.domain.SetSettingsUseCaseFactory
import com.zalvomex.core.domain.UpdateUiState
import com.zalvomex.params.BuildConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import org.mozilla.geckoview.GeckoRuntime
import org.mozilla.geckoview.GeckoRuntimeSettings
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Hilt supplies the constructor arguments, and the val parameters stay public for callers.
 * Property initializers and both init blocks run in source order. Any member read during
 * construction must therefore stay declared above its users: setSettingsUseCase above the flows
 * taken from it, isSyncing above its mapped flows, and screenSaver and updateUIState above the
 * second init block.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class SolleLiaViewModel @Inject constructor(
    val syncManager: SyncManager,
    private val askPinUseCase: AskPinUseCase,
    val lockDeviceUseCase: LockDeviceUseCase,
    val utils: IUtils,
    private val networkMonitor: NetworkMonitor,
    private val deviceManager: IConfigurationManager,
    val deviceAdmin: IDeviceAdmin,
    private val setSettingsUseCaseFactory: SetSettingsUseCaseFactory,
    private val sensorManager: ISensorManager,
    private val videoCacheServer: VideoCacheServer,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /**
     * Runs once for each ViewModel instance, before any of the property initializers below.
     */
    init {
        // Start the local video cache server
        videoCacheServer.startServer()
    }

    // Append caching parameters to video URLs
    internal fun withVideoCache(link: String): String {
        // An empty link comes back unchanged, so a missing link from ScreenUrlFetch stays ""
        // instead of turning into a bare query string.
        if (link.isEmpty()) return link
        val separator = if (link.contains('?')) '&' else '?'
        return "$link${separator}caching=tizen&cachePort=8765"
    }

    /**
     * Holds the coroutine started by the latest displayId assignment. The screen-URL fetch and the
     * identify collection are both its children, so cancelling it stops both.
     */
    private var identifyJob: Job? = null

    /**
     * Display id this ViewModel serves.
     *
     * Setting it restarts the sensor pipeline for the display's hashed MAC address
     * and replaces the running identify-request collection.
     *
     * Default value is `0`.
     */
    var displayId = 0
        set(value) {
            // The backing field is assigned before the pipeline restarts, so anything that reads
            // displayId (webEngineKey, ScreenUrlFetch, requestUnEnrollFlow) already sees the new
            // display.
            field = value

            // 1) Compute hashed MAC address for current display
            val hash = runCatching {
                utils.generateHash(deviceAdmin.getMacAddress(value))
            }.getOrNull()

            // 2) Start the sensor server for this display
            sensorManager.start(hash)

            // 3) Cancel previous identifyRequests collection (if any)
            identifyJob?.cancel()

            // Example: changing from display 0 to display 1 cancels display 0's collection and
            // starts a new one that matches only display 1's hash.
            if (hash != null) {
                // 4) Start both the hash provider and a new identifyRequests collection
                identifyJob = viewModelScope.launch {
                    // Runs as a sibling because the collect below does not return while its flow
                    // is active. The ScreenResponse is dropped here; what remains is the screen
                    // name that the fetch stores.
                    launch {
                        fetchScreenUrl(hash)
                    }
                    // Requests carrying any other hash are ignored. Each match gets its own child
                    // launch, so the collector is not held up by setUserInteraction.
                    sensorManager.identifyRequests().collect { requestedHash ->
                        if (requestedHash == hash) {
                            // The interaction signal is the same one the 30-minute ticker in init
                            // sends.
                            launch { setUserInteraction(true) }
                        }
                    }
                }
            }
        }

    /**
     * A weak reference, so a destroyed view can still be garbage-collected. takeScreenshot returns
     * quietly when this is unset or the view is gone. The engine chosen here decides which capture
     * path is used.
     */
    private var webViewReference: Pair<WeakReference<View>, WEB_ENGINE>? = null

    /**
     * Built with this ViewModel's scope. It must be initialized before saverWait, screenSaver,
     * updateUIState and the other flows read from it.
     */
    private val setSettingsUseCase: SetSettingsUseCase = setSettingsUseCaseFactory.create(viewModelScope)


    /**
     * Stays subscribed for 5 s after the last collector leaves and starts as Idle. isEnrolled,
     * rebootDays, _refreshFrequency, webEngine and pin map each emission into a fresh preference
     * read, so a sync status change is how saved values reach the UI.
     */
    val isSyncing: StateFlow<Status> = syncManager.isSyncing()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Status.Idle)

    val saverWait = setSettingsUseCase.saverWait

    val screenSaver = setSettingsUseCase.screenSaver


    val dailyWorkingHours = setSettingsUseCase.dailyWorkingHours

    val workingDaysString = setSettingsUseCase.workingDaysString

    /**
     * Toggled only by showSettings() and hideSettings().
     */
    val showSettings = MutableStateFlow(false)

    /**
     * The init block below collects this for the whole life of the ViewModel. WhileSubscribed
     * therefore never stops its upstream while the ViewModel lives.
     */
    val updateUIState = setSettingsUseCase.updateFlow().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = UpdateUiState.Idle
    )

    /**
     * A "store" flavor forces the native engine in getWebEngine and reboot days of -1 in
     * getRebootDays.
     */
    val isStore = BuildConfig.FLAVOR_device.startsWith("store")

    /**
     * setEnrolled writes the flag and requests a sync. The new value shows up here only once
     * isSyncing emits again, and repeated equal reads are dropped.
     */
    val isEnrolled = isSyncing.map { utils.preferences().getBoolean("enrolled", false) }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    /**
     * Read from preferences once, at construction, with "" when no URL is saved. After that, only
     * updateStartUrl changes it.
     */
    private val _startUrl = MutableStateFlow(getUrl() ?: "")
    val startUrl: StateFlow<String> = _startUrl

    /**
     * -1 is both the initial value and the value stored when reboot days are unset.
     */
    val rebootDays = isSyncing.map { getRebootDays() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), -1)

    /**
     * Public even though its name has a leading underscore. Besides feeding refreshFrequency, it
     * is one input to isOnline, so a changed interval restarts the offline timer there.
     */
    val _refreshFrequency = isSyncing.map { getInterval() }
        .distinctUntilChanged()  // Only emit when value changes
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), -1)

    /**
     * Starts as native until the first sync emission runs getWebEngine for the current displayId.
     */
    val webEngine = isSyncing.map { getWebEngine() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), WEB_ENGINE.native)

    // States for JavaScript online status
    private val _jsOnlineStatus = MutableStateFlow<Boolean?>(null)

    // State to track if WebView is currently loading
    private val _isWebViewLoading = MutableStateFlow(true)
    /**
     * Starts true. It becomes false only through setWebViewLoading(false) or an online JS status,
     * and an offline status never sets it back to true.
     */
    val isWebViewLoading: StateFlow<Boolean> = _isWebViewLoading.asStateFlow()

    // State to track retry attempts
    private val _retryCount = MutableStateFlow(0)
    /**
     * Callers increment it. It returns to 0 on resetRetryCount or on any online JS status.
     */
    val retryCount: StateFlow<Int> = _retryCount.asStateFlow()

    // State to track if first JS status has been received
    private val _hasReceivedJsStatus = MutableStateFlow(false)
    /**
     * A one-way latch: the first updateJsOnlineStatus call sets it to true, whether online or
     * offline, and nothing here resets it.
     */
    val hasReceivedJsStatus: StateFlow<Boolean> = _hasReceivedJsStatus.asStateFlow()

    // State to trigger URL reload
    private val _shouldReloadUrl = MutableStateFlow(0)
    /**
     * A counter rather than a flag. A StateFlow ignores a value equal to its current one, so each
     * request needs a new number to emit again.
     */
    val shouldReloadUrl: StateFlow<Int> = _shouldReloadUrl.asStateFlow()

    // StateFlow for refresh frequency display
    val refreshFrequency = _refreshFrequency.map { it.toString() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), getInterval().toString())

    /**
     * Emits a pair of whether the page is online and how many milliseconds it has been offline. A
     * null status, meaning nothing received yet, counts as offline. Every emission of either input
     * restarts the inner flow, so a refresh-interval change while offline resets the elapsed time
     * to 0. Example: an offline page emits (false, 0), then (false, 60000) a minute later, and so
     * on. A later online status emits (true, 0).
     */
    val isOnline = combine(
        _jsOnlineStatus,
        _refreshFrequency
    ) { jsOnline, _ -> jsOnline }
        .flatMapLatest { jsOnline ->
            flow {
                // Both null and false fall through to the offline branch.
                if (jsOnline == true) {
                    emit(true to 0L)
                } else {
                    // Report how long the page has been offline
                    val offlineSince = System.currentTimeMillis()
                    // The loop ends only when flatMapLatest cancels it on a new upstream value or
                    // when collection stops. Values are compared in whole minutes, so 59999 ms
                    // counts the same as 0.
                    while (true) {
                        emit(false to (System.currentTimeMillis() - offlineSince))
                        delay(60_000L)
                    }
                }
            }
        }
        // Same status within the same minute counts as unchanged
        .distinctUntilChanged { old, new ->
            old.first == new.first && old.second / 60000L == new.second / 60000L
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = false to 0L // Default: offline, no elapsed time
        )

    /**
     * A cold flow that emits once immediately and then once every period milliseconds until its
     * collector is cancelled.
     */
    fun tickFlow(period: Long): Flow<Unit> = flow {
        while (true) {
            emit(Unit)
            delay(period)
        }
    }


    /**
     * This block runs after screenSaver and updateUIState are initialized, which the two
     * collectors below need.
     */
    init {
        // Every 30 minutes, signal user interaction while the screen saver is enabled
        viewModelScope.launch {
            // combine emits whenever either input emits. An enabled screen saver therefore signals
            // interaction at construction, every 30 minutes after that, and again whenever
            // screenSaver switches back to true.
            tickFlow(TimeUnit.MINUTES.toMillis(30))
                .combine(screenSaver) { _, enabled ->
                    if (enabled) {
                        true to Unit
                    }
                    else {
                        false to Unit
                    }
                }
                .collect { (shouldRefresh, _) ->
                    if (shouldRefresh) {
                        setUserInteraction(true)
                    }
                }
        }

        // Track update UI state changes
        viewModelScope.launch {
            // This collector never ends, so each LatestVersion emission calls the lock use case.
            updateUIState.collect { state ->
                if (state is UpdateUiState.LatestVersion) {
                    lockDeviceUseCase(15000L)
                }
            }
        }
    }

    /**
     * The Elvis operator covers a stored null. Together with getPIN's own default, an unset PIN
     * reads as "0000".
     */
    val pin = isSyncing.map { getPIN() ?: "0000" }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "0000")

    val pinEntered = askPinUseCase.pinEntered

    /**
     * Mapping: with no event the state is Idle; with an event and a true match it is Success; with
     * an event and a false or null match it is AskPin. askPin() sets the event flag.
     */
    val goToSettingsUiState = combine(
        askPinUseCase.eventOccurred,
        askPinUseCase.pinMatchResult
    ) { eventOccurred, pinMatchResult -> eventOccurred to pinMatchResult }
        .flatMapLatest { (eventOccurred, pinMatchResult) ->
            flowOf(
                when {
                    !eventOccurred -> GoToSettingsUiState.Idle
                    pinMatchResult == true -> GoToSettingsUiState.Success
                    else -> GoToSettingsUiState.AskPin
                }
            )
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), GoToSettingsUiState.Idle)


    /**
     * Full request and response bodies are logged only in DEBUG builds.
     */
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level =
            if (BuildConfig.DEBUG)
                HttpLoggingInterceptor.Level.BODY
            else HttpLoggingInterceptor.Level.NONE
    }
    /**
     * The interceptor is added only in DEBUG, so release builds use a client with no interceptors.
     */
    private val okHttpClient = OkHttpClient.Builder().apply {
        if (BuildConfig.DEBUG)
            addInterceptor(loggingInterceptor)
    }.build()

    /**
     * serializeNulls makes request bodies send null fields as JSON null instead of leaving them
     * out.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(BuildConfig.url2)
        .client(okHttpClient)
        .addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder()
                    .serializeNulls()
                    .create()
            )
        )
        .build()

    /**
     * Both requestUnEnrollFlow and ScreenUrlFetch use this service.
     */
    val apiService = retrofit.create(ApiService::class.java)

    /**
     * Setting it to true makes unEnrollUIState switch to requestUnEnrollFlow. That flow's finally
     * block sets it back to false, which returns the state to Idle.
     */
    private val unEnrollEventOccurred = MutableStateFlow(false)

    // UI State for unenrollment
    val unEnrollUIState: StateFlow<UnEnrollState> = unEnrollEventOccurred
        .flatMapLatest { event -> if (event) requestUnEnrollFlow() else flowOf(UnEnrollState.Idle) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UnEnrollState.Idle)

    // Starts the unenroll request
    fun requestUnEnroll() {
        // While a request is running, the flag is already true. A repeat call writes an equal
        // value, which the StateFlow ignores, so no second request starts. The flow also runs only
        // while unEnrollUIState has a collector.
        unEnrollEventOccurred.value = true
    }

    fun setUserInteraction(value: Boolean) {
        setSettingsUseCase.setUserInteraction(value)
    }

    /**
     * Replaces any previously registered view.
     */
    fun setWebView(view: View, engine: WEB_ENGINE) {
        webViewReference = WeakReference(view) to engine
    }

    /**
     * Moves goToSettingsUiState out of Idle, to AskPin or Success depending on the current match
     * result.
     */
    fun askPin() {
        askPinUseCase.eventOccurred.value = true
    }

    fun showSettings() {
        showSettings.value = true
    }

    fun hideSettings() {
        showSettings.value = false
    }

    fun updateApplication() {
        setSettingsUseCase.updateApplication()
    }

    fun exitToAndroid(context: Context) {
        setSettingsUseCase.exitToAndroid(context)
    }

    fun onUpdateChecked() {
        setSettingsUseCase.onUpdateChecked()
    }

    /**
     * Unlike the other update methods, this one requests no sync. The new URL goes straight into
     * _startUrl after it is saved.
     */
    fun updateStartUrl(newUrl: String) {
        viewModelScope.launch {
            saveUrl(newUrl)
            _startUrl.value = newUrl
        }
    }

    /**
     * Each update method saves first and then requests a sync. The resulting isSyncing emission is
     * what makes the mapped flows read the new value.
     */
    fun updateRebootDays(newDays: Int) {
        viewModelScope.launch {
            saveRestartDays(newDays)
            syncManager.requestSync(null)
        }
    }

    // Update refresh interval
    fun updateRefreshFrequency(newFrequency: String) {
        viewModelScope.launch {
            // Text that is not a number is stored as -1, the same value as unset. For example "12"
            // is stored as 12, and "abc" or "" as -1.
            saveInterval(newFrequency.toIntOrNull() ?: -1)
            syncManager.requestSync(null)
        }
    }

    fun updatePin(newPin: String) {
        viewModelScope.launch {
            savePIN(newPin)
            syncManager.requestSync(null)
        }
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    fun saveUrl(url: String) {
        utils.preferences().edit()
            .putString("start_url", url)
            .apply()
    }

    fun getUrl(): String? {
        return utils.preferences().getString("start_url", null)
    }

    fun saveInterval(hours: Int) {
        utils.preferences().edit()
            .putInt("refresh", hours)
            .apply()
    }

    /**
     * Returns -1 when no interval has been saved.
     */
    fun getInterval(): Int {
        return utils.preferences().getInt("refresh", -1)
    }

    /**
     * Key used in SharedPreferences to store the per‑display web engine:
     * - Display 0: "web_engine"
     * - Other displays: "web_engine_<displayId>"
     */
    private val webEngineKey: String
        get() = if (displayId == 0) "web_engine" else "web_engine_$displayId"

    /**
     * Checks run in a fixed order: a store flavor gives native, API levels below 28 give gecko,
     * and otherwise the per-display preference is used, with "native" as the default. The stored
     * name must match a WEB_ENGINE constant exactly, because valueOf throws
     * IllegalArgumentException for any other string.
     */
    fun getWebEngine(): WEB_ENGINE {
        if (isStore) {
            return WEB_ENGINE.native
        } else if (Build.VERSION.SDK_INT < 28) {
            return WEB_ENGINE.gecko
        }

        val engineName = utils.preferences().getString(webEngineKey, "native")
        val webEngine = engineName?.let { WEB_ENGINE.valueOf(it) } ?: WEB_ENGINE.native

        Log.i("LSStatus", "ENGINE | display=$displayId | engine=$webEngine")

        return webEngine
    }

    fun savePIN(pin: String) {
        utils.preferences().edit()
            .putString("pin", pin)
            .apply()
    }

    /**
     * A null from this getter would need a null stored under "pin", not a missing key.
     */
    fun getPIN(): String? {
        return utils.preferences().getString("pin", "0000")
    }

    fun saveRestartDays(days: Int) {
        utils.preferences().edit()
            .putInt("restart_days", days)
            .apply()
    }

    /**
     * A store build always returns -1, whatever is saved.
     */
    fun getRebootDays(): Int {
        return if (isStore) -1
        else utils.preferences().getInt("restart_days", -1)
    }

    // Functions for JavaScript online status
    fun updateJsOnlineStatus(online: Boolean) {
        Log.d("SolleLiaViewModel", "Updating JS online status: $online")
        // This also feeds isOnline, where a change restarts its inner flow.
        _jsOnlineStatus.value = online

        // Remember that the first JS status has arrived
        if (_hasReceivedJsStatus.value != true) {
            _hasReceivedJsStatus.value = true
            Log.d("SolleLiaViewModel", "First JS status received, stopping URL reloads")
        }

        // An online status means the WebView finished loading
        if (online) {
            _isWebViewLoading.value = false
            _retryCount.value = 0 // Reset retry count when JS responds successfully
        }
    }

    fun setWebViewLoading(isLoading: Boolean) {
        _isWebViewLoading.value = isLoading
    }

    // Increment retry count
    fun incrementRetryCount() {
        // Read and write happen as two separate steps. Concurrent callers would need the StateFlow
        // update function to avoid losing increments.
        _retryCount.value = _retryCount.value + 1
    }

    // Method to reset retry count
    fun resetRetryCount() {
        _retryCount.value = 0
    }

    // Method to trigger URL reload
    fun triggerUrlReload() {
        // Example: two calls in a row move the value 0 → 1 → 2, and each one reaches collectors.
        _shouldReloadUrl.value = _shouldReloadUrl.value + 1
        Log.d("SolleLiaViewModel", "Triggering URL reload: ${_shouldReloadUrl.value}")
    }

    fun setPinEntered(data: String) {
        askPinUseCase.setPinEntered(data)
    }

    fun checkPin() {
        askPinUseCase.checkPin("pin", "0000")
    }

    fun dismissCreateMeeting() {
        askPinUseCase.dismissCreateMeeting()
    }


    /**
     * Emits Loading, waits 200 ms, hashes the MAC address of the current displayId and calls
     * unEnroll with both values. A successful response gives Success. Any exception from the
     * lookup, hashing or call becomes an Error with its message.
     */
    internal fun requestUnEnrollFlow(): Flow<UnEnrollState> = flow {
        emit(UnEnrollState.Loading)

        try {
            // Add small delay to show loading state to user
            delay(200)

            // Make unenroll request
            val macAddress = deviceAdmin.getMacAddress(displayId)
            val generatedToken = utils.generateHash(macAddress)

            val response = apiService.unEnroll(macAddress, generatedToken)

            if (response.isSuccessful) {
                emit(UnEnrollState.Success)
            } else {
                // When the HTTP message is empty, the status code is used instead. For example, an
                // empty message with code 500 gives "Unenroll failed: 500".
                val errorMessage = response.message().ifEmpty { response.code().toString() }
                emit(UnEnrollState.Error("Unenroll failed: $errorMessage"))
            }
        } catch (e: Exception) {
            emit(UnEnrollState.Error(e.message ?: "Unknown error"))
        } finally {
            // Always reset the event after a short pause
            delay(2000)
            // The last step after the 2 s pause. It makes unEnrollUIState return to Idle and lets
            // requestUnEnroll start a new request.
            unEnrollEventOccurred.value = false
        }
    }

    /**
     * A day missing from the schedule is stored like a wholeDay day, from "00:00" to "23:59"
     * through getEndMinutes. It is still left out of the working-days list that setSettings
     * builds.
     */
    private fun getStartMinutes(day: Day?): Long {
        val source = if (day == null || day.wholeDay) "00:00" else day.on
        return utils.convertTimeToMinutes(source, 8 * 60 + 30)
    }

    private fun getEndMinutes(day: Day?): Long {
        val source = if (day == null || day.wholeDay) "23:59" else day.off
        return utils.convertTimeToMinutes(source, 17 * 60)
    }

    /**
     * Reported as browserVersion by getScreenStatus. It stays "NA" until setWebVersion is called.
     */
    private var webVersion = "NA"
    fun setWebVersion(version: String) {
        webVersion = version
    }

    /**
     * Gson does not enforce Kotlin's non-null types. A missing schedule therefore throws
     * NullPointerException at the first schedule access, and a missing pin is written as null,
     * which removes the key so getPIN falls back to "0000". Any parse or write failure is printed
     * and skipped.
     */
    fun setSettings(settingsStr: String) {
        try {
            val appSettings = Gson().fromJson(settingsStr, LSSettings::class.java)
            // Captured once for the log line below. webEngineKey still reads the property itself.
            val displayId = displayId
            val webEngine = getWebEngine()

            Log.i("LSStatus", "SETTINGS | display=${displayId} | currentEngine=$webEngine | newEngine=${appSettings.deviceEngine} | settingsId=${appSettings.id}")


            // Days are added in the order Su to Sa. For example, a schedule with only Mo and Fr
            // gives "MO,FR".
            val daysList = mutableListOf<String>()
            if (appSettings.schedule.Su != null) daysList.add("SU")
            if (appSettings.schedule.Mo != null) daysList.add("MO")
            if (appSettings.schedule.Tu != null) daysList.add("TU")
            if (appSettings.schedule.We != null) daysList.add("WE")
            if (appSettings.schedule.Th != null) daysList.add("TH")
            if (appSettings.schedule.Fr != null) daysList.add("FR")
            if (appSettings.schedule.Sa != null) daysList.add("SA")

            // With no days, the string is empty and is stored as null, which removes the
            // working-days key.
            val workingDays = daysList.joinToString(",")

            // One editor carries every key, so the whole settings set is applied together in a
            // single apply().
            utils.preferences().edit()
                .putInt("refresh", appSettings.refreshHours ?: -1)
                .putInt("restart_days", appSettings.rebootDays ?: -1)
                .putString(webEngineKey, appSettings.deviceEngine?.name)
                .putString("pin", appSettings.pin)
                .putString("no.loopmeeting.working_days", workingDays.ifEmpty { null })
                .putLong(
                    "no.loopmeeting.working_hours_start_MONDAY",
                    getStartMinutes(appSettings.schedule.Mo)
                )
                .putLong("no.loopmeeting.working_hours_end_MONDAY", getEndMinutes(appSettings.schedule.Mo))
                .putLong(
                    "no.loopmeeting.working_hours_start_TUESDAY",
                    getStartMinutes(appSettings.schedule.Tu)
                )
                .putLong("no.loopmeeting.working_hours_end_TUESDAY", getEndMinutes(appSettings.schedule.Tu))
                .putLong(
                    "no.loopmeeting.working_hours_start_WEDNESDAY",
                    getStartMinutes(appSettings.schedule.We)
                )
                .putLong(
                    "no.loopmeeting.working_hours_end_WEDNESDAY",
                    getEndMinutes(appSettings.schedule.We)
                )
                .putLong(
                    "no.loopmeeting.working_hours_start_THURSDAY",
                    getStartMinutes(appSettings.schedule.Th)
                )
                .putLong(
                    "no.loopmeeting.working_hours_end_THURSDAY",
                    getEndMinutes(appSettings.schedule.Th)
                )
                .putLong("no.loopmeeting.working_hours_start_FRIDAY", getStartMinutes(appSettings.schedule.Fr))
                .putLong("no.loopmeeting.working_hours_end_FRIDAY", getEndMinutes(appSettings.schedule.Fr))
                .putLong(
                    "no.loopmeeting.working_hours_start_SATURDAY",
                    getStartMinutes(appSettings.schedule.Sa)
                )
                .putLong(
                    "no.loopmeeting.working_hours_end_SATURDAY",
                    getEndMinutes(appSettings.schedule.Sa)
                )
                .putLong("no.loopmeeting.working_hours_start_SUNDAY", getStartMinutes(appSettings.schedule.Su))
                .putLong("no.loopmeeting.working_hours_end_SUNDAY", getEndMinutes(appSettings.schedule.Su))
                .apply()

            // Requested after the write so the flows mapped from isSyncing re-read the new values.
            syncManager.requestSync(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The new flag reaches isEnrolled only once the requested sync makes isSyncing emit.
     */
    fun setEnrolled(enrolled: Boolean) {
        try {
            utils.preferences().edit().putBoolean("enrolled", enrolled).apply()
            syncManager.requestSync(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any exception from the device admin is printed and not passed on.
     */
    fun reboot() {
        try {
            deviceAdmin?.reboot(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the Default dispatcher and switches to Main only to draw. The gecko path creates and
     * draws on Main. Below API 26 it uses the drawing cache. Otherwise it creates the bitmap off
     * the main thread and draws on Main, falling back to the cache on any Throwable. A null bitmap
     * is thrown as an exception and ends up only in the log.
     */
    fun takeScreenshot() {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                // Returns quietly when no view is registered or the view has been collected.
                val (webViewRef, engine) = webViewReference ?: return@launch
                val webView = webViewRef.get() ?: return@launch

                val bitmap = when {
                    // For a zero-width or zero-height view, createBitmap throws
                    // IllegalArgumentException. On this path nothing catches it before the outer
                    // catch, so only a log line results.
                    engine == WEB_ENGINE.gecko -> {
                        withContext(Dispatchers.Main) {
                            Bitmap.createBitmap(
                                webView.width,
                                webView.height,
                                Bitmap.Config.ARGB_8888
                            ).also { webView.draw(Canvas(it)) }
                        }
                    }

                    android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O -> {
                        fallbackToDrawingCache(webView)
                    }

                    else -> {
                        // Here the same failure is caught and sent to the drawing-cache fallback
                        // instead.
                        try {
                            val result = Bitmap.createBitmap(
                                webView.width,
                                webView.height,
                                Bitmap.Config.ARGB_8888
                            )
                            withContext(Dispatchers.Main) {
                                webView.draw(Canvas(result))
                            }
                            result
                        } catch (e: Throwable) {
                            Log.e("TEST333", "Bitmap creation failed: ${e.message}")
                            fallbackToDrawingCache(webView)
                        }
                    }
                } ?: throw Exception("Bitmap creation failed")

                // Scale down bitmap for web engines
                val finalProcessedBitmap = scaleBitmapAndRecycle(bitmap)

                // Encode the scaled bitmap
                val base64Image = withContext(Dispatchers.IO) {
                    val stream = ByteArrayOutputStream()
                    // JPEG at quality 80 with NO_WRAP Base64, so the encoded string has no line
                    // breaks.
                    finalProcessedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
                    Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
                }

                if (base64Image == null) {
                    throw Exception("Bitmap creation failed")
                }

                // Receives the quarter-size bitmap, not the encoded string.
                takeScreenshotUpload(finalProcessedBitmap)
            } catch (e: Exception) {
                Log.e("TEST333", "Screenshot failed: ${e.message}")
            }
        }
    }

    /**
     * Formats the current instant in the device's default zone, to the millisecond and with no
     * zone offset in the output.
     */
    internal fun formatCurrentTimestamp(): String {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")
            .withZone(ZoneId.systemDefault())
            .format(Instant.now())
    }

    /**
     * Enables the cache, builds it and copies it. The copy matters because disabling the cache
     * releases the view's own bitmap. Returns null when the cache is null or anything throws.
     */
    @Suppress("DEPRECATION")
    private suspend fun fallbackToDrawingCache(webView: View): Bitmap? {
        return try {
            withContext(Dispatchers.Main) {
                webView.isDrawingCacheEnabled = true
                webView.buildDrawingCache()
                val cache = webView.drawingCache?.let { Bitmap.createBitmap(it) }
                webView.isDrawingCacheEnabled = false
                cache
            }
        } catch (e: Throwable) {
            Log.e("TEST333", "Fallback drawing cache failed: ${e.message}")
            null
        }
    }

    /**
     * Integer division to a quarter of each side, for example 1920x1080 to 480x270. A side under 4
     * px becomes 0 and createScaledBitmap throws. The input is recycled, so callers must not use
     * it after this call.
     */
    private fun scaleBitmapAndRecycle(finalProcessedBitmap: Bitmap): Bitmap {
        val scaledBitmap = Bitmap.createScaledBitmap(
            finalProcessedBitmap,
            finalProcessedBitmap.width / 4,
            finalProcessedBitmap.height / 4,
            true
        )
        finalProcessedBitmap.recycle()
        return scaledBitmap
    }

    /**
     * Runs on the IO dispatcher. A null hash makes ScreenUrlFetch hash the current display's MAC
     * address itself, and errors from the call reach the caller.
     */
    suspend fun fetchScreenUrl(hash: String? = null): ScreenResponse {
        return withContext(Dispatchers.IO) {
            ScreenUrlFetch(hash).fetch()
        }
    }

    /**
     * Builds the device status as a JSON string. Any exception, including the !! on the window
     * service, turns into "{}".
     */
    fun getScreenStatus(): String {
        try {
            val androidVersion = Build.VERSION.RELEASE
            val serialNumber = deviceAdmin.getSerialNumber()
            val ipAddress = deviceAdmin.ipAddress
            val macAddress = deviceAdmin.getMacAddress(displayId)
            val appVersion = getAppVersionName()
            val jsonObject = JSONObject()
            jsonObject.put("androidVersion", androidVersion)
            jsonObject.put("browserVersion", webVersion)
            jsonObject.put("serialNumber", serialNumber)
            jsonObject.put("ip", ipAddress)
            jsonObject.put("mac", macAddress)
            jsonObject.put("appVersion", appVersion)
            jsonObject.put("manufacture", Build.MANUFACTURER)
            jsonObject.put("brand", Build.BRAND)
            jsonObject.put("model", Build.MODEL)
            jsonObject.put("product", Build.PRODUCT)
            jsonObject.put("hardware", Build.HARDWARE)
            // From API 30 the size comes from the current window bounds. Older versions read the
            // default display's metrics.
            val screenResolution = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                val windowMetrics = context.getSystemService(WindowManager::class.java)!!.currentWindowMetrics
                val bounds = windowMetrics.bounds
                "${bounds.width()}x${bounds.height()}"
            } else {
                val displayMetrics = android.util.DisplayMetrics()
                @Suppress("DEPRECATION")
                (context.getSystemService("window") as android.view.WindowManager).defaultDisplay.getMetrics(displayMetrics)
                "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}"
            }
            jsonObject.put("screenResolution", screenResolution)
            jsonObject.put("type", "android")
            
            Log.d("TEST333", jsonObject.toString())
            return jsonObject.toString()
            
        } catch (e: Exception) {
            e.printStackTrace()
            return "{}"
        }
    }
    fun getScreenName(): String? {
        return utils.preferences().getString("screen_name", null)
    }

    fun setScreenName(name: String) {
        utils.preferences().edit().putString("screen_name", name).apply()
    }

    /**
     * A missing package gives "Unknown". A null versionName becomes the string "null" through
     * toString().
     */
    fun getAppVersionName(): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            "Unknown"
        }
    }

    // GeckoViewFragment integration
    val geckoRuntime: GeckoRuntime by lazy {
        // The first access on any instance runs obtainGeckoRuntime. Later instances get the shared
        // runtime.
        obtainGeckoRuntime(context)
    }

    /**
     * Double-checked locking: the volatile read skips the lock once the runtime exists, and the
     * second check inside the lock stops two threads from both creating one. Off the main thread,
     * the caller posts creation to the main looper and blocks until it completes.
     */
    private fun obtainGeckoRuntime(context: Context): GeckoRuntime {
        sharedGeckoRuntime?.let { return it }

        return synchronized(runtimeLock) {
            sharedGeckoRuntime?.let { return@synchronized it }

            val runtime = if (Looper.myLooper() == Looper.getMainLooper()) {
                createGeckoRuntime(context)
            } else {
                val latch = CountDownLatch(1)
                // Written on the main thread and read after await(). The latch's countDown/await
                // pair makes that write visible here.
                var runtimeRef: GeckoRuntime? = null
                Handler(Looper.getMainLooper()).post {
                    runtimeRef = createGeckoRuntime(context)
                    latch.countDown()
                }
                try {
                    latch.await()
                } catch (interrupted: InterruptedException) {
                    // The interrupt flag is restored before the failure is thrown, so callers up
                    // the stack can still see it.
                    Thread.currentThread().interrupt()
                    throw IllegalStateException("Interrupted while waiting for GeckoRuntime initialization", interrupted)
                }
                runtimeRef ?: throw IllegalStateException("Failed to initialize GeckoRuntime on main thread")
            }

            sharedGeckoRuntime = runtime
            runtime
        }
    }

    /**
     * Enables JavaScript and console output. If a runtime already exists in the process, create
     * throws IllegalStateException and the default runtime is returned instead.
     */
    private fun createGeckoRuntime(context: Context): GeckoRuntime {
        val settings = GeckoRuntimeSettings.Builder()
            .javaScriptEnabled(true)
            .consoleOutput(true)
            .build()
        return try {
            GeckoRuntime.create(context, settings)
        } catch (alreadyInitialized: IllegalStateException) {
            GeckoRuntime.getDefault(context)
        }
    }

    /**
     * on and off are times of day passed to convertTimeToMinutes. They are ignored when wholeDay
     * is true.
     */
    data class Day(
        @SerializedName("on") val on: String,
        @SerializedName("off") val off: String,
        @SerializedName("wholeDay") val wholeDay: Boolean
    )

    /**
     * Parsed from the settings JSON by setSettings. The non-null types are only declarations, and
     * Gson can still leave these fields null.
     */
    data class LSSettings(
        @SerializedName("id") val id: Int?,
        @SerializedName("pin") val pin: String,
        @SerializedName("rebootDays") val rebootDays: Int?,
        @SerializedName("refreshHours") val refreshHours: Int?,
        @SerializedName("deviceEngine") val deviceEngine: WEB_ENGINE?,
        @SerializedName("schedule") val schedule: Schedule
    )

    /**
     * A null day means that day is not a working day. It still gets 00:00–23:59 hours stored.
     */
    data class Schedule(
        @SerializedName("Su") val Su: Day?,
        @SerializedName("Mo") val Mo: Day?,
        @SerializedName("Tu") val Tu: Day?,
        @SerializedName("We") val We: Day?,
        @SerializedName("Th") val Th: Day?,
        @SerializedName("Fr") val Fr: Day?,
        @SerializedName("Sa") val Sa: Day?,
    )

    /**
     * Static state, so every ViewModel instance in the process sees the same runtime and lock.
     */
    companion object {
        // One GeckoRuntime is shared by all instances
        @Volatile
        private var sharedGeckoRuntime: GeckoRuntime? = null
        private val runtimeLock = Any()
    }

    /**
     * Suspends for as long as the connection flow for this sensor hash stays active, passing each
     * value to PresenceOnConnect.
     */
    inner class ConnectionWatch(private val sensorHash: String) {
        suspend fun watch(scope: CoroutineScope) {
            sensorManager.isConnected(sensorHash).collect(PresenceOnConnect(scope, sensorHash))
        }
    }
    /**
     * Acts only on true values, and only when a non-blank screen name is stored. Failures from
     * reportPresence are swallowed.
     */
    inner class PresenceOnConnect(private val scope: CoroutineScope, private val sensorHash: String) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (!value) return
            val screen = getScreenName()?.takeIf { it.isNotBlank() } ?: return
            Log.d("SensorEnroll", "connected -> reporting screen name '$screen'")
            runCatching { sensorManager.reportPresence(sensorHash, screen) }
        }
    }
    /**
     * Ignores requests for any other hash. When no screen name is stored yet, it logs a warning
     * and reports nothing.
     */
    inner class IdentifyCollector(private val sensorHash: String, private val scope: CoroutineScope) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            if (value != sensorHash) return
            val screen = getScreenName()?.takeIf { it.isNotBlank() } ?: run {
                Log.w("SensorEnroll", "identify requested but no screen name yet")
                return
            }
            Log.d("SensorEnroll", "identify -> reporting screen name '$screen'")
            runCatching { sensorManager.reportPresence(sensorHash, screen) }
        }
    }
    /**
     * Checked, LatestVersion and Error all acknowledge the check through onUpdateChecked. Idle and
     * Loading do nothing.
     */
    inner class UpdateStateCollector : FlowCollector<UpdateUiState> {
        override suspend fun emit(value: UpdateUiState) {
            when (value) {
                is UpdateUiState.Idle -> {}
                is UpdateUiState.Loading -> {}
                is UpdateUiState.Checked -> setSettingsUseCase.onUpdateChecked()
                is UpdateUiState.LatestVersion -> setSettingsUseCase.onUpdateChecked()
                is UpdateUiState.Error -> setSettingsUseCase.onUpdateChecked()
            }
        }
    }
    /**
     * Returns the flag and ignores the Unit, the same shape as a combine of a tick flow with a
     * Boolean flow.
     */
    class FlagSelector { fun select(v: Unit, flag: Boolean): Boolean = flag }
    /**
     * Pairs the two values in the order given.
     */
    class SettingsStatePair { fun combine(a: Boolean, b: Boolean?): Pair<Boolean, Boolean?> = Pair(a, b) }
    /**
     * Takes a screenshot for every false value and does nothing for true.
     */
    inner class ScreenshotOnLoss : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (!value) takeScreenshot()
        }
    }
    /**
     * Resolves this display's screen URL. On success it returns the name and the cache-wrapped
     * link. On 404 it also reports whether the device already exists. Any other error code gives
     * empty strings and the code.
     */
    inner class ScreenUrlFetch(private val hash: String?) {
        suspend fun fetch(): ScreenResponse {
            // Without a supplied hash, it hashes the MAC address of whatever displayId is current
            // when fetch runs.
            val h = hash ?: utils.generateHash(deviceAdmin.getMacAddress(displayId))
            val response = apiService.getScreenUrl(h)
            return if (response.isSuccessful) {
                // The stored screen name changes only when the body carries a name; the presence reports read
                // it later.
                response.body()?.name?.let { n -> setScreenName(n) }
                val name = response.body()?.name ?: ""
                val link = response.body()?.link ?: ""
                // A missing link stays "" because withVideoCache leaves empty strings unchanged.
                ScreenResponse(name, withVideoCache(link), response.code())
            } else {
                if (response.code() == 404) {
                    // The error body tells whether the device is already registered
                    val exists = try {
                        val errBody = response.errorBody()?.string()
                        // The error body can be read once only. Example:
                        // {"data":{"deviceExists":true}} gives true, while a missing key,
                        // non-Boolean value or unparsable body gives false.
                        val map = Gson().fromJson(errBody, Map::class.java) as? Map<String, Any?>
                        (map?.get("data") as? Map<String, Any?>)?.get("deviceExists") as? Boolean ?: false
                    } catch (e: Exception) {
                        false
                    }
                    ScreenResponse("", "", response.code(), exists)
                } else {
                    ScreenResponse("", "", response.code())
                }
            }
        }
    }
    /**
     * Copies the view's drawing cache synchronously. Unlike fallbackToDrawingCache it does not
     * switch threads, so callers must already be on the view's thread.
     */
    class DrawingCacheFallback(private val webView: View) {
        fun capture(): Bitmap {
            webView.isDrawingCacheEnabled = true
            val bmp = Bitmap.createBitmap(webView.drawingCache)
            webView.isDrawingCacheEnabled = false
            return bmp
        }
    }
}
