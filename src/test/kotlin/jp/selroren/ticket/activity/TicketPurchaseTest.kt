package jp.selroren.ticket.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import java.time.Duration
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.fragment.TicketCalendarFragment
import app.fragment.TicketConfirmFragment
import app.fragment.TicketSelectFragment
import app.fragment.PurchasePaymentFragment
import jp.selroren.ticket.ExhibitionApp
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.ExhibitionList
import jp.selroren.ticket.api.response.v2.ExhibitionListResponse
import jp.selroren.ticket.api.rest.ApiRequestV2
import jp.selroren.ticket.data.model.v2.TicketV2Model
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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
class TicketPurchaseTest {
    private val app: ExhibitionApp = ApplicationProvider.getApplicationContext()
    private var exhibitions = listOf<ExhibitionList>()

    @Before
    fun start() {
        val base = StubServer.start(0)
        System.setProperty("ticket.api.base", base)
        System.setProperty("ticket.payment.base", base)
        var done = false
        val l = object : ApiRequestV2.OnMainListener, ApiRequestV2.OnExhibitionListListener, ApiRequestV2.OnApiErrorListener {
            override fun onTerminalRegistrationSuccess() { ApiRequestV2(app).authToken(this, this) }
            override fun onTerminalDeviceTokenSuccess() {}
            override fun onAuthTokenSuccess() { ApiRequestV2(app).exhibitionList(this, this) }
            override fun onExhibitionListSuccess(response: ExhibitionListResponse) { exhibitions = response.exhibitions!!; done = true }
            override fun onStatusError(code: Int, message: String) = error("$code $message")
            override fun onFailed() = error("failed")
            override fun onError(response: Response<*>) = error("${response.code()}")
        }
        ApiRequestV2(app).terminalRegistration(l, l)
        until { done }
    }

    @After
    fun stop() = StubServer.stop()

    private fun until(millis: Long = 8000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The detail screen of an exhibition, its buy button clicked: the purchase screen it starts. */
    private fun buy(key: String, byDate: Boolean): TicketPurchaseActivity {
        val ex = exhibitions.first { it.exhibitionKey == key }
        val detail = Robolectric.buildActivity(ExhibitionDetailActivity::class.java,
            Intent(app, ExhibitionDetailActivity::class.java).putExtra("exhibition", ex)).setup().get()
        detail.findViewById<View>(if (byDate) R.id.buttonBuyByDate else R.id.buttonBuyBySales).performClick()
        val started = shadowOf(detail).nextStartedActivityForResult
        assertEquals(1006, started.requestCode)
        return Robolectric.buildActivity(TicketPurchaseActivity::class.java, started.intent).setup().get()
    }

    private fun TicketPurchaseActivity.step(): Fragment? = supportFragmentManager.findFragmentById(R.id.purchaseFragmentContainer)

    /** A tap: only an enabled view takes it. */
    private fun tap(v: View) {
        assertTrue("${v.resources.getResourceEntryName(v.id)} is disabled", v.isEnabled)
        v.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    private fun TicketPurchaseActivity.next() = tap(findViewById<Button>(R.id.buttonNext))

    /** The n-th view with this id inside the current step. */
    private fun TicketPurchaseActivity.inStep(id: Int, n: Int = 0): View {
        val found = mutableListOf<View>()
        fun walk(v: View) {
            if (v.id == id) found += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(step()!!.requireView().also { it.measure(0, 0); it.layout(0, 0, 1000, 4000) })
        return found[n]
    }

    /** Counts of each ticket kind in the selection step, then Next. */
    private fun TicketPurchaseActivity.select(vararg counts: Int) {
        counts.forEachIndexed { row, n -> repeat(n) { tap(inStep(R.id.buttonPlus, row)) } }
        next()
    }

    /** Terms accepted, then the confirmation's own Next. */
    private fun TicketPurchaseActivity.confirm() {
        (inStep(R.id.checkBoxAcceptDetail) as CheckBox).isChecked = true
        tap(inStep(R.id.buttonNext))
    }

    /** Clicks the first clickable cell of the calendar (a day, then an hour). */
    private fun TicketPurchaseActivity.pick() {
        val list = findViewById<RecyclerView>(R.id.calenderRecyclerView)
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        val cell = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .first { it.isClickable && it.hasOnClickListeners() }
        cell.performClick()
    }

    @Test
    fun freePurchaseByDateEndsOnTheFinishScreenWithTheTickets() {
        val buy = buy("EX001", byDate = true)
        until { buy.step() is TicketCalendarFragment }
        buy.pick()   // a day
        until { !(buy.step() as TicketCalendarFragment).isMonthMode }
        buy.pick()   // an hour
        until { buy.step() is TicketSelectFragment }
        buy.select(0, 0, 2)
        until { buy.step() is TicketConfirmFragment }
        buy.confirm()
        until { buy.step() is PurchasePaymentFragment }
        buy.next()
        until { buy.isFinishing }
        assertEquals(TicketPurchaseFinishActivity::class.java.name, shadowOf(buy).nextStartedActivity.component!!.className)
        assertEquals(listOf(2), TicketV2Model.getAllTickets().map { it.reservation!!.ticketDetails!!.sumOf { d -> d.numberOfTickets!! } })
    }
}
