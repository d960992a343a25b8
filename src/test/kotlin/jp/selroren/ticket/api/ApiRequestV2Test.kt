/*
 * Drives ApiRequestV2 against a StubServer started before each test, with the "ticket.api.base"
 * system property pointed at it. One listener object implements every callback interface the calls
 * need and turns each callback into a short word in the events queue. The next method runs the
 * main looper until such a word arrives, so each test makes a call and then asserts on the next
 * event in order. Most tests sign in first (terminal registration, then auth token) and then
 * change the stub's state, such as token expiry, app versions, maintenance or key files, to check
 * how the client reacts.
 */
package jp.selroren.ticket.api

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.File
import java.security.KeyPairGenerator
import java.util.Base64
import jp.selroren.ticket.ExhibitionApp
import jp.selroren.ticket.api.rest.ApiRequestV2
import jp.selroren.ticket.api.response.v2.ExhibitionListResponse
import jp.selroren.ticket.api.response.v2.LoginResponse
import jp.selroren.ticket.api.response.v2.TicketListV2Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Response
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = ExhibitionApp::class)
class ApiRequestV2Test {
    /**
     * The app's session holds the access token and app id, which the tests read and overwrite to
     * act as one device or another.
     */
    private val app: ExhibitionApp = ApplicationProvider.getApplicationContext()
    /**
     * A FIFO of callback words: callbacks append and next removes from the front. Every call is
     * followed by exactly one next, so no leftover word reaches a later assertion.
     */
    private val events = mutableListOf<String>()
    /**
     * Exhibition keys from the latest list response, replaced on each onExhibitionListSuccess and
     * compared with the seed file.
     */
    private var keys = listOf<String?>()

    /**
     * Success callbacks map to fixed words, and errors map to "error <app code>", "failed" or "raw
     * <http code>". A failed assertion therefore shows which path a call took.
     */
    private val listener = object : ApiRequestV2.OnMainListener, ApiRequestV2.OnExhibitionListListener,
        ApiRequestV2.OnLoginListener, ApiRequestV2.OnMigrationPreparationListener,
        ApiRequestV2.OnMigrationExecuteListener, ApiRequestV2.OnApiErrorListener {
        override fun onTerminalRegistrationSuccess() { events += "registered" }
        override fun onTerminalDeviceTokenSuccess() { events += "device" }
        override fun onAuthTokenSuccess() { events += "auth" }
        override fun onExhibitionListSuccess(response: ExhibitionListResponse) {
            // The !! throws if the response has no list, and that exception surfaces on the main
            // looper inside next.
            keys = response.exhibitions!!.map { it.exhibitionKey }
            events += "list"
        }
        override fun onLoginSuccess(response: LoginResponse) { events += "login" }
        override fun onMigrationPreparationSuccess() { events += "prepared" }
        override fun onMigrationExecuteSuccess(response: TicketListV2Response) { events += "moved" }
        override fun onStatusError(code: Int, message: String) { events += "error $code" }
        override fun onFailed() { events += "failed" }
        override fun onError(response: Response<*>) { events += "raw ${response.code()}" }
    }

    @Before
    fun start() = start(null)

    private fun start(dir: File?) {
        // DIR_PROPERTY chooses the stub's file directory. Clearing it on the default start keeps
        // the directory set by anAnswerSignedWithAnotherKeyIsDropped from carrying over into later
        // tests in the same process.
        if (dir == null) System.clearProperty(StubServer.DIR_PROPERTY) else System.setProperty(StubServer.DIR_PROPERTY, dir.path)
        // The value StubServer.start returns becomes the API base. It is set here, before any test
        // creates an ApiRequestV2.
        System.setProperty("ticket.api.base", StubServer.start(0))
    }

    @After
    fun stop() = StubServer.stop()

    /** The next callback, running the main looper (Retrofit's callback thread) until one arrives. */
    private fun next(millis: Long = 5000): String? {
        // The default wait is 5000 ms. If nothing arrives the method returns null, which the
        // signature test relies on with a shorter 1500 ms wait.
        val end = System.currentTimeMillis() + millis
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            // idle runs the callbacks posted so far, and the sleep gives the request thread time
            // to post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Only the oldest event is taken; any later ones stay queued for the following next.
        return events.removeFirstOrNull()
    }

    private fun signIn(api: ApiRequestV2) {
        // Each step's callback is awaited before the following call is made.
        api.terminalRegistration(listener, listener)
        assertEquals("registered", next())
        api.authToken(listener, listener)
        assertEquals("auth", next())
    }

    @Test
    fun registrationThenTokenThenTheSeededExhibitions() {
        signIn(ApiRequestV2(app))
        // A fresh ApiRequestV2 is used here, so all that carries over from signIn is what the app
        // itself holds.
        ApiRequestV2(app).exhibitionList(listener, listener)
        assertEquals("list", next())
        // Reads the same seed file the stub serves by default, relative to the working directory.
        // List equality also checks that the key order matches.
        val seed = ObjectMapper().readTree(File("stubs/server/seed.json"))["exhibitions"]
        assertEquals(seed.map { it["exhibition_key"].asText() }, keys)
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedAndTheRequestSentAgain() {
        signIn(ApiRequestV2(app))
        val expired = app.session.accessToken
        // After this, the token in the session is no longer accepted by the stub. The call still
        // ends in "list" and the session holds a different token, so the refresh and resend
        // happened without any error callback.
        StubServer.expireAccessTokens()
        ApiRequestV2(app).exhibitionList(listener, listener)
        assertEquals("list", next())
        assertNotEquals(expired, app.session.accessToken)
    }

    @Test
    fun gateStatusesReachOnStatusErrorWithTheirAppCodes() {
        signIn(ApiRequestV2(app))
        // Each gate is switched on in turn and the expected app code asserted.
        StubServer.setAppVersions(Int.MAX_VALUE, Int.MAX_VALUE)
        ApiRequestV2(app).exhibitionList(listener, listener)
        assertEquals("error 7000", next())
        // Versions are still at Int.MAX_VALUE here, yet 9000 is expected, so the stub's
        // maintenance answer wins over the version answer.
        StubServer.setMaintenance(true)
        ApiRequestV2(app).exhibitionList(listener, listener)
        assertEquals("error 9000", next())
        StubServer.setMaintenance(false)
        StubServer.setAppVersions(0, 0)
        // With both gates cleared, the token is removed and the stored "app_id_v2" preference is
        // replaced. authToken then sends an app id the stub does not know; commit writes it
        // synchronously before the call.
        app.session.accessToken = null
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("app_id_v2", "unknown").commit()
        ApiRequestV2(app).authToken(listener, listener)
        assertEquals("error 2030", next())
    }

    @Test
    fun aDeviceMovingAwayGets4000ThenOnceMoved5000() {
        val api = ApiRequestV2(app)
        signIn(api)
        api.loginYomiuri("member01", "pass0001", false, listener, listener)
        assertEquals("login", next())
        // Once the stub has prepared the migration, this device's next call is expected to get app
        // code 4000.
        api.migrationPreparation(listener, listener)
        assertEquals("prepared", next())
        // Kept so the test can later act as the old device again.
        val oldDevice = app.session.accessToken
        api.exhibitionList(listener, listener)
        assertEquals("error 4000", next())
        // Signing in again gives a fresh terminal and token, which plays the device being moved
        // to.
        signIn(api)
        api.loginYomiuri("member01", "pass0001", false, listener, listener)
        assertEquals("login", next())
        api.migrationExecute(listener, listener)
        assertEquals("moved", next())
        // Restoring the saved token makes the app the old device again, which after the move is
        // answered with 5000.
        app.session.accessToken = oldDevice
        api.exhibitionList(listener, listener)
        assertEquals("error 5000", next())
    }

    @Test
    fun anAnswerSignedWithAnotherKeyIsDropped() {
        // The directory gets the usual seed and app public key but a newly generated server
        // private key, so the stub signs its answers with a key the app does not expect.
        val dir = File("target/other-key").apply { mkdirs() }
        File("stubs/server/seed.json").copyTo(File(dir, "seed.json"), true)
        File("stubs/server/app_key_public.pem").copyTo(File(dir, "app_key_public.pem"), true)
        val key = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().private
        // getEncoded gives the PKCS#8 bytes, written as MIME Base64 without PEM header lines.
        File(dir, "server_key_private.pem").writeText(Base64.getMimeEncoder().encodeToString(key.encoded))
        start(dir)
        ApiRequestV2(app).terminalRegistration(listener, listener)
        // No callback at all within 1500 ms and no stored app id: the answer is dropped without
        // reaching any listener.
        assertEquals(null, next(1500))
        assertEquals(null, app.session.appId)
    }
}
