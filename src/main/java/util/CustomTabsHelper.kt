package util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

/**
 * Finds a browser that can show Custom Tabs: the default browser first, then any other one that
 * answers the Custom Tabs service action. Null when there is none; the caller then opens the URL
 * with a plain VIEW intent.
 */
class CustomTabsHelper {
    companion object {
        private const val ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService"

        @JvmField
        val instance = CustomTabsHelper()
    }

    fun findPackage(context: Context): String? {
        val pm = context.packageManager
        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://"))
        val defaultBrowser = pm.resolveActivity(viewIntent, 0)?.activityInfo?.packageName
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) android.content.pm.PackageManager.MATCH_ALL else 0
        val browsers = pm.queryIntentActivities(viewIntent, flags).map { it.activityInfo.packageName }
        val candidates = listOfNotNull(defaultBrowser) + browsers.filter { it != defaultBrowser }
        return candidates.firstOrNull {
            pm.resolveService(Intent(ACTION_CUSTOM_TABS_CONNECTION).setPackage(it), 0) != null
        }
    }
}
