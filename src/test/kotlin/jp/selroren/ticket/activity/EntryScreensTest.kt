package jp.selroren.ticket.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.util.Base64
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.gms.vision.CameraSource
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO
import jp.selroren.ticket.ExhibitionApp
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.QrCodeCheckResponse
import jp.selroren.ticket.api.response.v2.Reservation
import jp.selroren.ticket.api.response.v2.TicketV2
import jp.selroren.ticket.api.rest.ApiRequestV2
import jp.selroren.ticket.data.common.TicketCount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import retrofit2.Response
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = ExhibitionApp::class)
class EntryScreensTest {
    private val app: ExhibitionApp = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        System.setProperty("ticket.api.base", StubServer.start(0))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun stop() {
        System.clearProperty(CameraSource.IMAGE_PROPERTY)
        StubServer.stop()
    }

    /** Registers this device and takes a token, as the start-up chain does. */
    private fun signIn() {
        var done = 0
        val listener = object : ApiRequestV2.OnMainListener, ApiRequestV2.OnApiErrorListener {
            override fun onTerminalRegistrationSuccess() { done++ }
            override fun onTerminalDeviceTokenSuccess() {}
            override fun onAuthTokenSuccess() { done++ }
            override fun onStatusError(code: Int, message: String) {}
            override fun onFailed() {}
            override fun onError(response: Response<*>) {}
        }
        ApiRequestV2(app).terminalRegistration(listener, listener)
        until { done == 1 }
        ApiRequestV2(app).authToken(listener, listener)
        until { done == 2 }
    }

    /** Runs the main looper (and its delayed tasks) until [done] holds. */
    private fun <T> until(done: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            done()?.takeIf { it != false }?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Puts a QR code of [text] in front of the stand-in camera. */
    private fun showToCamera(text: String) {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        val image = BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until 240) for (x in 0 until 240) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xffffff)
        val file = File.createTempFile("code", ".png").apply { deleteOnExit() }
        ImageIO.write(image, "png", file)
        System.setProperty(CameraSource.IMAGE_PROPERTY, file.path)
    }

    private fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun checkpointScanOpensItsDetailAndAnUnknownCodeIsRefused() {
        signIn()
        showToCamera("CP-EX001-1")
        val known = Robolectric.buildActivity(CheckPointActivity::class.java).setup().get()
        val detail = until { nextStarted(known) }
        assertEquals(CheckpointDetailActivity::class.java.name, detail.component!!.className)
        assertNotNull(detail.getParcelableExtra<QrCodeCheckResponse>("check_point")!!.title)

        showToCamera("CP-UNKNOWN")
        val unknown = Robolectric.buildActivity(CheckPointActivity::class.java).setup().get()
        until { ShadowAlertDialog.getLatestAlertDialog() }
        assertNull(nextStarted(unknown))
    }

    @Test
    fun shownQrDecodesBackToTheChosenTicketKeys() {
        PreferenceManager.getDefaultSharedPreferences(app).edit { putString("app_id_v2", "A-test") }
        val chosen = TicketCount().apply {
            ticketKeys = listOf("K1", "K2", "K3")
            setTicketPairKeys = listOf("", "", "")
            selectedCount = 2
        }
        val ticket = TicketV2().apply {
            stockDetailKey = "S1"
            reservation = Reservation().apply { reservationKey = "R1"; encryptKey = "0123456789abcdef" }
        }
        val intent = Intent(app, TicketDisplayQRActivity::class.java)
            .putParcelableArrayListExtra("tickets", arrayListOf(chosen)).putExtra("exhibition", ticket)
        val activity = Robolectric.buildActivity(TicketDisplayQRActivity::class.java, intent).setup().get()

        val qrView = activity.findViewById<ViewGroup>(R.id.QrList).getChildAt(0)
        val bitmap = (qrView.findViewById<ImageView>(R.id.qrImage).drawable as BitmapDrawable).bitmap
        val body = ObjectMapper().readTree(decode(bitmap))
        assertEquals("R1", body["reservation"].asText())
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec("0123456789abcdef".toByteArray(), "AES"),
            IvParameterSpec("RiQuSbChpXuycu29".toByteArray()))
        val request = ObjectMapper().readTree(cipher.doFinal(Base64.decode(body["request"].asText(), Base64.NO_WRAP)))
        assertEquals(listOf("K1", "K2"), request["purchased_ticket_keys"].map { it.asText() })
        assertEquals("A-test", request["device_id"].asText())
    }

    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }
}
