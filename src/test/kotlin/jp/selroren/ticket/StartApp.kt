package jp.selroren.ticket

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/**
 * The start command (README): the host's part of starting the app. Starts the server replacement on
 * 127.0.0.1, installs the content providers the manifest declares, starts the launcher activity from
 * the manifest, lets what it starts run as Android would (activities it starts, named or found by their
 * intent filters, come to the front, results go back to the caller; a browser with Custom Tabs is
 * there), waits until the screen settles and prints its visible texts, with a PNG in target/screen.png.
 * The front activity gets window focus, and the main looper's clock runs with the wall clock. Taps
 * nothing unless told: -Dapp.tap=id[,id...] taps the first shown view with that resource id name (or
 * else showing that word; "back" presses the back key, id=text types the text into that field or picks
 * that item of a spinner) after the screen settles, as a user would.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
/** The phone's browser, which can show Custom Tabs (the app opens web sign-in pages in them). */
fun installBrowser(context: Context) {
    val pm = shadowOf(context.packageManager)
    val browser = ComponentName("org.example.browser", "org.example.browser.Main")
    pm.addActivityIfNotPresent(browser)
    pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
    val tabs = ComponentName("org.example.browser", "org.example.browser.Tabs")
    pm.addServiceIfNotPresent(tabs)
    pm.addIntentFilterForService(tabs, IntentFilter("android.support.customtabs.action.CustomTabsService"))
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val stack = ArrayList<Pair<ActivityController<out Activity>, Int>>()

    @Test
    fun start() {
        val base = StubServer.start(System.getProperty("app.port", "0").toInt())
        System.setProperty("ticket.api.base", base)
        System.setProperty("ticket.payment.base", base)
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<android.content.ContentProvider>).create(it)
        }
        installBrowser(app)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        open(launch, -1)
        settle()
        System.getProperty("app.tap")?.split(",")?.filter { it.isNotBlank() }?.forEach { entry ->
            val name = entry.substringBefore("=").trim()
            // getIdentifier reads a name of digits as the id itself, so only a Java name can be an id.
            val id = if (name.matches(Regex("[A-Za-z_]\\w*"))) app.resources.getIdentifier(name, "id", app.packageName) else 0
            val view = if (id != 0) shown { it.id == id } else shown { it is TextView && it.text.toString() == name }?.let { word ->
                generateSequence(word) { it.parent as? View }.firstOrNull { it.isClickable } ?: word
            }
            when {
                name == "back" -> top().onBackPressed()
                view == null -> println("(no view $name on screen)")
                "=" in entry && view is Spinner -> (0 until view.count).firstOrNull { view.getItemAtPosition(it).toString() == entry.substringAfter("=") }?.let { view.setSelection(it) }
                "=" in entry -> (view as TextView).text = entry.substringAfter("=")
                else -> view.performClick()
            }
            settle()
        }
        println("== ${top().javaClass.name}")
        screen().forEach { println(it) }
        png()
        StubServer.stop()
    }

    private fun top(): Activity = stack.last().first.get()

    private fun open(intent: Intent, requestCode: Int) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        stack.lastOrNull()?.first?.pause()?.stop()
        stack.add(Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true) to requestCode)
    }

    /** Starts what the top activity started and closes what finished, until nothing is left to do. */
    private fun step(): Boolean {
        val started = shadowOf(top()).nextStartedActivityForResult
        if (started != null) {
            val target = started.intent.component
                ?: app.packageManager.resolveActivity(started.intent, 0)?.activityInfo?.let { ComponentName(it.packageName, it.name) }
            if (target == null || target.packageName != app.packageName) {
                println("(outside the app: ${started.intent})")
            } else {
                open(Intent(started.intent).setComponent(target), started.requestCode)
            }
            return true
        }
        val (done, requestCode) = stack.last()
        if (!done.get().isFinishing || stack.size == 1) return false
        stack.removeAt(stack.size - 1)
        val caller = stack.last().first
        if (requestCode >= 0) {
            val result = shadowOf(done.get())
            shadowOf(caller.get()).receiveResult(done.intent, result.resultCode, result.resultIntent)
        }
        caller.restart().resume().windowFocusChanged(true)
        done.pause().stop().destroy()
        return true
    }

    /** Runs the app until its screen stays the same for 3 s, 10 s while a dialog shows (at most 90 s). */
    private fun settle() {
        var clock = System.currentTimeMillis()
        // The main looper's clock runs with the wall clock, so work posted with a delay runs when it is due.
        fun idle() {
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock))
            clock = now
        }
        val end = System.currentTimeMillis() + 90000
        var last = emptyList<String>()
        var since = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            idle()
            while (step()) idle()
            val now = screen() + listOf("dialog=${ShadowDialog.getLatestDialog()?.isShowing}")
            if (now != last) {
                last = now
                since = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - since > (if (ShadowDialog.getLatestDialog()?.isShowing == true) 10000 else 3000)) {
                return
            }
            Thread.sleep(50)
        }
    }

    /** The first view on screen that matches: a finger reaches only what is shown. */
    private fun shown(match: (View) -> Boolean): View? {
        fun find(view: View): View? = when {
            !view.isShown -> null
            match(view) -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(top().window.decorView)
    }

    private fun screen(): List<String> {
        val texts = ArrayList<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(top().window.decorView)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { walk(it) }
        return texts
    }

    private fun png() {
        val root = top().window.decorView
        try {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screen.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== PNG: ${file.absolutePath}")
        } catch (e: Exception) {
            println("(no PNG: $e)")
        }
    }
}
