/*
 * Lets a scanning screen arm barcode reading with setEnabled(true) and a listener. Each batch is
 * dropped while disarmed. The first code with a raw value disarms the processor before its value
 * is posted to the handler, so later frames report nothing until it is armed again. release also
 * disarms it.
 */
package jp.selroren.ticket.view

import android.os.Handler

import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode

/**
 * The barcode detector's processor: hands the first code found, once, to the CaptureListener on the handler's thread.
 */
class CameraCallback(private val handler: Handler) : Detector.Processor<Barcode> {

    @Volatile
    private var enabled = false

    @Volatile
    private var captureListener: CameraView2.CaptureListener? = null

    fun setCaptureListener(listener: CameraView2.CaptureListener) {
        captureListener = listener
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun receiveDetections(detections: Detector.Detections<Barcode>) {
        val items = detections.detectedItems
        if (!enabled || items.size() == 0) {
            return
        }
        // A null raw value returns before disarming, so reading goes on.
        val value = items.valueAt(0).rawValue ?: return
        // 1件通知したら次の startCapture まで止める
        enabled = false
        handler.post { captureListener?.onCapture(value) }
    }

    override fun release() {
        enabled = false
    }
}
