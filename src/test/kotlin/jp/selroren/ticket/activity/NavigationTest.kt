/*
 * Checks the bottom navigation and unread badge of the notice list screen directly, without a
 * server or application config. A tab other than the current one starts its screen for a result,
 * and the badge shows only for a notice whose isOpened is false.
 */
package jp.selroren.ticket.activity

import android.view.View
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.Notification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The bottom navigation and the unread badge of NavigationBaseActivity, on the notice list. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own activity.
     */
    private val screen = Robolectric.buildActivity(NoticeListActivity::class.java).setup().get()

    @Test
    fun aTabOpensItsScreenWithItsRequestCodeAndTheOwnTabOpensNothing() {
        screen.findViewById<View>(R.id.radioButtonMypage).performClick()
        val next = shadowOf(screen).nextStartedActivityForResult
        assertEquals("jp.selroren.ticket.activity.MypageActivity", next.intent.component!!.className)
        // The Mypage tab is started with request code 1004.
        assertEquals(1004, next.requestCode)
        screen.findViewById<View>(R.id.radioButtonNotice).performClick()
        assertNull(shadowOf(screen).nextStartedActivityForResult)
    }

    @Test
    fun onlyANoticeMarkedUnopenedShowsTheBadge() {
        val badge = screen.findViewById<View>(R.id.noticeBadge)
        // Neither a null nor a true isOpened shows the badge.
        screen.setUnreadNotificationState(listOf(Notification().apply { isOpened = null }, Notification().apply { isOpened = true }))
        assertEquals(View.INVISIBLE, badge.visibility)
        screen.setUnreadNotificationState(listOf(Notification().apply { isOpened = false }))
        assertEquals(View.VISIBLE, badge.visibility)
    }
}
