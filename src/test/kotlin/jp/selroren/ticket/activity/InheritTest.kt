/*
 * Runs the data-migration flow of InheritActivity for two phones inside one app process against a
 * StubServer. phone() registers, takes a token and logs in, then returns a closure that writes
 * that phone's appId, sharedKey and accessToken back into app.session, which is how the test
 * switches phones. Every listener callback appends a word to events, and waitFor takes words off
 * the front with removeFirstOrNull, so each step waits for its own callback in turn. The old phone
 * sends, cancels from the main screen and sends again, the new phone receives, and then the old
 * phone's main screen is checked.
 */
package jp.selroren.ticket.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.fragment.MessageFragment
import app.fragment.MigrationFragment
import com.google.firebase.FirebaseApp
import jp.selroren.ticket.ExhibitionApp
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.LoginResponse
import jp.selroren.ticket.api.rest.ApiRequestV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Response
import stubserver.StubServer

/** My page → data migration on two phones, and what the old phone's main screen shows meanwhile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExhibitionApp::class)
class InheritTest {
    private val app: ExhibitionApp = ApplicationProvider.getApplicationContext()
    private val events = mutableListOf<String>()
    private val l = object : ApiRequestV2.OnMainListener, ApiRequestV2.OnLoginListener, ApiRequestV2.OnApiErrorListener {
        override fun onTerminalRegistrationSuccess() { events += "registered" }
        override fun onTerminalDeviceTokenSuccess() {}
        override fun onAuthTokenSuccess() { events += "auth" }
        override fun onLoginSuccess(response: LoginResponse) { events += "login" }
        override fun onStatusError(code: Int, message: String) { events += "error $code" }
        override fun onFailed() { events += "failed" }
        override fun onError(response: Response<*>) { events += "raw" }
    }

    @Before
    fun start() {
        System.setProperty("ticket.api.base", StubServer.start(0))
        // Firebase is set up before any MainActivity is built by the tests.
        FirebaseApp.initializeApp(app)
    }

    @After
    fun stop() = StubServer.stop()

    /**
     * Polls for up to 10 s of real time; idle() runs only tasks already due, and on timeout the !!
     * throws.
     */
    private fun <T> waitFor(value: () -> T?): T {
        val end = System.currentTimeMillis() + 10000
        var got = value()
        while (got == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); got = value() }
        return got!!
    }

    /** A new phone, logged in as member01; the result switches this app back to it. */
    private fun phone(): () -> Unit {
        // The registration and token words are taken off without checking which word came.
        ApiRequestV2(app).terminalRegistration(l, l); waitFor { events.removeFirstOrNull() }
        ApiRequestV2(app).authToken(l, l); waitFor { events.removeFirstOrNull() }
        ApiRequestV2(app).loginYomiuri("member01", "pass0001", false, l, l)
        // A failed login would show up here as "error <code>", "failed" or "raw" instead.
        assertEquals("login", waitFor { events.removeFirstOrNull() })
        val s = app.session
        val id = s.appId; val key = s.sharedKey; val token = s.accessToken
        // Captures the session object and this phone's three values; calling the closure later
        // restores them.
        return { s.appId = id; s.sharedKey = key; s.accessToken = token }
    }

    /** InheritActivity: the mode button, then "start". */
    private fun inherit(mode: Int): InheritActivity {
        // The mode is the view id of the send or receive button.
        val screen = Robolectric.buildActivity(InheritActivity::class.java).setup().get()
        screen.findViewById<View>(mode).performClick()
        screen.findViewById<View>(R.id.textViewStartInherit).performClick()
        return screen
    }

    /** The main screen the send path opens, with the fragment a status put over its list. */
    private fun mainAfter(from: Activity): MainActivity {
        // (the main screen also asks for the notification permission)
        val intent = waitFor<Intent> { shadowOf(from).nextStartedActivity?.takeIf { it.component?.className == MainActivity::class.java.name } }
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    @Test
    fun theOldPhoneCancelsFromTheMainScreenThenSendsAgainAndTheNewPhoneReceives() {
        val old = phone()
        val main = mainAfter(inherit(R.id.buttonInheritSend))
        // Starting a send sets the data_reload preference.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("data_reload", false))
        // 4000: the data waits to be moved; the fragment with the cancel button
        waitFor { main.supportFragmentManager.fragments.firstOrNull { it is MigrationFragment } }
        // Cancelling from the migration fragment opens the main screen again.
        main.findViewById<View>(R.id.textViewCancel).performClick()
        mainAfter(main)

        // The second send runs as the old phone before phone() switches the session to a new
        // login.
        mainAfter(inherit(R.id.buttonInheritSend))
        phone()
        val receive = inherit(R.id.buttonInheritReceive)
        waitFor { receive.findViewById<View>(R.id.layoutInheritFinish).takeIf { it.visibility == View.VISIBLE } }
        receive.findViewById<View>(R.id.buttonInheritFinish).performClick()
        // Finishing the receive ends the screen with result code 107.
        assertEquals(107, shadowOf(receive).resultCode)

        // 5000 on the old phone: moved away, a message without a button
        old()
        // Built as the old phone again, whose main screen must show the message fragment.
        val moved = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, false)).setup().get()
        waitFor { moved.supportFragmentManager.fragments.firstOrNull { it is MessageFragment } }
    }
}
