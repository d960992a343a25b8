/*
 * Runs LoginActivity against a StubServer and checks three sign-in routes: member login by
 * password, the loginYahoo redirect flow, and loginGoogle followed by loginLine from a second
 * terminal. Before each test the stub is started and a terminal registered through ApiRequestV2,
 * so login requests have an app id and access token. Each test clicks a button and feeds the
 * outside sign-in activity's answer back to the screen. loggedIn then waits until the activity
 * finishes or an alert dialog shows; a refused login leaves a dialog that is dismissed before the
 * next try.
 */
package jp.selroren.ticket.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import auth.login.LoginCallbackActivity
import com.google.android.gms.auth.api.credentials.Credential
import com.linecorp.linesdk.auth.LineAuthenticationActivity
import jp.co.yahoo.yconnect.yjloginsdk.activity.LoginProcessActivity
import jp.selroren.ticket.ExhibitionApp
import jp.selroren.ticket.R
import jp.selroren.ticket.installBrowser
import jp.selroren.ticket.activity.LoginActivity
import jp.selroren.ticket.api.rest.ApiRequestV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import retrofit2.Response
import signinstub.GoogleSignInStandIn
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = ExhibitionApp::class)
class LoginFragmentTest {
    private val app: ExhibitionApp = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        // Set before registerTerminal, which sends the first requests.
        System.setProperty("ticket.api.base", StubServer.start(0))
        registerTerminal()
    }

    @After
    fun stop() = StubServer.stop()

    private fun await(condition: () -> Boolean) {
        // Polls for up to 20 seconds, running the main looper each round so response callbacks are
        // delivered.
        val end = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assert(condition())
    }

    /** A new terminal (app id and access token) for the app, as MainActivity's start-up does. */
    private fun registerTerminal() {
        // Counts the two success callbacks. Error callbacks do nothing, so a failed step shows up
        // as await timing out.
        var steps = 0
        val listener = object : ApiRequestV2.OnMainListener, ApiRequestV2.OnApiErrorListener {
            override fun onTerminalRegistrationSuccess() { steps++ }
            override fun onTerminalDeviceTokenSuccess() {}
            override fun onAuthTokenSuccess() { steps++ }
            override fun onStatusError(code: Int, message: String) {}
            override fun onFailed() {}
            override fun onError(response: Response<*>) {}
        }
        val api = ApiRequestV2(app)
        api.terminalRegistration(listener, listener)
        await { steps == 1 }
        api.authToken(listener, listener)
        await { steps == 2 }
    }

    private fun login() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun click(activity: Activity, id: Int) = activity.findViewById<android.view.View>(id).performClick()

    private fun loggedIn(activity: Activity): Boolean {
        // Runs posted work before the first check of the condition.
        shadowOf(Looper.getMainLooper()).idle()
        await { activity.isFinishing || ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // Only a finishing activity with result code 105 counts; a dialog without finishing gives
        // false.
        return activity.isFinishing && shadowOf(activity).resultCode == 105
    }

    @Test
    fun memberLoginRefusesAWrongPasswordThenSucceeds() {
        val activity = login()
        // Fills the form directly; the wrong password is expected to be refused with a dialog.
        activity.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single().setCredentialFields("member01", "wrong")
        click(activity, R.id.buttonLogin)
        assertFalse(loggedIn(activity))
        // Dismissed so the next loggedIn does not stop early on this dialog still showing.
        ShadowAlertDialog.getLatestAlertDialog().dismiss()

        // Smart Lock's answer (request code 1) fills the form.
        val credential = Credential.Builder("member01").setPassword("pass0001").build()
        shadowOf(activity).callOnActivityResult(1, Activity.RESULT_OK, Intent().putExtra(Credential.EXTRA_KEY, credential))
        assertEquals("pass0001", activity.findViewById<TextView>(R.id.editTextPassword).text.toString())
        click(activity, R.id.buttonLogin)
        assert(loggedIn(activity))
    }

    @Test
    fun yahooLoginRefusesAForeignStateThenSendsTheCodeOnceTheLoginScreenIsBack() {
        installBrowser(app)
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val activity = screen.get()

        /** The sign-in page comes to the front, answers, and its redirect (state changed by [edit]) reaches the app. */
        fun signIn(edit: (String) -> String = { it }) {
            click(activity, R.id.loginYahoo)
            val page = shadowOf(app).nextStartedActivity
            assertEquals(LoginProcessActivity::class.java.name, page.component!!.className)
            screen.pause().stop()
            val answer = shadowOf(Robolectric.buildActivity(LoginProcessActivity::class.java, page).create().get()).nextStartedActivity
            assertEquals("yahoo-user-3", answer.data!!.getQueryParameter("code"))
            Robolectric.buildActivity(LoginCallbackActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(edit(answer.data!!.toString())))).create()
            screen.restart().resume()
        }
        // Inserting "forged" at the start of the state value makes it differ from what the app
        // sent, so this login must be refused.
        signIn { it.replace("state=", "state=forged") }
        assertFalse(loggedIn(activity))
        ShadowAlertDialog.getLatestAlertDialog().dismiss()

        // The unchanged redirect on the same screen is accepted.
        signIn()
        assert(loggedIn(activity))
    }

    @Test
    fun googleThenLineOnAnotherTerminalIsConfirmedAndForced() {
        val first = login()
        click(first, R.id.loginGoogle)
        // The intent built by GoogleSignInStandIn.answer is returned as a RESULT_OK answer to the
        // request the click started.
        shadowOf(first).receiveResult(shadowOf(first).nextStartedActivityForResult.intent, Activity.RESULT_OK, GoogleSignInStandIn.answer("google-user-3"))
        assert(loggedIn(first))

        // A new terminal is registered, so the second login comes from a different terminal than
        // the first.
        registerTerminal()
        val second = login()
        click(second, R.id.loginLine)
        val page = shadowOf(second).nextStartedActivityForResult.intent
        val line = Robolectric.buildActivity(LineAuthenticationActivity::class.java, page).create().get()
        // Passes the sign-in activity's own result code and intent back to the screen.
        shadowOf(second).receiveResult(page, shadowOf(line).resultCode, shadowOf(line).resultIntent)
        assertFalse(loggedIn(second))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertNotNull(dialog)
        // Instead of finishing, the screen shows a confirmation dialog, and its positive button
        // completes the login.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assert(loggedIn(second))
    }
}
