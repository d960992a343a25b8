/*
 * Custom layout that shows a camera preview in a SurfaceView and scans it for QR codes.
 * Construction builds a barcode detector, hands it a CameraCallback as its processor, and wraps it
 * in a back-facing CameraSource. startCapture registers the listener with the callback, enables
 * it, and starts the camera only when the CAMERA permission is granted; otherwise it calls
 * onPermissionDenied. stopCapture and surface destruction stop the source, and release frees it.
 */
package jp.selroren.ticket.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceHolder

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector

import app.ticket.binding.CameraCaptureBinding

class CameraView2 @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), SurfaceHolder.Callback {

    /**
     * This is lazy, but initialize reads the holder during construction, so inflation happens
     * then.
     */
    val binding by lazy {
        CameraCaptureBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /** バーコード検出 */
    private var barcodeDetector: BarcodeDetector? = null

    /** カメラのコールバック */
    private var cameraCallback: CameraCallback? = null

    /** キャプチャ結果の通知先 */
    private var captureListener: CaptureListener? = null

    /** カメラソース */
    private var cameraSource: CameraSource? = null

    /**
     * This init block sits below the property declarations, so their null initializers run first
     * and do not overwrite what initialize assigns.
     */
    init {
        initialize()
    }

    private fun initialize() {
        timber.log.Timber.d("initialize")
        // バーコード検出器
        barcodeDetector = BarcodeDetector.Builder(context)
            .setBarcodeFormats(Barcode.QR_CODE)
            .build()
        // コールバック
        cameraCallback = CameraCallback(Handler(Looper.getMainLooper()))
        // The detector sends its results to this callback, which was given a Handler on the main
        // looper.
        barcodeDetector!!.setProcessor(cameraCallback!!)

        // カメラソースを構築
        cameraSource = CameraSource.Builder(context, barcodeDetector!!)
            .setRequestedPreviewSize(960, 960)
            .setFacing(CameraSource.CAMERA_FACING_BACK)
            .setAutoFocusEnabled(true)
            .setFocusMode("continuous-video")
            .setRequestedFps(15F)
            .build()

        // Registering as the surface callback lets surfaceDestroyed stop the camera when the
        // preview surface goes away.
        binding.surfaceView.holder.addCallback(this)
    }


    fun startCapture(listener: CaptureListener) {
        timber.log.Timber.d("startCapture")

        // The listener is also stored here, so startCamera can report a denied permission through
        // it.
        captureListener = listener
        cameraCallback?.setCaptureListener(captureListener!!)
        cameraCallback?.setEnabled(true)

        // カメラが許可されている場合は起動する
        startCamera()
    }

    fun stopCapture() {
        // Stopping keeps the source, so a later startCapture can start it again. release is the
        // call that frees the camera.
        cameraSource?.stop()
    }

    fun release() {
        cameraSource?.release()
    }

    /**
     * カメラを起動する
     */
    private fun startCamera() {
        // 許可がない場合はリスナーに通知する
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            captureListener?.onPermissionDenied()
        } else {
            // The preview is drawn into the SurfaceView inflated through binding.
            cameraSource?.start(binding.surfaceView.holder)
        }
    }

    interface CaptureListener {
        /**
         * 成功時
         */
        fun onCapture(value: String)

        /**
         * 許可がない場合
         */
        fun onPermissionDenied()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        timber.log.Timber.d("surfaceChanged:format=$format,width=$width,height=$height")
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        timber.log.Timber.d("surfaceCreated")
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        timber.log.Timber.d("surfaceDestroyed")
        cameraSource?.stop()
    }
}
