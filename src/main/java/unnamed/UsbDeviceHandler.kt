/*
 * Keeps one worker for each registered USB target and hands each target to a connection manager.
 * The manager reports connection events back through the on* callbacks. Those callbacks match the
 * device to a target by vendor and product id, then start or stop the matching worker. Every event
 * is also forwarded to recordAPI, but only once a caller has assigned it.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.raltetix.mobizen.core.usb.UsbDeviceConnectionManager

class UsbDeviceHandler(val context: Context) : UsbDeviceListener{
    /**
     * Register and unregister look up entries by TargetDeviceInfo equality, while the callbacks
     * match them by vendor and product id.
     */
    private val workerMap: MutableMap<TargetDeviceInfo, UsbJobWorker> = mutableMapOf()
    private val usbManager: UsbManager = context.getSystemService(android.content.Context.USB_SERVICE) as UsbManager
    private lateinit var connectionManager: UsbDeviceConnectionManager
    private val requestCode = 942

    init {
        // The manager calls this object's onDeviceConnected, onDeviceDisconnected and
        // onDeviceDenied.
        connectionManager = UsbDeviceConnectionManager(context = context, usbManager = usbManager, listener = this)
    }

    /**
     * Returns null for unregistered devices. If several targets share the same ids, the earliest
     * inserted one wins, because mutableMapOf keeps insertion order.
     */
    private fun findTargetDevice(device: UsbDevice): TargetDeviceInfo? {
        return workerMap.keys.find { device.vendorId == it.vendorId && device.productId == it.productId }
    }

    /**
     * Every callback checks isInitialized, so events that arrive before assignment reach only the
     * workers.
     */
    lateinit var recordAPI : RecordApi

    private fun sendAction(action: String) {
        val intent = Intent(action)
        val pending = PendingIntent.getBroadcast(context, requestCode, intent,
                 PendingIntent.FLAG_UPDATE_CURRENT)
        try {
            pending.send()
        } catch (e: PendingIntent.CanceledException) {
            e.printStackTrace()
        }
    }

    /**
     * Only the first registration of a target takes effect, and a later one with a different
     * listener or filter is ignored. The worker starts only once onDeviceConnected matches a
     * device.
     */
    fun registerDevice(targetDevice: TargetDeviceInfo, resultData: ResultListener, dataFilter: DataFilter? =  null) {
        if (!workerMap.containsKey(targetDevice)) {
            Logger2.e("regist Device : ${targetDevice.vendorId} , ${targetDevice.productId}")
            workerMap[targetDevice] = UsbJobWorker(usbManager = usbManager, targetDevice = targetDevice, result = resultData, dataFilter =  dataFilter)
            connectionManager.addTargetDevice(targetDevice)
        }
    }

    /**
     * Workers are stopped but stay in the map.
     */
    fun stopAll() {
        workerMap.forEach {
            it.value.stop()
        }
        connectionManager.release()
    }

    /**
     * Does nothing for a target that was never registered.
     */
    fun unregisterDevice(targetDevice: TargetDeviceInfo) {
        workerMap[targetDevice]?.apply {
            stop()
            workerMap.remove(targetDevice)
            Logger2.e("remove Device!!!!  : ${targetDevice.vendorId} , ${targetDevice.productId}")
        }
    }

    override fun onDeviceDisconnected(device: UsbDevice?) {
        // A null device only resets the recorder to its default source and clears the connected
        // flag. A known device has its worker stopped but kept, so it can restart when the device
        // reconnects.
        if (device == null) {
            if (::recordAPI.isInitialized) {
                recordAPI.settings().setSource(recordAPI.settings().defaultSource())
                recordAPI.settings().setDeviceConnected(false)
            }
        } else {
            Logger2.e("onDisConnectedDevice  : ${device.vendorId} , ${device.productId}")
            findTargetDevice(device)?.let {
                workerMap[it]?.stop()
            }
        }
        // Detach is reported in both branches.
        if (::recordAPI.isInitialized) {
            recordAPI.onDeviceDetached()
        }
    }

    override fun onDeviceConnected(device: UsbDevice) {
        Logger2.e("onConnectedDevice  : ${device.vendorId} , ${device.productId}")

        // An unmatched device starts no worker but is still reported as attached.
        findTargetDevice(device)?.let {
            workerMap[it]?.start(device)
        }
        if (::recordAPI.isInitialized) {
            recordAPI.onDeviceAttached()
        }
    }

    /**
     * Leaves the workers unchanged.
     */
    override fun onDeviceDenied(device: UsbDevice) {
        Logger2.e("onDeniedDevice  : ${device.vendorId} , ${device.productId}")
        if (::recordAPI.isInitialized) {
            recordAPI.onDeviceDenied()
        }
    }

}
