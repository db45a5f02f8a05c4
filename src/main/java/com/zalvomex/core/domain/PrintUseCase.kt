/*
 * Turns the current visit into a visitor label or a parking permit bitmap and sends it as raw
 * raster data to a USB label printer. printLabel and printParkingPermit each enqueue at most one
 * job per instance, and processPrintQueue dispatches queued jobs one at a time on
 * applicationScope. testPrinter finds a matching USB device and, if needed, asks for permission by
 * broadcast before running startPrint on the IO dispatcher. startPrint draws and rotates the
 * image, picks an encoder by vendor id, publishes the outcome on printState, and then frees the
 * busy flag and drains the queue again. printQueueLock guards the queue and the busy flag, which
 * every callback path shares.
 */
package com.zalvomex.core.domain

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbManager
import android.os.Build
import android.util.Log
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.zalvomex.core.data.repository.VisitEmployeeRepository
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.data.util.SyncCommand
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.model.data.VisitResource
import com.zalvomex.feature.translation.loopvisit.R
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

/**
 * When isPrinterEnabled is false, every job ends in Idle without touching USB. parkingPermitLabel
 * supplies the permit footer, and null gives an empty footer. visitInfo feeds both label layouts
 * and the tenant lookup done after a permit prints.
 */
class PrintUseCase @Inject constructor(
    private val visitInfo: VisitResource,
    val applicationScope: CoroutineScope,
    private val isPrinterEnabled: Boolean,
    private val parkingPermitLabel: String?,
    private val utils: IUtils,
    @ApplicationContext private val context: Context,
    private val syncManager: SyncManager,
    private val visitEmployeeRepository: VisitEmployeeRepository
) {
    /**
     * Becomes true after a successful permit print or a call to cancelParkingPermit, and this
     * class never sets it back to false.
     */
    val parkingPermitPrinted = MutableStateFlow(false)
    /**
     * A queued request, where parking selects the permit layout over the visitor label; timestamp
     * defaults to the moment the job is created.
     */
    private data class PrintJob(
        val parking: Boolean,
        val timestamp: Long = System.currentTimeMillis()
    )

    /**
     * FIFO order: jobs are appended at the end and processPrintQueue takes index 0, so the oldest
     * job runs first.
     */
    private val printQueue = mutableListOf<PrintJob>()
    /**
     * Guards printQueue and every write of isPrinting, so the busy check and the job claim cannot
     * interleave across threads.
     */
    private val printQueueLock = Any()
    /**
     * True from the moment a job is claimed until startPrint's finally block or finishWithoutPrint
     * clears it.
     */
    private val isPrinting = MutableStateFlow(false)

    /**
     * Starts Idle, turns Printing as soon as a job is queued, and ends in Success, Error or Idle
     * depending on how the job finishes.
     */
    private val _printState = MutableStateFlow<PrintState>(PrintState.Idle)
    val printState: StateFlow<PrintState> = _printState.asStateFlow()
    /**
     * One-shot guards: once set, later printLabel or printParkingPermit calls on this instance
     * return at once, and nothing here resets them.
     */
    private val hasPrintedLabel = MutableStateFlow(false)
    private val hasPrintedPermit = MutableStateFlow(false)

    fun printParkingPermit() {
        android.util.Log.d("PrinterTest", "printParkingPermit() called")

        // Prevent multiple permit prints from the same PrintUseCase instance
        if (hasPrintedPermit.value) {
            android.util.Log.d("PrinterTest", "Parking permit already printed in this session, skipping")
            return
        }

        android.util.Log.d("PrinterTest", "Creating parking permit print job")
        // The flag is set before the job is queued, so a second call returns early even while the
        // first job still waits in the queue.
        hasPrintedPermit.value = true
        synchronized(printQueueLock) {
            printQueue.add(PrintJob(parking = true))
        }
        // Printing is published at once, even when another job is still running and this one only
        // waits in the queue.
        _printState.value = PrintState.Printing
        android.util.Log.d("PrinterTest", "Parking permit added to print queue, queue size: ${printQueue.size}")
        // If a job is already active, this returns at once; the queued permit is picked up later
        // when startPrint's finally block drains the queue.
        processPrintQueue()
    }

    fun cancelParkingPermit() {
        // Marks the permit as handled without printing; it leaves the queue and hasPrintedPermit
        // untouched, so a later printParkingPermit can still print.
        this.parkingPermitPrinted.value = true
    }

    /**
     * Same path as printParkingPermit with parking=false: a one-shot guard, a queued job, Printing
     * state, then a dispatch attempt.
     */
    fun printLabel() {
        if (hasPrintedLabel.value) {
            return
        }
        hasPrintedLabel.value = true
        synchronized(printQueueLock) {
            printQueue.add(PrintJob(parking = false))
        }
        _printState.value = PrintState.Printing
        processPrintQueue()
    }

    /**
     * Dispatches at most one job at a time. The busy check, the claim of isPrinting and the
     * removal of the oldest job all happen under one lock, so two callers cannot start two jobs.
     * isPrinting is cleared in startPrint's finally block, which then waits two seconds and
     * calls this again to drain the queue, or by finishWithoutPrint when a job ends unprinted.
     */
    private fun processPrintQueue() {
        android.util.Log.d("PrinterTest", "processPrintQueue() called, isPrinting=${isPrinting.value}, queue size=${printQueue.size}")
        val nextJob = synchronized(printQueueLock) {
            // synchronized is inline, so these returns leave processPrintQueue itself and release
            // the lock on the way out.
            if (isPrinting.value) {
                android.util.Log.d("PrinterTest", "Already printing, skipping queue processing")
                return
            }

            if (printQueue.isEmpty()) {
                android.util.Log.d("PrinterTest", "Print queue is empty")
                return
            }

            isPrinting.value = true
            // The claim and the removal happen inside the same lock as the busy check, so each job
            // is dispatched exactly once.
            printQueue.removeAt(0)
        }
        android.util.Log.d("PrinterTest", "Processing next job from queue: parking=${nextJob.parking}")
        // This coroutine only chooses the path; the USB transfer itself runs in a separate IO
        // launch inside testPrinter, so this one ends early while isPrinting stays true.
        applicationScope.launch {
            if (nextJob.parking) {
                android.util.Log.d("PrinterTest", "Calling permit2printer() for parking badge")
                permit2printer()
            } else {
                android.util.Log.d("PrinterTest", "Calling label2printer() for visitor label")
                label2printer()
            }
        }
    }

    /**
     * Print the visitor label (not the parking permit)
     */
    internal fun label2printer() {
        // A disabled printer still has to release the busy flag, otherwise the queue would stall
        // on this job.
        if (!isPrinterEnabled) {
            finishWithoutPrint(PrintState.Idle)
            return
        }
        testPrinter(false) // parking=false for visitor labels
    }

    /**
     * Ends a job that never reached startPrint. It clears the busy flag under the lock, publishes
     * the given state and drains the queue at once, without the two-second pause that startPrint
     * adds. It is called both from coroutines and from the permission receiver.
     */
    private fun finishWithoutPrint(state: PrintState) {
        synchronized(printQueueLock) {
            isPrinting.value = false
        }
        _printState.value = state
        processPrintQueue()
    }

    /**
     * Print the parking permit (not the visitor label)
     */
    internal fun permit2printer() {
        android.util.Log.d("PrinterTest", "permit2printer() called, isPrinterEnabled=$isPrinterEnabled")
        if (!isPrinterEnabled) {
            android.util.Log.w("PrinterTest", "Printer is disabled, skipping parking permit print")
            finishWithoutPrint(PrintState.Idle)
            return
        }
        testPrinter(true) // parking=true for parking permits
    }

    /**
     * Scans the attached USB devices and takes the first one matching either accepted
     * vendor/product id pair. deviceList is a map keyed by device name, so the choice between two
     * matching printers follows the map's iteration order. Without permission, the job waits for
     * the system permission reply instead of failing.
     */
    private fun testPrinter(parking: Boolean) {
        android.util.Log.d("PrinterTest", "testPrinter() called with parking=$parking")
        var usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val deviceList = usbManager.deviceList
        android.util.Log.d("PrinterTest", "Found ${deviceList.size} USB devices")
        for (device in deviceList) {
            android.util.Log.d("PrinterTest", "Device: ${device.value.deviceName} - ${device.value.manufacturerName} - ${device.value.vendorId} - ${device.value.productId}")
        }
        // Check for DYMO printer OR Brother printer (QL-700)
        val printerDevice = deviceList.values.firstOrNull { device ->
            // DYMO (vendorId: 2338, productId: 40)
            (device.vendorId == 2338 && device.productId == 40) ||
            // Brother QL-700 (vendorId: 1273, productId: 8258)
            (device.vendorId == 1273 && device.productId == 8258)
        }
        if (printerDevice != null) {
            android.util.Log.d(
                "PrinterTest",
                "Compatible printer found: ${printerDevice.deviceName} (vendorId=${printerDevice.vendorId}, productId=${printerDevice.productId})"
            )

            val hasPermission = usbManager.hasPermission(printerDevice)
            android.util.Log.d("PrinterTest", "USB permission check: hasPermission=$hasPermission")

            // Without permission, the job stays claimed (isPrinting true) until the broadcast
            // receiver below ends it one way or the other.
            if (!hasPermission) {
                android.util.Log.d("PrinterTest", "USB permission required, requesting permission")
                // On Android S and later the PendingIntent must be mutable so the system can
                // attach the device and grant result as extras.
                val permissionIntent =
                    PendingIntent.getBroadcast(
                        context,
                        0,
                        Intent("com.yourapp.USB_PERMISSION").setPackage(context.packageName),
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
                    )
                val filter = IntentFilter("com.yourapp.USB_PERMISSION")
                // Handles the single permission reply and unregisters itself after every outcome,
                // so each request registers a fresh receiver.
                val usbPermissionReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        android.util.Log.d("PrinterTest", "Broadcast received: action=${intent.action}")
                        // "device" and "permission" are the string values of
                        // UsbManager.EXTRA_DEVICE and UsbManager.EXTRA_PERMISSION_GRANTED.
                        val device = intent.getParcelableExtra<android.hardware.usb.UsbDevice>("device")
                        android.util.Log.d("PrinterTest", "Device from intent: $device")

                        if (intent.action == "com.yourapp.USB_PERMISSION" && device != null) {
                            val granted = intent.getBooleanExtra("permission", false)
                            android.util.Log.d("PrinterTest", "Permission granted: $granted for device: vendorId=${device.vendorId}, productId=${device.productId}")

                            if (granted) {
                                applicationScope.launch(Dispatchers.IO) {
                                    android.util.Log.d("PrinterTest", "Calling startPrint from broadcast callback")
                                    // Prints to the device carried by the broadcast, and
                                    // startPrint then owns the busy flag and drains the queue when
                                    // it finishes.
                                    startPrint(usbManager, device, parking)
                                }
                            } else {
                                android.util.Log.e("PrinterTest", "Permission denied for DYMO printer (broadcast callback)")
                                // A denial ends the job as Error, and finishWithoutPrint lets any
                                // queued job start right away.
                                finishWithoutPrint(PrintState.Error("USB permission denied"))
                            }
                        } else {
                            android.util.Log.e(
                                "PrinterTest",
                                "Broadcast received with unmatched action or null device: action=${intent.action}, device=$device"
                            )
                            finishWithoutPrint(PrintState.Error("Printer not available"))
                        }
                        context.unregisterReceiver(this)
                    }
                }
                // The receiver is registered before requestPermission below, so the reply cannot
                // arrive before anyone is listening.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.registerReceiver(
                        usbPermissionReceiver,
                        filter,
                        Context.RECEIVER_NOT_EXPORTED
                    )
                } else {
                    context.registerReceiver(usbPermissionReceiver, filter)
                }
                usbManager.requestPermission(printerDevice, permissionIntent)
                // Returns with the job still in progress; only the receiver callback finishes it.
                return
            }

            // Call startPrint directly from coroutine, not from broadcast
            android.util.Log.d("PrinterTest", "USB permission already granted, starting print")
            // The permission is already held, so the print goes straight to the IO dispatcher.
            applicationScope.launch(Dispatchers.IO) {
                startPrint(usbManager, printerDevice, parking)
            }
        } else {
            android.util.Log.e("PrinterTest", "Printer not found - no compatible devices (DYMO: 0x0922/0x0028 or Brother: 0x04F9/0x2042)")
            finishWithoutPrint(PrintState.Error("Printer not found"))
        }
    }


    /**
     * Renders, rotates and sends one job, then always runs the finally block. Any Exception from
     * drawing, QR encoding or the USB encoders turns into an Error state with its message. The
     * finally block frees both bitmaps, clears isPrinting, waits two seconds and calls
     * processPrintQueue, which is the only way a queued job that was waiting behind this one gets
     * started.
     */
    internal suspend fun startPrint(usbManager: UsbManager, usbDevice: UsbDevice, parking: Boolean) {
        var labelBitmap: Bitmap? = null
        var rotatedBitmap: Bitmap? = null

        try {
            android.util.Log.d("PrinterTest", "startPrint() called with parking=$parking, device=${usbDevice.deviceName}")

            // Both layouts are drawn landscape on a 1040 x 632 canvas.
            labelBitmap = if (parking) {
                android.util.Log.d("PrinterTest", "Creating parking permit image")
                createParkingImage(LABEL_WIDTH, LABEL_HEIGHT)
            } else {
                android.util.Log.d("PrinterTest", "Creating visitor label image")
                createLabelImage(LABEL_WIDTH, LABEL_HEIGHT)
            }

            // Both encoders get the image rotated by 270 degrees, which swaps its sides: 1040 x
            // 632 becomes 632 wide and 1040 tall. A vendor id outside these two branches sends
            // nothing.
            when (usbDevice.vendorId) {
                1273 -> { // Brother printer (vendorId: 1273)
                    android.util.Log.d("PrinterTest", "Using Brother printer - rotating 270° for 50mm wide label")
                    rotatedBitmap = rotateBitmap(labelBitmap, 270f)
                    startBrotherPrint(usbManager, usbDevice, rotatedBitmap)
                }
                2338 -> { // DYMO printer (vendorId: 2338)
                    android.util.Log.d("PrinterTest", "Using DYMO printer - rotating image 270 degrees")
                    rotatedBitmap = rotateBitmap(labelBitmap, 270f)
                    startDymoPrint(usbManager, usbDevice, rotatedBitmap)
                }
            }

            android.util.Log.d("PrinterTest", "Print job completed successfully")
            // Success is set only after the encoder returned without throwing.
            _printState.value = PrintState.Success

            // Set parkingPermitPrinted to true after successful parking permit print
            if (parking) {
                parkingPermitPrinted.value = true
                // Send sync notification for parking badge printing
                android.util.Log.d("PrinterTest", "Sending parking badge print notification")
                sendParkingBadgePrintNotification()
            }

        } catch (e: Exception) {
            android.util.Log.e("PrinterTest", "Print failed: ${e.message}", e)
            _printState.value = PrintState.Error("Print failed: ${e.message}")
        } finally {
            // rotateBitmap returns a new bitmap, so the source and the rotated copy each need
            // recycling; either may still be null if an earlier step threw.
            labelBitmap?.recycle()
            rotatedBitmap?.recycle()

            // Mark printing as finished and process next job
            synchronized(printQueueLock) {
                isPrinting.value = false
            }
            android.util.Log.d("PrinterTest", "Print job finished, isPrinting reset to false")

            delay(2000)
            processPrintQueue()
        }
    }

    /**
     * Returns a new bitmap built through the rotation matrix with filtering on. A 270 degree turn
     * swaps width and height, so 1040 x 632 comes back as 632 x 1040.
     */
    private fun rotateBitmap(original: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(original, 0, 0, original.width, original.height, matrix, true)
    }

    /**
     * Resolves the tenant by the visit's tenant name and asks syncManager for a PrintParkingBadge
     * command with its id. A missing tenant only logs a warning, and every exception is caught and
     * logged, so the caller never sees a failure from here.
     */
    private suspend fun sendParkingBadgePrintNotification() {
        try {
            // Look up the tenant by the visit's tenant name
            val tenant = visitEmployeeRepository.getTenantByName(visitInfo.visitTenant)
            if (tenant != null) {
                syncManager.requestSync(
                    SyncCommand.PrintParkingBadge(tenant.id)
                )
                android.util.Log.d("PrintUseCase", "Sent parking badge print notification for tenant ID: ${tenant.id}")
            } else {
                android.util.Log.w("PrintUseCase", "Could not find tenant for name: ${visitInfo.visitTenant}")
            }
        } catch (e: Exception) {
            android.util.Log.e("PrintUseCase", "Failed to send parking badge print notification: ${e.message}", e)
        }
    }

    /**
     * Opens the device, takes interface 0 and looks for an IN endpoint (bulk or interrupt) and a
     * bulk OUT endpoint. It then claims the interface, sends a reset, makes two status queries and
     * builds one command buffer around the 1-bit raster, which it sends in 4096-byte chunks. Each
     * failure path releases and closes the connection before throwing, so startPrint only has to
     * report the error.
     */
    private suspend fun startDymoPrint(usbManager: UsbManager, usbDevice: UsbDevice, labelBitmap: Bitmap) {
        val usbConnection = usbManager.openDevice(usbDevice)
        val usbInterface = usbDevice.getInterface(0)
        var usbEndpointIn: UsbEndpoint? = null
        var usbEndpointOut: UsbEndpoint? = null
        val printerStatus = "Unknown Status"
        for (i in 0 until usbInterface.endpointCount) {
            val endpoint = usbInterface.getEndpoint(i)
            if (endpoint.direction == UsbConstants.USB_DIR_IN && (endpoint.type == UsbConstants.USB_ENDPOINT_XFER_BULK || endpoint.type == UsbConstants.USB_ENDPOINT_XFER_INT)) {
                usbEndpointIn = endpoint
                Log.i("PrinterStatus", "Endpoint $i is IN and set for receiving data")
            } else if (endpoint.direction == UsbConstants.USB_DIR_OUT && endpoint.type == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                usbEndpointOut = endpoint
                Log.i("PrinterStatus", "Endpoint $i is OUT and set for sending data")
            }

            // A later endpoint in the same direction replaces an earlier one until both are found;
            // the scan stops as soon as both are set.
            if (usbEndpointIn != null && usbEndpointOut != null) break
        }
        if (usbEndpointIn == null) {
            Log.e("PrinterStatus", "No suitable IN endpoint found for receiving data")
            usbConnection?.close()
            throw Exception("No suitable IN endpoint found for receiving data")
        }
        if (usbEndpointOut == null) {
            Log.e("PrinterStatus", "No suitable OUT endpoint found for sending data")
            usbConnection?.close()
            throw Exception("No suitable OUT endpoint found for sending data")
        }
        if (usbConnection != null) {
            if (usbConnection.claimInterface(usbInterface, true)) {
                Log.i("PrinterTest", "Interface claimed for Graphics Mode Printing")
                Log.i("PrinterStatus", "Successfully claimed the printer interface")
            } else {
                Log.e("PrinterTest", "Could not claim interface")
                usbConnection.close()
                throw Exception("Could not claim interface")
            }

            // A failed reset releases the interface and closes the connection before rethrowing,
            // and the wrapped message keeps the original cause.
            try {
                // Restart the printer using ESC @ command
                val restartCommand = byteArrayOf(0x1B, 0x40)  // ESC @
                Log.i("PrinterStatus", "Sending restart command: ESC @")
                val sentBytesRestart = usbConnection.bulkTransfer(usbEndpointOut, restartCommand, restartCommand.size, 1000)
                if (sentBytesRestart >= 0) {
                    Log.i("PrinterStatus", "Restart command sent successfully")
                } else {
                    Log.e("PrinterStatus", "Failed to send restart command")
                    throw Exception("Failed to send restart command")
                }
            } catch (e: Exception) {
                Log.e("PrinterStatus", "Error during restart: ${e.message}")
                usbConnection.releaseInterface(usbInterface)
                usbConnection.close()
                throw Exception("Error during restart: ${e.message}", e)
            }

            // 500 ms pauses separate the reset, the two status queries and the raster data.
            delay(500)

            // Check printer status after restart
            status(usbConnection, usbEndpointOut, usbEndpointIn, printerStatus, 0x00)

            delay(500)

            status(usbConnection, usbEndpointOut, usbEndpointIn, printerStatus, 0x01)

            delay(500)

            // Convert the label bitmap into binary data for DLabelF3 command
            val labelWidthPixels = labelBitmap.width
            val stockHeightLines = labelBitmap.height
            Log.i(
                "PrinterTest",
                "Label Bitmap dimensions: $labelWidthPixels x $stockHeightLines, bytes: ${labelBitmap.byteCount}"
            )
            // 1 bit per pixel, rows rounded up to whole bytes: for the 632 x 1040 rotated image
            // that is (632+7)/8 = 79 bytes per row and 79 x 1040 = 82,160 bytes.
            val binaryData = bitmapToBinaryData(labelBitmap)

            // Generate a random magic number
            val magicNumber = Random.nextInt()

            // Construct the full print command including DLabelHeaderOn, DLabelOn, DLabelF3, and DLabelOff
            val fullPrintCommand = buildList {
                add(0x1B.toByte())  // ESC
                add('s'.code.toByte())  // s
                addAll(magicNumber.toByteArray().toList()) // Magic number (4 bytes)
                add(0x1B.toByte())  // ESC
                add('i'.code.toByte())  // i
                // DLabelOn command to start the DLabel print job
                addAll(byteArrayOf(0x1B, 0x6E, 0x00, 0x00).toList())  // ESC n 0 0
                // Add label info command to set label size
                addAll(createEscDCommand(stockHeightLines, labelWidthPixels).toList())
                // Binary image data
                addAll(binaryData.toList())
                // DLabelOff command to end the DLabel print job
                add(0x1B.toByte())  // ESC
                add('E'.code.toByte())  // E
                // DLabelHeaderOff command to indicate end of header
                add(0x1B.toByte())  // ESC
                add('Q'.code.toByte())  // Q
            }.toByteArray()
            Log.d("PrinterTest", "Full print command size: ${fullPrintCommand.size}")

            // Send the entire command in chunks
            val chunkSize = 4096
            var offset = 0
            var totalBytesTransferred = 0
            while (offset < fullPrintCommand.size) {
                val endIndex = minOf(offset + chunkSize, fullPrintCommand.size)
                val chunk = fullPrintCommand.copyOfRange(offset, endIndex)
                val writeResult = usbConnection.bulkTransfer(usbEndpointOut, chunk, chunk.size, 1000)
                if (writeResult >= 0) {
                    totalBytesTransferred += writeResult
                    offset += writeResult
                } else {
                    Log.e("PrinterTest", "Failed to send print job chunk at offset $offset")
                    usbConnection.releaseInterface(usbInterface)
                    usbConnection.close()
                    throw Exception("Failed to send print job chunk at offset $offset")
                }
            }
            Log.i("PrinterTest", "Full print job sent successfully, total bytes transferred: $totalBytesTransferred")

            // Release interface and close the connection after printing
            usbConnection.releaseInterface(usbInterface)
            usbConnection.close()
            Log.i("PrinterTest", "Released printer interface and closed connection")
        }
    }

    /**
     * Writes the 3-byte ESC A request with the given byte and reads up to 32 bytes with a 3 s
     * timeout, then only logs what it decoded. It returns true only when the request write fails,
     * and false after a read of any length or a caught exception. The printerStatus argument is
     * copied into a local, so the caller's string is never changed.
     */
    private fun status(usbConnection: UsbDeviceConnection, usbEndpointOut: UsbEndpoint, usbEndpointIn: UsbEndpoint, printerStatus: String, byte:Byte): Boolean {
        var printerStatus1 = printerStatus
        try {
            // Send the status request byte to the printer (e.g., ESC A 0x00 or ESC A 0x01, etc.)
            val statusRequestCommand = byteArrayOf(0x1B, 0x41, byte)  // ESC A <lock>
            Log.i("PrinterStatus", "Sending status request command: ESC A with lock byte ${byte.toInt()}")
            val sentBytesStatus = usbConnection.bulkTransfer(usbEndpointOut, statusRequestCommand, statusRequestCommand.size, 1000)
            if (sentBytesStatus >= 0) {
                Log.i("PrinterStatus", "Status request command sent successfully")

                // Wait for and read the response from the printer
                val responseBuffer = ByteArray(32)  // 32-byte response is expected
                val readBytesStatus = usbConnection.bulkTransfer(usbEndpointIn, responseBuffer, 32, 3000)  // 3 seconds timeout
                Log.i("PrinterStatus", "Response length received: $readBytesStatus bytes")
                // Stays as the logged result whenever the reply is not exactly 32 bytes.
                printerStatus1 = "Failed to read printer status"

                // The checks run in order, so media and print head bytes only count when byte 0 is
                // outside 0..2. For example, byte 0 = 5 with byte 10 = 0x08 yields "Media present
                // and OK".
                val printEngineStatus = if (readBytesStatus == 32) {
                    val printEngineStatus = responseBuffer[0].toInt()
                    val mediaStatus = responseBuffer[10].toInt()
                    val printHeadStatus = responseBuffer[8].toInt()

                    Log.i("PrinterStatus", "Print Engine Status: $printEngineStatus")
                    Log.i("PrinterStatus", "Media Status: $mediaStatus")
                    Log.i("PrinterStatus", "Print Head Status: $printHeadStatus")

                    // Interpret the printer status based on the response byte
                    when {
                        printEngineStatus == 0x00 -> "Printer is idle and ready" // 0x00 = Ready
                        printEngineStatus == 0x01 -> "Printer is currently printing" // 0x01 = Busy (printing)
                        printEngineStatus == 0x02 -> "Printer error" // 0x02 = Error
                        mediaStatus == 0x02 -> "No media present" // Media status = Empty
                        mediaStatus == 0x08 -> "Media present and OK" // Media status = OK
                        printHeadStatus == 0x01 -> "Print head is overheated" // Print head overheated
                        else -> "Printer has an unknown status or issue" // Unknown
                    }
                } else {
                    Log.e("PrinterStatus", "Unexpected response length: $readBytesStatus bytes")
                    "Failed to read printer status"
                }
                Log.i("PrinterStatus", "Print Engine Status: ${printEngineStatus}")

                // Assuming the 32-byte response is in `responseBuffer`
                if (readBytesStatus == 32) {  // Check if the response length is 32 bytes
                    // **Byte 0**: Print Engine Status (1 byte)
                    val printEngineStatus = responseBuffer[0].toInt()
                    Log.i("PrinterStatus", "Print Engine Status: $printEngineStatus")

                    // **Bytes 1-4**: Print Job ID (4 bytes in little-endian order)
                    val printJobId = (responseBuffer[4].toInt() and 0xFF shl 24) or
                            (responseBuffer[3].toInt() and 0xFF shl 16) or
                            (responseBuffer[2].toInt() and 0xFF shl 8) or
                            (responseBuffer[1].toInt() and 0xFF)
                    Log.i("PrinterStatus", "Print Job ID: $printJobId")

                    // **Bytes 5-6**: Label Index (2 bytes in little-endian order)
                    val labelIndex = (responseBuffer[6].toInt() and 0xFF shl 8) or (responseBuffer[5].toInt() and 0xFF)
                    Log.i("PrinterStatus", "Label Index: $labelIndex")

                    // **Byte 8**: Print Head Status (1 byte)
                    val printHeadStatus = responseBuffer[8].toInt()
                    Log.i("PrinterStatus", "Print Head Status: $printHeadStatus")

                    // **Byte 9**: Print Density (1 byte, percentage)
                    val printDensity = responseBuffer[9].toInt()
                    Log.i("PrinterStatus", "Print Density: $printDensity%")

                    // **Byte 10**: Main Bay Status (1 byte)
                    val mainBayStatus = responseBuffer[10].toInt()
                    Log.i("PrinterStatus", "Main Bay Status: $mainBayStatus")

                    // **Bytes 26-27**: Error ID (2 bytes in big-endian)
                    val errorId = (responseBuffer[26].toInt() and 0xFF shl 8) or (responseBuffer[27].toInt() and 0xFF)
                    Log.i("PrinterStatus", "Error ID: $errorId")

                    // **Bytes 28-29**: Label Count (2 bytes in big-endian)
                    val labelCount = (responseBuffer[28].toInt() and 0xFF shl 8) or (responseBuffer[29].toInt() and 0xFF)
                    Log.i("PrinterStatus", "Label Count: $labelCount")

                    // Byte 29: EPS Status (low 4 bits: 0x1 = EPS present)
                    val epsStatus = responseBuffer[29].toInt() and 0x0F
                    Log.i("PrinterStatus", "EPS Status: $epsStatus")

                    // Byte 30: Print Head Voltage (low 4 bits: 0x1 = OK, 0x2 = Low, 0x3 = Critically Low, 0x4 = Too Low for Printing)
                    val printHeadVoltage = responseBuffer[30].toInt() and 0x0F
                    Log.i("PrinterStatus", "Print Head Voltage: $printHeadVoltage")

                    // Evaluate Print Engine Status
                    val printEngineStatusMessage = when (printEngineStatus) {
                        0x00 -> "Printer is idle and ready" // 0x00 = Ready
                        0x01 -> "Printer is currently printing" // 0x01 = Busy
                        0x02 -> "Printer error" // 0x02 = Error
                        0x03 -> "Printer cancel" // 0x03 = Cancel
                        0x04 -> "Printer busy" // 0x04 = Busy
                        0x05 -> "Printer unlocked" // 0x05 = Unlocked
                        else -> "Unknown print status" // Unknown status
                    }

                    // Evaluate Print Head Status
                    val printHeadStatusMessage = when (printHeadStatus) {
                        0x00 -> "OK" // 0x00 = OK
                        0x01 -> "Overheated" // 0x01 = Overheated
                        else -> "Unknown" // Unknown status
                    }

                    // Evaluate Error ID
                    val errorMessage = when (errorId) {
                        0x0000 -> "No error" // 0x0000 = No error
                        else -> "Error Code $errorId" // Other errors
                    }

                    // Evaluate EPS Status
                    val epsStatusMessage = when (epsStatus) {
                        0x1 -> "EPS present" // 0x1 = EPS present
                        else -> "No EPS"
                    }

                    // Evaluate Print Head Voltage
                    val printHeadVoltageMessage = when (printHeadVoltage) {
                        0x1 -> "OK" // 0x1 = OK
                        0x2 -> "Low" // 0x2 = Low
                        0x3 -> "Critically Low" // 0x3 = Critically Low
                        0x4 -> "Too Low for Printing" // 0x4 = Too Low for Printing
                        else -> "Unknown" // Unknown voltage status
                    }
                    // Overwrites the earlier one-line status, so the final log line shows this
                    // summary whenever 32 bytes arrived.
                    printerStatus1 = "$printEngineStatusMessage" +
                            "Print Job ID: $printJobId" +
                            "\n" +
                            "Label Index: $labelIndex" +
                            "\n" +
                            "Print Head Status: $printHeadStatusMessage" +
                            "\n" +
                            "Print Density: $printDensity%" +
                            "\n" +
                            "Main Bay Status: $mainBayStatus" +
                            "\n" +
                            "Error ID: $errorMessage" +
                            "\n" +
                            "Label Count: $labelCount" +
                            "\n" +
                            "EPS Status: $epsStatusMessage" +
                            "\n" +
                            "Print Head Voltage: $printHeadVoltageMessage"

                } else {
                    Log.e("PrinterStatus", "Unexpected response length: $readBytesStatus bytes")
                }
            } else {
                Log.e("PrinterStatus", "Failed to send status request command")
                return true
            }
        } catch (e: Exception) {
            Log.e("PrinterStatus", "Error during status check: ${e.message}")
            printerStatus1 = "Error during status check"
        }
        Log.i("PrinterTest", printerStatus1)
        return false
    }

    /**
     * Builds 12 bytes: ESC D, 0x01, 0x02, then the line count and dot count as little-endian
     * 32-bit values. startPrint passes the height as lines and the width as dots, so 1040 and 632
     * become 10 04 00 00 and 78 02 00 00.
     */
    private fun createEscDCommand(numberOfLines: Int, numberOfDots: Int): ByteArray {
        val commandBytes = mutableListOf<Byte>()

        // Add ESC D command
        commandBytes.add(0x1B.toByte()) // ESC
        commandBytes.add(0x44.toByte()) // 'D'

        // Add 0x01, 0x02 sequence
        commandBytes.add(0x01.toByte())
        commandBytes.add(0x02.toByte())

        // Add the number of lines and dots as 4-byte integers (little-endian)
        commandBytes.addAll(intToByteList(numberOfLines))
        commandBytes.addAll(intToByteList(numberOfDots))

        return commandBytes.toByteArray()
    }

    // Helper function to convert an integer to a list of bytes (little-endian)
    private fun intToByteList(value: Int): List<Byte> {
        return listOf(
            (value and 0xFF).toByte(),
            ((value shr 8) and 0xFF).toByte(),
            ((value shr 16) and 0xFF).toByte(),
            ((value shr 24) and 0xFF).toByte()
        )
    }

    /**
     * Scales the rotated label to 554 pixels wide, places it at x = 130 on a white 720-pixel-wide
     * canvas, and sends it as 90-byte raster rows over the first bulk OUT endpoint of interface 0
     * in 4096-byte chunks with a 5 s timeout. Once the try block is entered, the finally block
     * recycles the padded bitmap and releases and closes the connection, whether the send worked
     * or threw.
     */
    private suspend fun startBrotherPrint(usbManager: UsbManager, usbDevice: UsbDevice, labelBitmap: Bitmap) {
        android.util.Log.d("PrinterTest", "startBrotherPrint() - Using raw USB for QL-700")

        val rawImageWidth = 554  // QL-700 printable pixels
        val paperWidthPixels = 720  // QL-700 paper width
        val paperOffsetPixels = 130f

        // Scale label to fit QL-700 printable width
        val scaleFactor = rawImageWidth.toFloat() / labelBitmap.width
        val scaledHeight = (labelBitmap.height * scaleFactor).toInt()

        val scaledLabel = Bitmap.createScaledBitmap(
            labelBitmap,
            rawImageWidth,
            scaledHeight,
            true
        )

        // Placed in full paper width at the paper offset
        val paddedBitmap = Bitmap.createBitmap(paperWidthPixels, scaledHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(paddedBitmap)
        canvas.drawColor(0xFFFFFFFF.toInt())
        // The label covers columns 130..683, which leaves 36 white columns at the right of the
        // 720-pixel row.
        canvas.drawBitmap(scaledLabel, paperOffsetPixels, 0f, null)
        // The padded canvas already holds a copy of the pixels, so the scaled bitmap can be freed
        // here.
        scaledLabel.recycle()

        android.util.Log.d("PrinterTest", "Bitmap: ${paddedBitmap.width} x ${paddedBitmap.height}, paper offset: $paperOffsetPixels")

        // Find USB endpoints
        val usbConnection = usbManager.openDevice(usbDevice)
        if (usbConnection == null) {
            android.util.Log.e("PrinterTest", "Failed to open USB device")
            throw Exception("Failed to open USB device")
        }

        val usbInterface = usbDevice.getInterface(0)
        var usbEndpointOut: android.hardware.usb.UsbEndpoint? = null

        for (i in 0 until usbInterface.endpointCount) {
            val endpoint = usbInterface.getEndpoint(i)
            if (endpoint.direction == android.hardware.usb.UsbConstants.USB_DIR_OUT &&
                endpoint.type == android.hardware.usb.UsbConstants.USB_ENDPOINT_XFER_BULK) {
                usbEndpointOut = endpoint
                android.util.Log.d("PrinterTest", "Found OUT endpoint: $i")
                break
            }
        }

        if (usbEndpointOut == null) {
            // This runs before the try/finally below, so the connection has to be closed by hand.
            usbConnection.close()
            throw Exception("No suitable OUT endpoint found")
        }

        try {
            if (!usbConnection.claimInterface(usbInterface, true)) {
                throw Exception("Could not claim USB interface")
            }
            android.util.Log.d("PrinterTest", "USB interface claimed")

            // Build raw print command
            val printCommand = buildBrotherQLCommand(paddedBitmap, 90)
            android.util.Log.d("PrinterTest", "Print command size: ${printCommand.size} bytes")

            // Send in chunks
            val chunkSize = 4096
            var offset = 0
            var totalSent = 0

            while (offset < printCommand.size) {
                val endIndex = minOf(offset + chunkSize, printCommand.size)
                val chunk = printCommand.copyOfRange(offset, endIndex)

                val sent = usbConnection.bulkTransfer(usbEndpointOut, chunk, chunk.size, 5000)
                if (sent >= 0) {
                    totalSent += sent
                    offset += sent
                } else {
                    throw Exception("Failed to send data at offset $offset")
                }
            }

            android.util.Log.d("PrinterTest", "Brother QL print job sent successfully: $totalSent bytes")

        } finally {
            paddedBitmap.recycle()
            usbConnection.releaseInterface(usbInterface)
            usbConnection.close()
            android.util.Log.d("PrinterTest", "USB connection closed")
        }
    }

    /**
     * Frames the bitmap as 200 zero bytes, ESC @, ESC i z with the raster line count little-endian
     * in its parameters, ESC i M, ESC i A and ESC i d, then one 0x67 0x00 n record per row and a
     * final 0x1A. For 720 x 911 that is a 228-byte header, 911 x 93 = 84,723 row bytes and 1
     * trailing byte, 84,952 bytes in all.
     */
    private fun buildBrotherQLCommand(bitmap: Bitmap, bytesPerRow: Int): ByteArray {
        val cmd = mutableListOf<Byte>()

        // 200 null bytes
        repeat(200) { cmd.add(0) }

        // Initialize - ESC @
        cmd.add(0x1B.toByte())
        cmd.add(0x40.toByte())

        // Raster start - ESC i z
        cmd.add(0x1B.toByte())
        cmd.add(0x69.toByte())
        cmd.add(0x7A.toByte())
        cmd.add(0x02.toByte())
        cmd.add(0x00.toByte())
        cmd.add(0x00.toByte())
        cmd.add(0x00.toByte())
        cmd.add((bitmap.height and 0xFF).toByte()) // raster line count (little-endian)
        cmd.add(((bitmap.height shr 8) and 0xFF).toByte())
        cmd.add(((bitmap.height shr 16) and 0xFF).toByte())
        cmd.add(((bitmap.height shr 24) and 0xFF).toByte())
        cmd.add(0x00.toByte())
        cmd.add(0x00.toByte())

        // ESC i M
        cmd.add(0x1B.toByte())
        cmd.add(0x69.toByte())
        cmd.add(0x4D.toByte())
        cmd.add(0x40.toByte())

        // ESC i A
        cmd.add(0x1B.toByte())
        cmd.add(0x69.toByte())
        cmd.add(0x41.toByte())
        cmd.add(0x01.toByte())

        // ESC i d
        cmd.add(0x1B.toByte())
        cmd.add(0x69.toByte())
        cmd.add(0x64.toByte())
        cmd.add(0x00.toByte())
        cmd.add(0x00.toByte())

        // Send each row
        for (y in 0 until bitmap.height) {
            // Raster line command: 67 00 bytesPerRow [data]
            cmd.add(0x67.toByte())
            cmd.add(0x00.toByte())
            // The length is written as one byte, so it matches only while bytesPerRow stays within
            // 0..255; 90 fits.
            cmd.add(bytesPerRow.toByte())

            val rowData = ByteArray(bytesPerRow)

            for (byteIdx in 0 until bytesPerRow) {
                var bits = 0
                // Bits are packed most significant first (x = byteIdx*8 lands on bit 7).
                // reverseBits then flips each byte and the loop below sends the bytes in reverse
                // order, so every row goes out fully mirrored. A dark pixel only at x = 0 becomes
                // 0x80, then 0x01 in rowData[0], which is the last byte sent.
                for (bitIdx in 0 until 8) {
                    val x = byteIdx * 8 + bitIdx
                    // Bits past the bitmap width stay 0, which is white; with 720 pixels and 90
                    // bytes no such padding occurs.
                    if (x < bitmap.width) {
                        val pixel = bitmap.getPixel(x, y)
                        // Averages the RGB channels and ignores alpha; a pixel counts as dark
                        // below 128, so mid-grey anti-aliased edges split at that threshold.
                        val grayscale = (android.graphics.Color.red(pixel) +
                                        android.graphics.Color.green(pixel) +
                                        android.graphics.Color.blue(pixel)) / 3
                        // Brother QL-700: dark pixels = bit set (1)
                        if (grayscale < 128) {
                            bits = bits or (1 shl (7 - bitIdx))
                        }
                    }
                }
                rowData[byteIdx] = reverseBits(bits).toByte()
            }

            // Send in reverse order (right to left)
            for (i in bytesPerRow - 1 downTo 0) {
                cmd.add(rowData[i])
            }
        }

        // Print command - 1A
        cmd.add(0x1A.toByte())

        return cmd.toByteArray()
    }

    /**
     * Mirrors the low 8 bits of b: 0xC0 (1100 0000) becomes 0x03 (0000 0011). Higher bits are
     * ignored.
     */
    private fun reverseBits(b: Int): Int {
        var result = 0
        for (i in 0..7) {
            if ((b and (1 shl i)) != 0) {
                result = result or (1 shl (7 - i))
            }
        }
        return result
    }

    /**
     * Draws the visitor label on a white width x height canvas: a black title band, the date above
     * the QR column, the tenant, guest name and guest company wrapped on the left, a QR code at
     * bottom right and a footer note. With 1040 x 632, qrRight = 1040 - 340 - 20 = 680, so the QR
     * spans x 680..1020 and y 242..582 (632 - 340 - 50 = 242).
     */
    fun createLabelImage(width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint()
        paint.isAntiAlias = true

        paint.color = Color.BLACK
        canvas.drawRect(0f, 0f, width.toFloat(), 100f, paint)
        paint.color = Color.WHITE
        paint.textSize = 50f
        paint.typeface = Typeface.DEFAULT_BOLD
        paint.textAlign = Paint.Align.CENTER
        canvas.drawText(context.getString(R.string.feature_loopvisit_finish_visitor), width / 2f, 70f, paint)


        val qrSize = 340
        val safeMargin = 20f
        val qrRight = width - qrSize - safeMargin
        val visitorId = visitInfo.visitorId
        val employeeId = visitInfo.employeeId
        // Without a visit guid, a new random UUID goes into each label, so two prints of the same
        // visit then encode different QR payloads.
        val guid = visitInfo.guid ?: UUID.randomUUID().toString()
        // Prepare QR code data JSON
        val qrData = JSONObject().apply {
            put("visitorId", visitorId)
            put("employeeId", employeeId)
            put("guid", guid)
        }.toString()
        // generateQRCode returns a non-null bitmap or throws, and a throw ends the job in
        // startPrint's catch as an Error.
        val qrCodeBitmap: Bitmap? = generateQRCode(qrData, qrSize)

        val companyName = visitInfo.visitTenant
        val visitName = visitInfo.guestName
        val company = visitInfo.guestCompany
        val todayDate = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date())

        paint.textAlign = Paint.Align.CENTER
        paint.color = Color.BLACK
        paint.textSize = 40f
        paint.typeface = Typeface.DEFAULT
        // Centred over the QR column: 680 + 340/2 = 850.
        canvas.drawText(todayDate, qrRight+qrSize / 2f, 140f, paint)

        paint.textSize = 100f
        paint.textAlign = Paint.Align.LEFT
        val margin = 50f
        paint.typeface = Typeface.DEFAULT
        // drawMultilineText returns startY plus one line height per drawn line, which becomes the
        // next block's first baseline. A one-line tenant name at size 100 starting at 240 puts the
        // guest name at 340, and a one-line guest name at size 60 puts the company at 400.
        val companyNameY =
            drawMultilineText(canvas, companyName, paint, margin, 240f, width - 80f)
        paint.textSize = 60f
        paint.typeface = Typeface.DEFAULT
        // The guest lines wrap at qrRight - 80 = 600 pixels, while the tenant name above may use
        // width - 80 = 960.
        val visitNameY = drawMultilineText(canvas, visitName, paint, margin, companyNameY, qrRight - 80f)
        paint.textSize = 40f
        paint.typeface = Typeface.DEFAULT
        drawMultilineText(canvas, company, paint, margin, visitNameY, qrRight - 80f)

        // Draw QR code on canvas, aligned to bottom-right
        val qrMargin = 50f // Margin from the bottom edge
        canvas.drawBitmap(qrCodeBitmap!!, qrRight.toFloat(), (height - qrSize - qrMargin), null)
        qrCodeBitmap.recycle()

        paint.textAlign = Paint.Align.CENTER
        paint.textSize = 40f
        paint.color = Color.BLACK
        paint.typeface = Typeface.DEFAULT
        val note = context.getString(R.string.feature_loopvisit_finish_footer_note)
        // Replace all newlines with a space to ensure everything is in one line
        val noteOneLine = note.replace("\n", " ")
        val wrappedNoteOneLine = splitTextToLines(noteOneLine, paint, width.toFloat() - 40f)
        // With width 1040, the note stays on one centred line if it fits in 1000 pixels.
        if (wrappedNoteOneLine.size == 1) {
            // Draw as a single line at the bottom center
            canvas.drawText(noteOneLine, (width / 2).toFloat(), (height - 30).toFloat(), paint)
        } else {
            // If it doesn't fit on one line, split into two lines and draw at bottom left
            val wrappedNote = splitTextToLines(noteOneLine, paint, qrRight.toFloat() - 40f).let { lines ->
                if (lines.size > 2) listOf(lines[0], lines.drop(1).joinToString(" ")) else lines
            }
            // With size 40 the line height is 44; two lines give startY = 632 - 44 - 30 = 558 and
            // baselines 558 and 602, so the last line sits on the same baseline (height - 30) as
            // the single-line case.
            val lineHeight = paint.textSize + 4f
            val totalHeight = (wrappedNote.size - 1) * lineHeight
            val startY = height - totalHeight - 30f
            paint.textAlign = Paint.Align.LEFT
            drawLines(canvas, wrappedNote, paint, 20f, startY, lineHeight)
        }
        return bitmap
    }

    /**
     * Wraps text to maxWidth, draws the lines at baselines spaced paint.textSize + lineSpacing
     * apart, and returns the y just below the last line. Empty text draws nothing and returns
     * startY.
     */
    private fun drawMultilineText(
        canvas: Canvas,
        text: String,
        paint: Paint,
        startX: Float,
        startY: Float,
        maxWidth: Float,
        lineSpacing: Float = 0f
    ): Float {
        val lines = splitTextToLines(text, paint, maxWidth)
        val lineHeight = paint.textSize + lineSpacing
        drawLines(canvas, lines, paint, startX, startY, lineHeight)
        return startY + lines.size * lineHeight
    }

    /**
     * Greedy wrapping on single spaces: words join the current line while its measured width stays
     * within maxWidth. A word wider than maxWidth on its own is cut into character runs, and its
     * last run is closed as a line, so the next word starts a fresh line. An empty text yields an
     * empty list.
     */
    private fun splitTextToLines(text: String, paint: Paint, maxWidth: Float): List<String> {
        val lines = mutableListOf<String>()
        var line = ""
        for (word in text.split(" ")) {
            val testLine = if (line.isEmpty()) word else "$line $word"
            if (paint.measureText(testLine) <= maxWidth) {
                line = testLine
            } else {
                if (line.isNotEmpty()) {
                    lines.add(line)
                    line = ""
                }
                // If a single word is too long, break it into characters
                if (paint.measureText(word) > maxWidth) {
                    var partial = ""
                    for (ch in word) {
                        val testPartial = partial + ch
                        if (paint.measureText(testPartial) <= maxWidth) {
                            partial = testPartial
                        } else {
                            lines.add(partial)
                            partial = ch.toString()
                        }
                    }
                    if (partial.isNotEmpty()) lines.add(partial)
                } else {
                    line = word
                }
            }
        }
        if (line.isNotEmpty()) lines.add(line)
        return lines
    }

    /**
     * Draws each line at the same x with baselines lineHeight apart starting at startY; the
     * paint's alignment decides whether x is the left edge or the centre.
     */
    private fun drawLines(
        canvas: Canvas,
        lines: List<String>,
        paint: Paint,
        startX: Float,
        startY: Float,
        lineHeight: Float
    ) {
        for ((i, l) in lines.withIndex()) {
            canvas.drawText(l, startX, startY + i * lineHeight, paint)
        }
    }


    /**
     * Draws the parking permit on a white canvas: a black band 0..100 with the company name from
     * preferences, a grey band 100..160 with date on the left and time on the right, the tenant
     * name centred from baseline 280 and wrapped at width - 60, and the parkingPermitLabel lines
     * anchored to the bottom edge.
     */
    fun createParkingImage(width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint()
        paint.isAntiAlias = true

        //Company Name Banner
        paint.color = Color.BLACK
        canvas.drawRect(0f, 0f, width.toFloat(), 100f, paint)
        // The stored value is used when present, "N/A" when the key is absent, and an empty string
        // if getString yields null.
        val companyName = utils.preferences().getString("no.loopvisit.company_name", "N/A") ?: ""
        paint.color = Color.WHITE
        paint.textSize = 40f
        paint.typeface = Typeface.DEFAULT_BOLD
        paint.textAlign = Paint.Align.CENTER
        canvas.drawText(companyName, width / 2f, 70f, paint)

        // Date Parking Banner
        paint.color = Color.LTGRAY
        canvas.drawRect(0f, 100f, width.toFloat(), 160f, paint)
        val dateText = SimpleDateFormat("dd.MM.yy", Locale.getDefault()).format(java.util.Date())
        paint.color = Color.BLACK
        paint.textSize = 40f
        paint.typeface = Typeface.DEFAULT
        paint.textAlign = Paint.Align.LEFT
        canvas.drawText(dateText, 20f, 140f, paint)
        val timeText = SimpleDateFormat("HH:mm", Locale.getDefault()).format(java.util.Date())
        paint.textAlign = Paint.Align.RIGHT
        canvas.drawText(timeText, width - 20f, 140f, paint)

        // Company Name
        paint.color = Color.BLACK
        paint.textSize = 100f
        paint.typeface = Typeface.DEFAULT
        paint.textAlign = Paint.Align.CENTER
        // With Align.CENTER, passing width / 2 as startX centres each wrapped line on the label.
        drawMultilineText(canvas, visitInfo.visitTenant, paint, width / 2f, 280f, width - 60f)

        //Footer
        paint.color = Color.BLACK
        paint.textSize = 40f
        paint.typeface = Typeface.DEFAULT
        paint.textAlign = Paint.Align.CENTER
        // A null label becomes one empty line, and each "\n" starts a new footer line.
        val footerLines = (parkingPermitLabel?:"").split("\n")
        // ascent is negative, so descent - ascent + leading is the full height of one text line.
        val lineHeight = paint.fontMetrics.let { it.descent - it.ascent + it.leading }
        val totalFooterHeight = footerLines.size * lineHeight
        val footerBottomMargin = 20f
        // Places the footer so its last line ends 20 pixels above the bottom: subtracting the
        // negative ascent moves the first baseline down by the ascent height. The result is
        // clamped so the first baseline stays at least at 180 + |ascent|, just below the date
        // band, even when many lines would push it higher.
        val footerStartY = height - totalFooterHeight - footerBottomMargin - paint.fontMetrics.ascent
        val minFooterY = 180f - paint.fontMetrics.ascent // just below date/time banner
        val safeFooterStartY = if (footerStartY < minFooterY) minFooterY else footerStartY
        footerLines.forEachIndexed { idx, line ->
            canvas.drawText(line, width / 2f, safeFooterStartY + idx * lineHeight, paint)
        }
        return bitmap
    }

    // Utility functions
    @Throws(WriterException::class)
    private fun generateQRCode(data: String, size: Int): Bitmap {
        val writer = QRCodeWriter()
        val bitMatrix: BitMatrix = writer.encode(data, BarcodeFormat.QR_CODE, size, size)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565)
        for (x in 0 until size) {
            for (y in 0 until size) {
                bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }
        return bitmap
    }

    /**
     * Most significant byte first, so 0x01020304 becomes 01 02 03 04, the reverse of
     * intToByteList.
     */
    private fun Int.toByteArray(): ByteArray {
        return byteArrayOf(
            (this shr 24 and 0xFF).toByte(),
            (this shr 16 and 0xFF).toByte(),
            (this shr 8 and 0xFF).toByte(),
            (this and 0xFF).toByte()
        )
    }

    /**
     * Packs the bitmap at 1 bit per pixel, rows padded to whole bytes, with the leftmost pixel in
     * bit 7 of each byte. Only pixels exactly equal to opaque Color.BLACK set a bit, so grey
     * anti-aliased or filtered pixels stay unset. For a 632-pixel row, x = 631 lands in byte 78,
     * bit 0.
     */
    private fun bitmapToBinaryData(bitmap: Bitmap): ByteArray {
        val width = bitmap.width
        val height = bitmap.height
        val bytesPerRow = (width + 7) / 8
        val binaryData = ByteArray(bytesPerRow * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                val pixel = bitmap.getPixel(x, y)
                val isBlack = pixel == Color.BLACK
                val byteIndex = (y * bytesPerRow) + (x / 8)
                val bitIndex = 7 - (x % 8)
                if (isBlack) {
                    binaryData[byteIndex] = (binaryData[byteIndex].toInt() or (1 shl bitIndex)).toByte()
                }
            }
        }
        return binaryData
    }

    /**
     * Both layouts are drawn at 1040 x 632 and rotated before encoding, so each printer receives a
     * 632 x 1040 image.
     */
    companion object {
        const val LABEL_WIDTH = 1040
        const val LABEL_HEIGHT = 632
    }
}
