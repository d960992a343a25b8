/*
 * Drives the app's start-up against a local stub server under Robolectric. Each test builds
 * MainActivity, answers the tutorial it starts on a first run, and reads the exhibition list that
 * the server's seed produces. Setup sets the API base property to the server's address and
 * initializes Firebase before any activity is built. The helpers share the main looper: waitFor
 * pumps it so that API callbacks posted there run, and titles lays the RecyclerView out by hand so
 * that its rows exist as child views. The distance test restarts the server on an edited copy of
 * its directory.
 */
package jp.selroren.ticket.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import java.io.File
import java.nio.file.Files
import jp.selroren.ticket.ExhibitionApp
import jp.selroren.ticket.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = ExhibitionApp::class)
class StartUpTest {
    private val app: ExhibitionApp = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        // Port 0 lets the server take any free port. start returns the base address, which must be
        // in the property before an activity reads it.
        System.setProperty("ticket.api.base", StubServer.start(0))
        FirebaseApp.initializeApp(app)
        // Granting the permission up front means no run sees it as denied.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun stop() {
        StubServer.stop()
        // Clearing the seed-directory property keeps the directory set by the distance test from
        // reaching the next test's server.
        System.clearProperty(StubServer.DIR_PROPERTY)
    }

    /** Runs the main looper, where the API answers arrive, until [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        // The deadline is ten seconds. The loop idles the main looper every 10 ms so that
        // callbacks from the server thread run, and the final assertTrue fails the test if the
        // deadline came first.
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /** The exhibition titles in list order, once the list has rows. */
    private fun titles(main: Activity): List<String> {
        val list = main.findViewById<RecyclerView>(R.id.exhibitionList)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // Measuring with 0, 0 is unspecified, and the layout of 1080 by 10000 px then binds the
        // rows as children. Without the layout, childCount stays zero and the map below returns
        // nothing.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 10000)
        // Only rows bound by that layout are read, so a list taller than 10000 px would be cut
        // short.
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.textViewBannerTitle).text.toString()
        }
    }

    private fun firstRun(): MainActivity {
        // setup runs create, start and resume, so on a fresh install the tutorial is already
        // started for a result when get returns.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tutorial = shadowOf(main).nextStartedActivityForResult
        assertEquals(TopTutorialActivity::class.java.name, tutorial.intent.component!!.className)
        // Handing RESULT_OK back to the activity is the tutorial's skip. The tests then expect a
        // terminal to have been registered.
        shadowOf(main).receiveResult(tutorial.intent, Activity.RESULT_OK, null)
        return main
    }

    @Test
    fun firstRunShowsTheTutorialAndSkipRegistersThenListsTheSeededExhibitions() {
        val main = firstRun()
        // The area spinner starts on the first area, Tokyo.
        assertEquals(listOf("Winter Art Exhibition", "Museum Pass: Art and Fossils"), titles(main))
        // appId is set only once terminal registration has succeeded.
        assertTrue(app.session.appId != null)
    }

    @Test
    fun aSecondStartUsesTheStoredTerminalWithoutTheTutorial() {
        // A full first start runs first, so the second activity finds the terminal stored by it.
        titles(firstRun())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Null means no activity was started for a result, which shows the tutorial was skipped.
        assertNull(shadowOf(main).nextStartedActivityForResult)
        assertEquals(2, titles(main).size)
    }

    @Test
    fun maintenanceShowsItsMessageAndRetryFetchesTheList() {
        titles(firstRun())
        // With maintenance on, the next fetch fails and the screen shows textViewRetry. waitFor
        // polls until that view exists.
        StubServer.setMaintenance(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.findViewById<TextView>(R.id.textViewRetry) != null }
        StubServer.setMaintenance(false)
        // Maintenance is switched off before the click, so the retried fetch returns the same two
        // rows.
        main.findViewById<TextView>(R.id.textViewRetry).performClick()
        assertEquals(2, titles(main).size)
    }

    @Test
    fun theDistanceSortPutsTheNearestExhibitionFirst() {
        // The first Tokyo exhibition moves to Sapporo, so the nearest one to Tokyo is the other.
        StubServer.stop()
        // The stub files are copied to a temp directory, so the seed can be edited without
        // touching the stub data in the project.
        val dir = Files.createTempDirectory("seed").toFile()
        File("stubs/server").copyRecursively(dir)
        // replaceFirst changes only the first coordinate pair, the one the comment above moves to
        // Sapporo.
        File(dir, "seed.json").apply { writeText(readText().replaceFirst("35.6812, \"longitude\": 139.7671", "43.06, \"longitude\": 141.35")) }
        // The property has to be set before start, so that the restarted server reads its seed
        // from the copy.
        System.setProperty(StubServer.DIR_PROPERTY, dir.path)
        System.setProperty("ticket.api.base", StubServer.start(0))
        val main = firstRun()
        // Before any distance sort the list keeps seed order, so the moved exhibition still comes
        // first.
        assertEquals("Winter Art Exhibition", titles(main).first())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val tokyo = Location(LocationManager.GPS_PROVIDER).apply { latitude = 35.68; longitude = 139.76; time = 1 }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setLastKnownLocation(LocationManager.GPS_PROVIDER, tokyo)
        val sort = main.findViewById<Spinner>(R.id.sortSpinner)
        // The listener is called directly with position 2, the distance sort. It reads the last
        // known GPS location set above.
        sort.onItemSelectedListener!!.onItemSelected(sort, null, 2, 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Museum Pass: Art and Fossils", titles(main).first())
    }
}
