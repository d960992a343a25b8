/*
 * Drives the mail address, area, reminder and my page screens against StubServer. Before each
 * test, the server is started on a free port, and the terminal is registered, a token is taken and
 * member01 is logged in, in that order. Each test opens activities with Robolectric, acts on their
 * views and polls with await until the asynchronous answers have been delivered on the main
 * looper. Saved settings are checked by opening a second, fresh instance of the same activity.
 */
package jp.selroren.ticket.activity

import android.app.Activity
import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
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

/** My page, mail address, area and reminder screens against the server replacement, on a terminal with member01 logged in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExhibitionApp::class)
class AccountScreensTest {
    private val app: ExhibitionApp = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        // Port 0 lets the server choose a free port. The returned base URL is set as
        // ticket.api.base before the first request is built.
        System.setProperty("ticket.api.base", StubServer.start(0))
        // steps counts successful callbacks. Each call waits until the count reaches its own
        // number, so the next call starts only after the previous one has succeeded. The error
        // callbacks do nothing, so a failed call shows up as an await that times out and fails its
        // assertion.
        var steps = 0
        // One object acts as the main, login and error listener for all three calls.
        val listener = object : ApiRequestV2.OnMainListener, ApiRequestV2.OnLoginListener, ApiRequestV2.OnApiErrorListener {
            override fun onTerminalRegistrationSuccess() { steps++ }
            override fun onTerminalDeviceTokenSuccess() {}
            override fun onAuthTokenSuccess() { steps++ }
            override fun onLoginSuccess(response: LoginResponse) { steps++ }
            override fun onStatusError(code: Int, message: String) {}
            override fun onFailed() {}
            override fun onError(response: Response<*>) {}
        }
        val api = ApiRequestV2(app)
        api.terminalRegistration(listener, listener)
        await { steps == 1 }
        api.authToken(listener, listener)
        await { steps == 2 }
        api.loginYomiuri("member01", "pass0001", false, listener, listener)
        await { steps == 3 }
    }

    @After
    fun stop() = StubServer.stop()

    /**
     * Runs pending main-looper work, then sleeps 10 ms so that responses from other threads can be
     * posted. It gives up after 20 s and asserts the condition once more, so a timeout fails the
     * test instead of hanging it.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    /**
     * setup() takes the activity through create, start, resume and visible. Only the activity is
     * kept, and its controller is dropped.
     */
    private inline fun <reified T : Activity> open(intent: android.content.Intent? = null): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    @Test
    fun mailRegistrationThenConfirmationRefusesAWrongCode() {
        val registration = open<MailRegistrationActivity>()
        registration.findViewById<EditText>(R.id.editTextMailAddress).setText("new@example.org")
        registration.findViewById<View>(R.id.buttonRegister).performClick()
        // peekNextStartedActivity only looks at the started intent. The next line consumes it, and
        // its extras then start the confirm screen.
        await { shadowOf(registration).peekNextStartedActivity() != null }
        val started = shadowOf(registration).nextStartedActivity

        val confirm = open<MailConfirmActivity>(started)
        assertTrue(confirm.findViewById<TextView>(R.id.sentMailTo).text.contains("new@example.org"))
        val code = confirm.findViewById<EditText>(R.id.editTextNumber1)
        code.setText("wrong")
        confirm.findViewById<View>(R.id.buttonConfirm).performClick()
        // A wrong code makes the server answer with an error, which the screen shows on the
        // TextInputLayout rather than by finishing.
        await { confirm.findViewById<TextInputLayout>(R.id.mailConfirmLayout).error == "The confirm code is wrong." }
        // StubServer.mailCode gives the code the server issued for that address.
        code.setText(StubServer.mailCode("new@example.org"))
        confirm.findViewById<View>(R.id.buttonConfirm).performClick()
        await { confirm.isFinishing }
        assertEquals("new@example.org", shadowOf(confirm).resultIntent.getStringExtra("mail_address"))

        // The confirm screen's result is delivered to registration under request code 2029.
        // Registration then setting RESULT_OK shows that it accepted the result.
        shadowOf(registration).callOnActivityResult(2029, Activity.RESULT_OK, shadowOf(confirm).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(registration).resultCode)
    }

    @Test
    fun areaIsSavedAndReadBack() {
        val first = open<AreaSettingActivity>()
        val spinner = first.findViewById<Spinner>(R.id.areaSpinner)
        // The adapter is set only once the area list has loaded. Until then the selection cannot
        // be checked.
        await { spinner.adapter != null }
        assertEquals(0, spinner.selectedItemPosition)
        spinner.setSelection(1)
        first.findViewById<View>(R.id.buttonSet).performClick()
        await { first.isFinishing }

        // The fresh instance has to read the stored choice. Index 1 rather than the default 0
        // shows that the choice was saved.
        val again = open<AreaSettingActivity>().findViewById<Spinner>(R.id.areaSpinner)
        await { again.adapter != null }
        assertEquals(1, again.selectedItemPosition)
    }

    @Test
    fun reminderTimesAreSavedAndReadBack() {
        val first = open<ReminderActivity>()
        val today = first.findViewById<TextView>(R.id.textViewToday)
        // 09:00 is what the screen shows before any time has been set.
        await { today.text.toString() == "09:00" }
        first.findViewById<SwitchCompat>(R.id.switchToday).isChecked = true
        today.performClick()
        // Idling lets the click's fragment transaction commit, so the dialog can be found by the
        // tag "dialog".
        shadowOf(Looper.getMainLooper()).idle()
        val picker = first.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment
        (picker.dialog as TimePickerDialog).run {
            // 7 and 45 are shown as "07:45", which the second instance must read back.
            updateTime(7, 45)
            getButton(Dialog.BUTTON_POSITIVE).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        first.findViewById<View>(R.id.buttonSet).performClick()
        await { first.isFinishing }

        val again = open<ReminderActivity>()
        await { again.findViewById<TextView>(R.id.textViewToday).text.toString() == "07:45" }
        assertTrue(again.findViewById<SwitchCompat>(R.id.switchToday).isChecked)
    }

    @Test
    fun rowsFollowTheLoginAndLogoutTurnsThemBack() {
        val mypage = Robolectric.buildActivity(MypageActivity::class.java).setup().get()
        val login = mypage.findViewById<TextView>(R.id.textViewLogin)
        // The login row only becomes visible after the login state is known. With member01 logged
        // in, it reads logout and the member info row shows.
        await { login.visibility == View.VISIBLE }
        assertEquals(mypage.getString(R.string.logout), login.text.toString())
        assertEquals(View.VISIBLE, mypage.findViewById<View>(R.id.textViewMemberInfo).visibility)

        // Clicking while logged in logs out. The row's text turns back to login and the member
        // register row appears.
        login.performClick()
        await { login.text.toString() == mypage.getString(R.string.login) }
        assertEquals(View.VISIBLE, mypage.findViewById<View>(R.id.textViewMemberRegister).visibility)

        // The same row, clicked while logged out, starts LoginActivity instead.
        login.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(mypage).nextStartedActivity.component!!.className)

        // The stamp row stays visible after logout and still opens StampListActivity.
        val stamp = mypage.findViewById<View>(R.id.textViewStamp)
        assertEquals(View.VISIBLE, stamp.visibility)
        stamp.performClick()
        assertEquals(StampListActivity::class.java.name, shadowOf(mypage).nextStartedActivity.component!!.className)
    }
}
