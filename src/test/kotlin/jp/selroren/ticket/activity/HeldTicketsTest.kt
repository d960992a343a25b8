/*
 * Drives the held-ticket screens under Robolectric against a StubServer that each test starts
 * afresh and hands to the app through the "ticket.api.base" system property. Most tests sign in
 * with the registration and token calls, buy tickets through the API, act on a screen, and then
 * read the server's list with tickets() to see what the screen changed. API calls return on other
 * threads, so call() clears the shared field last, starts one request and polls the main looper
 * with until() until a callback of the api listener fills it. Scans are fed by writing a QR image
 * to a temp file and naming it in CameraSource.IMAGE_PROPERTY, which stop() clears after each
 * test.
 */
package jp.selroren.ticket.activity

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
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
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO
import jp.selroren.ticket.ExhibitionApp
import jp.selroren.ticket.R
import jp.selroren.ticket.api.parameter.v2.PaymentCvsExecutionParam
import jp.selroren.ticket.api.parameter.v2.ReservationUpsertParam
import jp.selroren.ticket.api.response.v2.QrCodeCheckResponse
import jp.selroren.ticket.api.response.v2.Reservation
import jp.selroren.ticket.api.response.v2.ReservationUpsertResponse
import jp.selroren.ticket.api.response.v2.TicketListV2Response
import jp.selroren.ticket.api.response.v2.TicketV2
import jp.selroren.ticket.api.rest.ApiRequestV2
import jp.selroren.ticket.data.common.TicketCount
import jp.selroren.ticket.data.model.v2.AdmissionExhibitionModel
import jp.selroren.ticket.data.model.v2.TicketV2Model
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
/** Held tickets: entry list, admission by scan and offline, delete, store-payment cancel (issue 10). */
class HeldTicketsTest {
    private val app: ExhibitionApp = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        // The address returned by StubServer.start is what the app's requests go to, so every test
        // talks to a server started just for it.
        System.setProperty("ticket.api.base", StubServer.start(0))
        // Granted before any screen is built, since the scan screens use the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun stop() {
        // Clearing the image path keeps a code shown in one test out of the next test's scans.
        System.clearProperty(CameraSource.IMAGE_PROPERTY)
        StubServer.stop()
    }

    /** Registers this device and takes a token, as the start-up chain does. */
    private fun signIn() {
        // Counts successes only; errors are ignored, so a failed step shows up as the until
        // timeout rather than as a message.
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
        // The token is asked for only once registration has succeeded, matching the order the
        // start-up chain uses.
        until { done == 1 }
        ApiRequestV2(app).authToken(listener, listener)
        until { done == 2 }
    }

    /** Runs the main looper (and its delayed tasks) until [done] holds. */
    private fun <T> until(done: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Returns the first result that is neither null nor false: a predicate returns true,
            // while a lookup such as the adapter query returns the object it found.
            done()?.takeIf { it != false }?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Puts a QR code of [text] in front of the stand-in camera. */
    private fun showToCamera(text: String) {
        // Encodes into a 240 by 240 matrix so each module maps to exactly one pixel of the image
        // below.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        val image = BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB)
        // Set modules become black (0) and the rest white; BitMatrix is indexed as x then y.
        for (y in 0 until 240) for (x in 0 until 240) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xffffff)
        val file = File.createTempFile("code", ".png").apply { deleteOnExit() }
        ImageIO.write(image, "png", file)
        System.setProperty(CameraSource.IMAGE_PROPERTY, file.path)
    }

    /**
     * Robolectric removes the intent it returns, so a polling loop over this sees each started
     * screen only once.
     */
    private fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /**
     * Written by whichever api callback fires; call() reads it, so only one request may be in
     * flight at a time.
     */
    private var last: Any? = null
    /**
     * Failures are stored as strings instead of being thrown, so call() still returns as soon as
     * any callback has fired.
     */
    private val api = object : ApiRequestV2.OnReservationUpsertListener, ApiRequestV2.OnPaymentExecutionListener,
        ApiRequestV2.OnTicketListListener, ApiRequestV2.OnApiErrorListener {
        override fun onReservationUpsertSuccess(response: ReservationUpsertResponse) { last = response }
        override fun onPaymentExecutionSuccess(response: TicketListV2Response) { last = response }
        override fun onTicketListSuccess(response: TicketListV2Response) { last = response }
        override fun onStatusError(code: Int, message: String) { last = "error $code $message" }
        override fun onFailed() { last = "failed" }
        override fun onError(response: Response<*>) { last = "raw ${response.code()}" }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> call(request: ApiRequestV2.() -> Unit): T {
        // Cleared first so that the previous call's response is not taken as this one's.
        last = null
        ApiRequestV2(app).request()
        return until { last } as T
    }

    /** Buys two tickets of [kind] at a convenience store; paid unless [unpaid]. */
    private fun buy(exhibition: String, kind: String, day: LocalDate? = null, unpaid: Boolean = false) {
        val upsert = ReservationUpsertParam().apply {
            exhibition_key = exhibition
            // BASIC_ISO_DATE gives yyyyMMdd, so the key reads the exhibition, the day's yyyyMMdd
            // and "-1000"; with no day the key is null, as for the undated EX002 purchases.
            stock_detail_key = day?.let { "$exhibition-${it.format(DateTimeFormatter.BASIC_ISO_DATE)}-1000" }
            tickets = listOf(ReservationUpsertParam.Ticket().apply { ticket_key = kind; num_of_tickets = 2 })
        }
        // The !! fails the test at once if the upsert response carries no reservation key.
        val key = call<ReservationUpsertResponse> { reservationUpsert(upsert, api, api) }.reservation_key!!
        val cvs = PaymentCvsExecutionParam().apply {
            reservation_key = key; convenience_id = 2; customer_name = "A"; customer_name_kana = "A"; phone_number = "0312345678"
        }
        call<TicketListV2Response> { paymentCvsExecution(cvs, api, api) }
        // Leaving the store payment unsettled on the server is what cancellingAnUnpaidStorePayment
        // relies on.
        if (!unpaid) StubServer.payCvs(key)
    }

    /** The server's list of this device's tickets, also kept on the device as the screens keep it. */
    private fun tickets(): List<TicketV2> =
        call<TicketListV2Response> { ticketList(api, api) }.also { TicketV2Model.saveTicketList(it) }.tickets!!

    /** Scans [code] for [ticket]; with [leave], the screen is paused at once, as when the user leaves it. */
    private fun scan(code: String, ticket: TicketV2, leave: Boolean = false): TicketCollectQRActivity {
        // The image is named before the screen is built, so it is there whenever the screen's
        // camera reads it.
        showToCamera(code)
        // Selects one ticket from the reservation's first ticket detail, the count the admission
        // is made for.
        val counts = arrayListOf(TicketCount(ticket.reservation!!.ticketDetails!![0]).apply { selectedCount = 1 })
        val intent = Intent(app, TicketCollectQRActivity::class.java)
            .putParcelableArrayListExtra("tickets", counts).putExtra("exhibition", ticket)
        // setup() runs create, start and resume; with leave, pause follows straight away, before
        // the looper has run anything further.
        return Robolectric.buildActivity(TicketCollectQRActivity::class.java, intent).setup().apply { if (leave) pause() }.get()
    }

    private fun detail(ticket: TicketV2): TicketDetailActivity {
        val intent = Intent(app, TicketDetailActivity::class.java).putExtra("tickets", ticket)
        return Robolectric.buildActivity(TicketDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Waits for the most recent alert dialog and presses its positive button, as after the delete
     * and pay-cancel buttons.
     */
    private fun confirm() = until { ShadowAlertDialog.getLatestAlertDialog() }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun entryListsTodaysReservedTicketsBeforeOpenOnes() {
        signIn()
        val today = LocalDate.now()
        // Three purchases: undated EX002, EX001 for tomorrow and EX001 for today; the assertion
        // below expects exactly two titles, in that order.
        buy("EX002", "TK002A")
        buy("EX001", "TK001A", today.plusDays(1))
        buy("EX001", "TK001A", today)
        val activity = Robolectric.buildActivity(EntryActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.ticketRecyclerView)!!
        // The list fills asynchronously, so this waits for an adapter that already has rows and
        // returns it.
        val adapter = until { list.adapter?.takeIf { it.itemCount > 0 } }
        // Each row is created and bound through the adapter directly, so titles are read without
        // depending on RecyclerView layout.
        val titles = (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }
                .itemView.findViewById<TextView>(R.id.textViewTicketTitle).text.toString()
        }
        assertEquals(listOf("Winter Art Exhibition", "Dinosaur Fossils"), titles)
        // The checkpoint tab of the entry screen must start CheckPointActivity.
        activity.findViewById<View>(R.id.radioButtonCheckPoint).performClick()
        assertEquals(CheckPointActivity::class.java.name, nextStarted(activity)!!.component!!.className)
    }

    @Test
    fun collectGoesOnByTheExhibitionsAdmissionType() {
        signIn()
        buy("EX002", "TK002A")
        buy("EX001", "TK001A", LocalDate.now())
        // Each ticket gets its own collect screen, and the result maps its exhibition key to the
        // class of the first screen that was started.
        val shown = tickets().associate { ticket ->
            val intent = Intent(app, TicketCollectActivity::class.java).putExtra("tickets", ticket)
            // The window focus change is delivered on top of setup before the button is pressed.
            val activity = Robolectric.buildActivity(TicketCollectActivity::class.java, intent).setup().windowFocusChanged(true).get()
            val next = activity.findViewById<View>(R.id.buttonNext)
            // Next is pressed twice with one second of virtual time in between; only the first
            // started intent is read afterwards.
            next.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            next.performClick()
            ticket.exhibition!!.exhibitionKey to nextStarted(activity)!!.component!!.className
        }
        // The dated EX001 ticket leads to the QR display screen, the undated EX002 ticket to the
        // scanning screen.
        assertEquals(mapOf("EX001" to TicketDisplayQRActivity::class.java.name, "EX002" to TicketCollectQRActivity::class.java.name), shown)
    }

    @Test
    fun admissionByScanWrongCodeRefusedThenTheUsedTicketDeleted() {
        signIn()
        buy("EX002", "TK002A")
        val ticket = tickets().single()
        // The code of another exhibition brings up a dialog and leaves the single type-1 ticket
        // unchanged.
        scan("QR-EX001", ticket)
        until { ShadowAlertDialog.getLatestAlertDialog() }
        assertEquals(listOf(1), tickets().map { it.ticketType })

        // The matching code opens the finish screen and the server list gains a type-3 ticket
        // beside the type-1 one.
        val admitted = scan("QR-EX002", ticket)
        assertEquals(TicketCollectFinishActivity::class.java.name, until { nextStarted(admitted) }.component!!.className)
        assertEquals(listOf(1, 3), tickets().map { it.ticketType!! }.sorted())

        // Deleting the type-3 ticket from its detail screen ends that screen with result code 108
        // and leaves only the type-1 ticket.
        val used = detail(tickets().first { it.ticketType == 3 })
        used.findViewById<View>(R.id.textViewDelete).performClick()
        confirm()
        until { shadowOf(used).resultCode == 108 }
        assertEquals(listOf(1), tickets().map { it.ticketType })
    }

    @Test
    fun aScreenLeftBeforeItsCameraStartsScansNothing() {
        signIn()
        buy("EX002", "TK002A")
        val left = scan("QR-EX002", tickets().single(), leave = true)
        // About two seconds of virtual time pass, long enough for a scan to have started something
        // if the paused screen still scanned.
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40)); Thread.sleep(10) }
        assertNull(nextStarted(left))
        assertEquals(listOf(1), tickets().map { it.ticketType })
    }

    /** Pulls [layout] down as a finger does: the spinner shows and the screen's refresh starts. */
    private fun pull(layout: SwipeRefreshLayout) {
        // setRefreshing(true) does not call the refresh listener, so the private mListener field
        // is read by reflection and called as a real pull would.
        layout.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun aFailedPullToRefreshStopsTheSpinnerAndTheTicketTabsOutliveRecreation() {
        signIn()
        buy("EX002", "TK002A")
        val entry = Robolectric.buildActivity(EntryActivity::class.java).setup().get()
        // The tab screen is recreated once and then given a second of virtual time before its
        // pager is used.
        val tabs = Robolectric.buildActivity(PurchasedTicketListActivity::class.java).setup().recreate()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Checked on the instance that recreate() produced, which is the one tabs.get() now
        // returns.
        assertTrue(tabs.get().findViewById<ViewPager>(R.id.viewPager).beginFakeDrag())
        // Stopping the server before the pulls makes both refresh requests fail.
        StubServer.stop()
        val spinners = listOf(entry.findViewById<SwipeRefreshLayout>(R.id.refresh), tabs.get().findViewById(R.id.refresh))
        spinners.forEach { pull(it) }
        // Passes only once both spinners have stopped after their failed refreshes.
        until { spinners.none { it.isRefreshing } }
    }

    @Test
    fun anAdmissionThatFailsOfflineIsKeptThenResent() {
        signIn()
        buy("EX002", "TK002A")
        // Kept so the StubServer's address can be restored after the offline part.
        val base = System.getProperty("ticket.api.base")
        val ticket = tickets().single()
        // Points the app at an address other than the StubServer's, so the admission request
        // cannot reach it.
        System.setProperty("ticket.api.base", "http://127.0.0.1:9/")
        // The scan screen still moves on, and the local model already holds both types while the
        // admission is kept.
        until { nextStarted(scan("QR-EX002", ticket)) }
        assertEquals(listOf(1, 3), TicketV2Model.getAllTickets().map { it.ticketType!! }.sorted())
        assertNotNull(AdmissionExhibitionModel.getFirstAdmission())

        System.setProperty("ticket.api.base", base)
        // With the address restored, the assertions expect that by the time the list call returns
        // the kept admission has reached the server and been removed.
        assertEquals(listOf(1, 3), tickets().map { it.ticketType!! }.sorted())
        assertNull(AdmissionExhibitionModel.getFirstAdmission())
    }

    @Test
    fun cancellingAnUnpaidStorePayment() {
        signIn()
        // Bought for tomorrow and left unpaid, so the detail screen offers the store-payment
        // cancel.
        buy("EX001", "TK001A", LocalDate.now().plusDays(1), unpaid = true)
        val unpaid = detail(tickets().single())
        unpaid.findViewById<View>(R.id.buttonPayCancel).performClick()
        confirm()
        // The cancel ends the detail screen with result code 1111, after which the server lists
        // the reservation as type 5.
        until { shadowOf(unpaid).resultCode == 1111 }
        assertEquals(listOf(5), tickets().map { it.ticketType })
    }

    @Test
    fun checkpointScanOpensItsDetailAndAnUnknownCodeIsRefused() {
        signIn()
        // A known checkpoint code is shown before the checkpoint screen is built.
        showToCamera("CP-EX001-1")
        val known = Robolectric.buildActivity(CheckPointActivity::class.java).setup().get()
        // The scan must open the checkpoint detail screen with a check response that has a title.
        val detail = until { nextStarted(known) }
        assertEquals(CheckpointDetailActivity::class.java.name, detail.component!!.className)
        assertNotNull(detail.getParcelableExtra<QrCodeCheckResponse>("check_point")!!.title)

        // An unrecognised code brings up a dialog and starts no screen.
        showToCamera("CP-UNKNOWN")
        val unknown = Robolectric.buildActivity(CheckPointActivity::class.java).setup().get()
        until { ShadowAlertDialog.getLatestAlertDialog() }
        assertNull(nextStarted(unknown))
    }

    @Test
    fun shownQrDecodesBackToTheChosenTicketKeys() {
        // No sign-in here: the device id comes from this preference and the ticket data from the
        // intent alone.
        PreferenceManager.getDefaultSharedPreferences(app).edit { putString("app_id_v2", "A-test") }
        val chosen = TicketCount().apply {
            ticketKeys = listOf("K1", "K2", "K3")
            setTicketPairKeys = listOf("", "", "")
            // Three keys with two selected; the assertion expects only the first two keys in the
            // request.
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
        // The QR text is JSON holding the reservation key in plain text and an encrypted
        // "request".
        val body = ObjectMapper().readTree(decode(bitmap))
        assertEquals("R1", body["reservation"].asText())
        // The request is Base64 of AES/CBC/PKCS5 ciphertext keyed with the reservation's
        // encryptKey and a fixed IV, so decrypting it here checks both the contents and the
        // scheme.
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec("0123456789abcdef".toByteArray(), "AES"),
            IvParameterSpec("RiQuSbChpXuycu29".toByteArray()))
        val request = ObjectMapper().readTree(cipher.doFinal(Base64.decode(body["request"].asText(), Base64.NO_WRAP)))
        assertEquals(listOf("K1", "K2"), request["purchased_ticket_keys"].map { it.asText() })
        assertEquals("A-test", request["device_id"].asText())
    }

    /**
     * ZXing reads the bitmap's ARGB pixels, binarizes them and decodes a QR code, throwing if none
     * is found.
     */
    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }
}
