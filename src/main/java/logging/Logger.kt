package logging

import android.util.Log

/**
 * The app's one logger, writing to android.util.Log under one tag. Callers use the companion's
 * functions directly, or through [tracker] and [instance], which are the same object; Java reaches
 * them as Logger.Companion. A null message is logged as "null".
 */
class Logger {
    companion object {
        private const val TAG = "Ticket"

        val tracker: Companion get() = this
        val instance: Companion get() = this

        fun log(message: Any?) {
            Log.d(TAG, "$message")
        }

        fun d(message: Any?) = log(message)

        fun debug(message: Any?) = log(message)

        fun info(message: Any?) {
            Log.i(TAG, "$message")
        }

        fun error(message: Any?) {
            Log.e(TAG, "$message")
        }

        fun logError(message: Any?) = error(message)

        // A screen or event name, logged at info level.
        fun track(name: Any?) = info(name)
    }
}
