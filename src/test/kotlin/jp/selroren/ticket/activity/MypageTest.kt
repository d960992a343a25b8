package jp.selroren.ticket.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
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

/** Pending until InheritActivity and PurchasedTicketListActivity (which MypageActivity opens) are in the build. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExhibitionApp::class)
class MypageTest {
    private val app: ExhibitionApp = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        System.setProperty("ticket.api.base", StubServer.start(0))
        var steps = 0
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

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    @Test
    fun rowsFollowTheLoginAndLogoutTurnsThemBack() {
        val mypage = Robolectric.buildActivity(MypageActivity::class.java).setup().get()
        val login = mypage.findViewById<TextView>(R.id.textViewLogin)
        await { login.visibility == View.VISIBLE }
        assertEquals(mypage.getString(R.string.logout), login.text.toString())
        assertEquals(View.VISIBLE, mypage.findViewById<View>(R.id.textViewMemberInfo).visibility)

        login.performClick()
        await { login.text.toString() == mypage.getString(R.string.login) }
        assertEquals(View.VISIBLE, mypage.findViewById<View>(R.id.textViewMemberRegister).visibility)

        login.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(mypage).nextStartedActivity.component!!.className)

        val stamp = mypage.findViewById<View>(R.id.textViewStamp)
        assertEquals(View.VISIBLE, stamp.visibility)
        stamp.performClick()
        assertEquals(StampListActivity::class.java.name, shadowOf(mypage).nextStartedActivity.component!!.className)
    }
}
