/*
 * Checks that setOnSafeClickListener lets the first tap through and drops every tap until 500 ms
 * have passed. Robolectric's paused main looper moves the clock only through idleFor, so the
 * timings are exact.
 */
package analytics

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SafeClickTest {
    /**
     * Runs the main looper after the down and up events so the click is handled before the count
     * is checked.
     */
    private fun tap(v: View) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun secondTapWithin500msIsDroppedAndOneAfterGoesThrough() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val button = View(activity).apply { layout(0, 0, 10, 10) }
        activity.setContentView(button)
        var clicks = 0
        button.setOnSafeClickListener { clicks++ }

        tap(button)
        tap(button)
        assertEquals(1, clicks)
        // Still 1 ms short of the pause, so the next tap is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(499, TimeUnit.MILLISECONDS)
        tap(button)
        assertEquals(1, clicks)
        // At 500 ms from the accepted tap the next one counts, so the dropped taps did not restart
        // the pause.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS)
        tap(button)
        assertEquals(2, clicks)
    }
}
