package analytics

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import androidx.preference.PreferenceManager
import jp.selroren.ticket.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app-update notice: code 6000 is an optional update, 7000 a forced one. The optional notice
 * is offered at most once a day; the day it was last shown is kept in the preferences.
 */
class AppUpdateDialog(private val context: Context, private val code: Int, private val message: String) {

    /**
     * Only the forced notice cannot be closed without its button.
     */
    fun show(listener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
            .setMessage(message)
            .setPositiveButton(R.string.ok, listener)
            .setCancelable(code != 7000)
            .show()
    }

    companion object {
        private const val KEY_SHOWN_DAY = "app_update_shown_day"

        private fun today(): String = SimpleDateFormat("yyyy.MM.dd", Locale.US).format(Date())

        fun shouldShow(context: Context): Boolean =
            PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_SHOWN_DAY, null) != today()

        fun markShown(context: Context) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_SHOWN_DAY, today()).apply()
        }

        // An answered notice counts as shown for the day.
        fun markDone(context: Context) = markShown(context)
    }
}
