/*
 * Tests the notice flow against a StubServer: a push message reaching
 * ExhibitionFirebaseMessagingService, and reading unread notices from the list. start() registers
 * and takes a token before each test, with the callbacks moving step forward. unreadOnServer()
 * asks the server for its list and keeps the keys of notices whose isOpened is false, which is how
 * the tests see what the screens marked as read. until polls for up to 5 s of real time and then
 * asserts, so a timeout fails as an assertion.
 */
package jp.selroren.ticket.activity

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import jp.selroren.ticket.ExhibitionApp
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.NotificationListResponse
import jp.selroren.ticket.api.rest.ApiRequestV2
import jp.selroren.ticket.service.ExhibitionFirebaseMessagingService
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

@RunWith(RobolectricTestRunner::class)
@Config(application = ExhibitionApp::class)
class NoticeScreensTest {
    private val app: ExhibitionApp = ApplicationProvider.getApplicationContext()
    private var step = 0
    private var unread: List<String>? = null
    private val api = object : ApiRequestV2.OnMainListener, ApiRequestV2.OnNotificationListListener, ApiRequestV2.OnApiErrorListener {
        override fun onTerminalRegistrationSuccess() { step = 1 }
        override fun onAuthTokenSuccess() { step = 2 }
        override fun onTerminalDeviceTokenSuccess() {}
        override fun onNotificationListSuccess(response: NotificationListResponse) {
            // Only an isOpened of exactly false counts; null is not unread here.
            unread = response.notificationList!!.filter { it.isOpened == false }.map { it.messageKey!! }
        }
        override fun onStatusError(code: Int, message: String) {}
        override fun onFailed() {}
        override fun onError(response: Response<*>) {}
    }

    @Before
    fun start() {
        System.setProperty("ticket.api.base", StubServer.start(0))
        ApiRequestV2(app).terminalRegistration(api, api)
        until { step == 1 }
        ApiRequestV2(app).authToken(api, api)
        until { step == 2 }
    }

    @After
    fun stop() = StubServer.stop()

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        // Each round advances virtual time 50 ms and sleeps 10 ms so that network threads can post
        // results.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun unreadOnServer(): List<String> {
        unread = null
        ApiRequestV2(app).notificationList(api, api)
        until { unread != null }
        return unread!!
    }

    @Test
    fun pushMessageNotifiesBroadcastsAndItsTapOpensTheNotice() {
        var broadcasts = 0
        // Counts local broadcasts of the check_new_notice action.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { broadcasts++ }
        }, IntentFilter(app.getString(R.string.check_new_notice)))
        val service = Robolectric.setupService(ExhibitionFirebaseMessagingService::class.java)
        // The data carries the notice key and the type fields; type2 is expected back later as the
        // notice type.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com")
            .addData("type1", "1").addData("type2", "2").addData("message_key", "N0002").build())
        until { broadcasts == 1 }

        // Exactly one system notification must exist, and its tap intent opens MainActivity with
        // the notice key.
        val notices = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        val tap = shadowOf(notices.single().contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals("N0002", tap.getStringExtra("message_key"))

        // Initialised only before MainActivity is built, after the service part is done.
        FirebaseApp.initializeApp(app)
        val main = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        // peek leaves the intent queued, so nextStartedActivity below returns that same intent.
        until { shadowOf(main).peekNextStartedActivity()?.component?.className == NoticeDetailActivity::class.java.name }
        val detail = shadowOf(main).nextStartedActivity
        assertEquals("N0002", detail.getStringExtra("notice_id"))
        // The notice type 2 matches the "type2" value in the push data.
        assertEquals(2, detail.getIntExtra("notice_type", 0))
    }

    @Test
    fun openingEachUnreadNoticeMarksItReadAndClearsTheBadge() {
        val list = Robolectric.buildActivity(NoticeListActivity::class.java).setup().get()
        val badge = list.findViewById<View>(R.id.noticeBadge)
        val rows = { list.findViewById<RecyclerView>(R.id.noticeRecyclerView) }
        // Two rows are expected, both unread, so the badge shows.
        until { rows()?.childCount == 2 }
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals(listOf("N0001", "N0002"), unreadOnServer())

        // Row 0 must bring the server's unread count to 1 and row 1 to 0.
        for (row in 0..1) {
            rows()!!.getChildAt(row).performClick()
            val opened = shadowOf(list).nextStartedActivity
            val detail = Robolectric.buildActivity(NoticeDetailActivity::class.java, opened).setup().get()
            until { detail.findViewById<TextView>(R.id.textViewTitle).text.isNotEmpty() }
            until { unreadOnServer().size == 1 - row }
            // Returning to the list as a cancelled result, then 600 ms of virtual time, lets the
            // list refresh before the next row.
            shadowOf(list).receiveResult(opened, android.app.Activity.RESULT_CANCELED, null)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        }
        // The badge hides once no unread notice remains.
        until { badge.visibility == View.INVISIBLE }
    }
}
