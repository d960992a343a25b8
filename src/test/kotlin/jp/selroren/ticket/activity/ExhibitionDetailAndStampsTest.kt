/*
 * Tests the exhibition detail screen with seeded data fetched from StubServer, a Benefit parcel
 * round trip, the stamp list of a logged-in member, and StampPageFragment hosted in a bare
 * AppCompatActivity. The server is started inside seededExhibition, so every test that needs it
 * calls that first, and @After stops it. The main looper is advanced by explicit durations, so
 * work posted with a delay runs within the test.
 */
package jp.selroren.ticket.activity

import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.fragment.StampPageFragment
import java.time.Duration
import jp.selroren.ticket.ExhibitionApp
import jp.selroren.ticket.R
import jp.selroren.ticket.api.data.Benefit
import jp.selroren.ticket.api.data.Stamp
import jp.selroren.ticket.api.response.v2.ExhibitionList
import jp.selroren.ticket.api.response.v2.ExhibitionListResponse
import jp.selroren.ticket.api.response.v2.LoginResponse
import jp.selroren.ticket.api.rest.ApiRequestV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
class ExhibitionDetailAndStampsTest {
    private val app: ExhibitionApp = ApplicationProvider.getApplicationContext()

    @After
    fun stop() = StubServer.stop()

    /**
     * Advances the main looper's clock by millis and runs whatever falls due. The default of 600
     * ms gives delayed work, such as the share sheet showing, time to run.
     */
    private fun idle(millis: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The seeded exhibition EX001 as the list answer gives it. */
    private fun seededExhibition(): ExhibitionList {
        // The server starts on a free port, and its base URL is set before any request is built.
        System.setProperty("ticket.api.base", StubServer.start(0))
        var list: List<ExhibitionList>? = null
        // Each success starts the next call: registration leads to authToken, which leads to
        // exhibitionList. Every call uses a new ApiRequestV2. Errors are ignored, so a failure
        // leaves list null and makes list!! throw.
        val l = object : ApiRequestV2.OnMainListener, ApiRequestV2.OnExhibitionListListener, ApiRequestV2.OnApiErrorListener {
            override fun onTerminalRegistrationSuccess() = ApiRequestV2(app).authToken(this, this)
            override fun onAuthTokenSuccess() = ApiRequestV2(app).exhibitionList(this, this)
            override fun onTerminalDeviceTokenSuccess() {}
            override fun onExhibitionListSuccess(response: ExhibitionListResponse) { list = response.exhibitions }
            override fun onStatusError(code: Int, message: String) {}
            override fun onFailed() {}
            override fun onError(response: Response<*>) {}
        }
        ApiRequestV2(app).terminalRegistration(l, l)
        val end = System.currentTimeMillis() + 5000
        // Polls for up to 5 s, each round advancing the looper by 50 ms and sleeping 10 ms so that
        // network answers can arrive.
        while (list == null && System.currentTimeMillis() < end) { idle(50); Thread.sleep(10) }
        // first throws if the list holds no EX001.
        return list!!.first { it.exhibitionKey == "EX001" }
    }

    @Test
    fun detailShowsTheExhibitionAndOpensShareMenuPurchaseAndPoster() {
        val exhibition = seededExhibition()
        val intent = Intent(app, ExhibitionDetailActivity::class.java).putExtra("exhibition", exhibition)
        val detail = Robolectric.buildActivity(ExhibitionDetailActivity::class.java, intent).setup().get()
        val items = detail.findViewById<LinearLayout>(R.id.exhibitionDetails)
        // The screen adds one child view to exhibitionDetails for each detail entry, in order.
        assertEquals(exhibition.details!!.size, items.childCount)
        assertEquals(exhibition.details!![0].exhibitionName, items.getChildAt(0).findViewById<TextView>(R.id.textViewTitle).text)

        detail.findViewById<View>(R.id.fabShare).performClick()
        idle()
        // The share button opens the sheet, which shows shareFb and keeps shareTw gone.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.sheet).visibility)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.shareFb).visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.shareTw).visibility)

        detail.findViewById<View>(R.id.buttonBuyByDate).performClick()
        // nextStartedActivity consumes the intent, so the later poster check reads only the intent
        // that came after it. The purchase screen receives the same exhibition extra.
        val purchase = shadowOf(detail).nextStartedActivity
        assertEquals(TicketPurchaseActivity::class.java.name, purchase.component!!.className)
        assertEquals("EX001", purchase.getParcelableExtra<ExhibitionList>("exhibition")!!.exhibitionKey)
        // Lets pending main-looper work finish before the next click.
        idle()
        detail.findViewById<View>(R.id.imageZoom).performClick()
        val poster = shadowOf(detail).nextStartedActivity
        assertEquals(PosterActivity::class.java.name, poster.component!!.className)
        // Starting PosterActivity from the captured intent shows that it can set itself up from
        // that intent without throwing.
        Robolectric.buildActivity(PosterActivity::class.java, poster).setup()
    }

    @Test
    fun anExhibitionWithoutTheSetTicketFlagShowsItsDetails() {
        // With isSetTickets null, the detail screen must still list every detail entry.
        val exhibition = seededExhibition().apply { isSetTickets = null }
        val intent = Intent(app, ExhibitionDetailActivity::class.java).putExtra("exhibition", exhibition)
        val detail = Robolectric.buildActivity(ExhibitionDetailActivity::class.java, intent).setup().get()
        assertEquals(exhibition.details!!.size, detail.findViewById<LinearLayout>(R.id.exhibitionDetails).childCount)
    }

    @Test
    fun aBenefitWithoutTicketDetailGoesIntoAParcel() {
        val parcel = Parcel.obtain()
        // The Benefit is built from a map holding only exhibition_id, so writeToParcel has to cope
        // with the other fields being absent. The parcel is rewound to 0 before it is read back.
        Benefit(mapOf("exhibition_id" to "B1")).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals("B1", Benefit.createFromParcel(parcel).exhibitionId)
    }

    @Test
    fun stampCardOfASignedInMemberLoadsFromTheServer() {
        // The result is ignored. The call is made to start the server, register the terminal and
        // take the token that the login needs.
        seededExhibition()
        var member = false
        ApiRequestV2(app).loginYomiuri("member01", "pass0001", false, object : ApiRequestV2.OnLoginListener {
            override fun onLoginSuccess(response: LoginResponse) { member = true }
        }, object : ApiRequestV2.OnApiErrorListener {
            override fun onStatusError(code: Int, message: String) {}
            override fun onFailed() {}
            override fun onError(response: Response<*>) {}
        })
        var end = System.currentTimeMillis() + 5000
        while (!member && System.currentTimeMillis() < end) { idle(50); Thread.sleep(10) }
        // StampListActivity loads the member's stamps itself. The page number text stays empty
        // until they arrive, which the next loop polls for.
        val card = Robolectric.buildActivity(StampListActivity::class.java).setup().get()
        end = System.currentTimeMillis() + 5000
        while (card.findViewById<TextView>(R.id.textViewPageNo).text.isEmpty() && System.currentTimeMillis() < end) { idle(50); Thread.sleep(10) }
        // The member's stamps fill a single page.
        assertEquals("1 / 1", card.findViewById<TextView>(R.id.textViewPageNo).text)
        idle()
        assertEquals(app.getString(R.string.stamp_view_message), card.findViewById<TextView>(R.id.textViewCount).text)
    }

    /**
     * The host is kept in a field so that a test can check which activity the fragment started
     * after stampCard has returned.
     */
    private lateinit var host: AppCompatActivity

    /**
     * Each call builds a new host activity. commitNow adds page 0 synchronously, so requireView
     * works at once.
     */
    private fun stampCard(count: Int): View {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val stamps = List(count) { Stamp().apply { exhibitionName = "E$it"; issueDate = "2026.12.01"; imagePath = "" } }
        val page = StampPageFragment.newInstance(0, ArrayList(stamps))
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page.requireView()
    }

    @Test
    fun stampCardCountsWhatIsLeftAndOffersTheBenefitAtSeven() {
        val three = stampCard(3)
        // With 3 stamps the card asks for 7 - 3 = 4 more, and the button is hidden.
        assertEquals(app.getString(R.string.stamp_message_bonus_inform).format(4), three.findViewById<TextView>(R.id.textViewCount).text)
        assertEquals(View.GONE, three.findViewById<View>(R.id.buttonGetBenefit).visibility)
        val seven = stampCard(7)
        // At seven stamps the count text is gone and the benefit button replaces it.
        assertEquals(View.GONE, seven.findViewById<View>(R.id.textViewCount).visibility)
        assertEquals(View.VISIBLE, seven.findViewById<View>(R.id.buttonGetBenefit).visibility)
        seven.findViewById<View>(R.id.buttonGetBenefit).performClick()
        // The started activity is matched by the end of its class name.
        assertTrue(shadowOf(host).nextStartedActivity.component!!.className.endsWith("BenefitListActivity"))
    }
}
