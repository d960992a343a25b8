package jp.selroren.ticket.activity

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.preference.PreferenceManager

/**
 * Base of every screen. Handles the app status codes that send the user back to the main screen.
 */
abstract class BaseActivity : AppCompatActivity(), StatusErrorActivity {

    /**
     * Returns true when the code was dealt with here, and the caller shows nothing. Other codes
     * return false. The extras are the ones MainActivity reads (see MainActivity.createUpdateIntent).
     */
    override fun handleStatusError(code: Int, message: String): Boolean {
        when (code) {
            // Device id updated, or the token could not be renewed: a cold start registers again.
            2030, 401 -> startActivity(mainIntent())
            // Optional or forced update: the main screen shows the update dialog.
            6000, 7000 -> startActivity(mainIntent().putExtra("from_boot", false)
                .putExtra("app_update_code", code).putExtra("app_update_message", message))
            // Migration in progress, migrated away, maintenance: the main screen fetches the list
            // again and shows the matching message.
            4000, 5000, 9000 -> {
                PreferenceManager.getDefaultSharedPreferences(this).edit { putBoolean("data_reload", true) }
                startActivity(mainIntent().putExtra("from_boot", false))
            }
            else -> return false
        }
        return true
    }

    /** The launcher screen (MainActivity) as the only screen of a new task. */
    protected fun mainIntent(): Intent {
        return Intent().setClassName(this, "jp.selroren.ticket.activity.MainActivity")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}
