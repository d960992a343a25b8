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

import app.ticket.binding.CameraCaptureBinding

class CameraView2 @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), SurfaceHolder.Callback {

    val binding by lazy {
        CameraCaptureBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /** バーコード検出 */
    private var cameraConfig: p4.a_2? = null

    /** カメラのコールバック */
    private var cameraCallback: CameraCallback? = null

    /** キャプチャ結果の通知先 */
    private var captureListener: CaptureListener? = null

    /** カメラソース */
    private var cameraSource: o4.a_2? = null

    init {
        initialize()
    }

    /**
     * Runs from init. The view must already have its surfaceView when it is constructed.
     */
    private fun initialize() {
        timber.log.Timber.d("initialize")
        // バーコード検出器
        cameraConfig = p4.a_2.a_3(context)
            .b(256)
            .a()
        // コールバック
        cameraCallback = CameraCallback(Handler(Looper.getMainLooper()))
        // Registered on a handler bound to the main looper.
        cameraConfig!!.d(cameraCallback!!)

        // カメラソースを構築
        cameraSource = o4.a_2.a_3(context, cameraConfig!!)
            .f(960, 960)
            .c(0)
            .b(true)
            .d("continuous-video")
            .e(15F)
            .a()

        // Registered so that surfaceDestroyed reaches this view.
        binding.surfaceView.holder.addCallback(this)
    }


    fun startCapture(listener: CaptureListener) {
        timber.log.Timber.d("startCapture")

        captureListener = listener
        // The listener is assigned on the line above, so the !! cannot fail here. The callback
        // gets it before the camera starts.
        cameraCallback?.setCaptureListener(captureListener!!)
        cameraCallback?.setEnabled(false)

        // カメラが許可されている場合は起動する
        startCamera()
    }

    fun stopCapture() {
        cameraSource?.b()
    }

    fun release() {
    }

    /**
     * カメラを起動する
     */
    private fun startCamera() {
        // 許可がない場合はリスナーに通知する
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Without permission the listener is told, and the source is never given the surface.
            captureListener?.onPermissionDenied()
        } else {
            // The camera starts only from startCapture, because surfaceCreated does nothing.
            cameraSource?.a(binding.surfaceView.holder)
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
        // Makes the same call as stopCapture, so the source is not left on a destroyed surface.
        cameraSource?.b()
    }
}
