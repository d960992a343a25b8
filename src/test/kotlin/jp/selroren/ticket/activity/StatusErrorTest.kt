/*
 * Checks how BaseActivity.handleStatusError routes app status codes, using MailConfirmActivity as
 * the screen. Codes 9000, 7000 and 2030 restart MainActivity as a new, cleared task, with extras
 * that differ per code. Any other code makes handleStatusError return false and start nothing.
 */
package jp.selroren.ticket.activity

import android.content.Intent
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app status codes a screen hands to BaseActivity.handleStatusError, through MailConfirm's error path. */
@RunWith(RobolectricTestRunner::class)
class StatusErrorTest {
    /**
     * A field initializer, so JUnit's new instance per test gives each test a fresh screen.
     */
    private val screen = Robolectric.buildActivity(MailConfirmActivity::class.java).setup().get()

    private fun restart(): Intent {
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals("jp.selroren.ticket.activity.MainActivity", intent.component!!.className)
        // The flags are compared exactly, so any extra flag on the restart intent fails the
        // assertion.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags)
        return intent
    }

    @Test
    fun maintenanceMarksTheListStaleAndReturnsToTheMainScreen() {
        screen.onStatusError(9000, "maintenance")
        // The default of true makes this pass only when from_boot is present and false.
        assertFalse(restart().getBooleanExtra("from_boot", true))
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("data_reload", false))
    }

    @Test
    fun anUpdateCodeGoesToTheMainScreenWithItsMessage() {
        screen.onStatusError(7000, "update")
        val intent = restart()
        assertEquals(7000, intent.getIntExtra("app_update_code", 0))
        assertEquals("update", intent.getStringExtra("app_update_message"))
    }

    @Test
    fun aNewDeviceIdStartsTheMainScreenColdAndOtherCodesStayWithTheScreen() {
        screen.onStatusError(2030, "device")
        assertTrue(restart().getBooleanExtra("from_boot", true))
        // False leaves the error with the screen. The next assertion shows that no activity was
        // started for it.
        assertFalse(screen.handleStatusError(403, "wrong code"))
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
