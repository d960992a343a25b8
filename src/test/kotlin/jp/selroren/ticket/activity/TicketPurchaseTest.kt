/*
 * Walks the ticket purchase screens against the stub server by tapping real views. Setup empties
 * the Realm ticket table, registers a terminal, gets an auth token and fetches the exhibition
 * list. buy opens an exhibition's detail screen and returns the purchase activity it starts. From
 * there the tests move through the calendar, selection, confirmation and payment fragments. until
 * pumps the main looper until a wanted fragment or state appears, because each API answer arrives
 * as a posted callback. Switches on StubServer such as approveCardTokens change how the server
 * answers. The stored TicketV2Model rows are what most tests check at the end.
 */
package jp.selroren.ticket.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.app.Activity
import android.app.AlertDialog
import jp.selroren.ticket.api.response.v2.LoginResponse
import analytics.PriceFormatter
import java.time.format.DateTimeFormatter
import jp.selroren.ticket.api.parameter.v2.ReservationUpsertParam
import jp.selroren.ticket.api.response.v2.ReservationUpsertResponse
import jp.selroren.ticket.api.response.v2.TicketV2
import android.widget.TextView
import androidx.core.view.children
import java.time.LocalDate
import java.time.ZoneId
import android.text.format.DateUtils
import android.widget.EditText
import android.widget.Spinner
import analytics.TicketCart
import org.robolectric.shadows.ShadowAlertDialog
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
import io.realm.Realm
import retrofit2.Response
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = ExhibitionApp::class)
class TicketPurchaseTest {
    private val app: ExhibitionApp = ApplicationProvider.getApplicationContext()
    private var exhibitions = listOf<ExhibitionList>()

    @Before
    fun start() {
        // Stored tickets are deleted before anything runs, so getAllTickets in each test sees only
        // that test's purchases.
        Realm.getDefaultInstance().executeTransaction { it.delete(TicketV2Model::class.java) }
        val base = StubServer.start(0)
        System.setProperty("ticket.api.base", base)
        // The payment API and the ticket API both point at the same stub server.
        System.setProperty("ticket.payment.base", base)
        var done = false
        // One listener chains the start-up calls. Registration success asks for an auth token,
        // token success asks for the list, and the list fills exhibitions and sets done. Any error
        // throws, which fails setup.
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
        // Blocks until the list has arrived, because buy looks exhibitions up in it.
        until { done }
    }

    @After
    fun stop() = StubServer.stop()

    private fun until(millis: Long = 8000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!cond()) {
            // check throws IllegalStateException("timed out") once millis, 8000 by default, have
            // passed; it never returns quietly.
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The detail screen of an exhibition, its buy button clicked: the purchase screen it starts. */
    private fun buy(key: String, byDate: Boolean): TicketPurchaseActivity {
        // first throws if the key is not in the fetched list.
        val ex = exhibitions.first { it.exhibitionKey == key }
        val detail = Robolectric.buildActivity(ExhibitionDetailActivity::class.java,
            Intent(app, ExhibitionDetailActivity::class.java).putExtra("exhibition", ex)).setup().get()
        detail.findViewById<View>(if (byDate) R.id.buttonBuyByDate else R.id.buttonBuyBySales).performClick()
        val started = shadowOf(detail).nextStartedActivityForResult
        // The purchase screen must be started for a result with request code 1006.
        assertEquals(1006, started.requestCode)
        return Robolectric.buildActivity(TicketPurchaseActivity::class.java, started.intent).setup().get()
    }

    /**
     * Returns the fragment in the purchase container, or null before one is added.
     */
    private fun TicketPurchaseActivity.step(): Fragment? = supportFragmentManager.findFragmentById(R.id.purchaseFragmentContainer)

    /** A tap: only an enabled view takes it. */
    private fun tap(v: View) {
        assertTrue("view ${v.id} is hidden or disabled", v.isShown && v.isEnabled)
        v.performClick()
        // idleFor moves the looper clock 600 ms on, so callbacks the click posts with a delay of
        // up to that long also run.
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
        // The step's view is laid out before the walk, so rows inside RecyclerViews are bound and
        // reachable. found is in depth-first order, so inStep(R.id.buttonPlus, 2) is the third
        // plus button met.
        walk(step()!!.requireView().also { it.measure(0, 0); it.layout(0, 0, 1000, 4000) })
        return found[n]
    }

    /** Counts of each ticket kind in the selection step, then Next. */
    private fun TicketPurchaseActivity.select(vararg counts: Int) {
        // select(0, 0, 2) taps nothing on rows 0 and 1, taps row 2's plus button twice, and then
        // presses Next.
        counts.forEachIndexed { row, n -> repeat(n) { tap(inStep(R.id.buttonPlus, row)) } }
        next()
    }

    /** Terms accepted, then the confirmation's own Next. */
    private fun TicketPurchaseActivity.confirm() {
        (inStep(R.id.checkBoxAcceptDetail) as CheckBox).isChecked = true
        // inStep searches only the current fragment's view, so this gets the confirmation's
        // buttonNext rather than the activity's.
        tap(inStep(R.id.buttonNext))
    }

    /** Days the tests book on: in next month, so that they are still on sale whatever today is. */
    private val day = LocalDate.now().plusMonths(1).withDayOfMonth(15)
    /**
     * day is the 15th, so day2 is the 16th of the same month, and showMonth needs at most one move
     * for either.
     */
    private val day2 = day.plusDays(1)

    /** Taps the calendar cell showing this day ("15") or hour ("13:00"); true if the calendar went on. */
    private fun TicketPurchaseActivity.pick(text: String) {
        val list = findViewById<RecyclerView>(R.id.calenderRecyclerView)
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        // Only cells bound by the layout above are checked. A day matches its number exactly. Text
        // containing ':' matches by prefix, so "10:00" matches a cell whose text starts with
        // 10:00. first throws when no cell matches.
        val cell = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }.first { cell ->
            (cell as ViewGroup).children.any { it is TextView && it.isShown && it.text.toString().let { t -> t == text || ':' in text && t.startsWith(text) } }
        }
        tap(cell)
    }

    /** The month view, moved on to the month of this day when it opened on the one before. */
    private fun TicketPurchaseActivity.showMonth(date: LocalDate) {
        // Waits for month mode and a grid holding more than seven items before the month label is
        // read.
        until { (step() as? TicketCalendarFragment)?.isMonthMode == true && findViewById<RecyclerView>(R.id.calenderRecyclerView).adapter!!.itemCount > 7 }
        // The label is built with DateUtils month-and-year flags, abbreviated. It equals
        // currentMonthText only when the calendar shows that month in the same format.
        val label = DateUtils.formatDateTime(this, date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_ABBREV_ALL)
        fun shown() = findViewById<TextView>(R.id.currentMonthText).text.toString() == label
        // One tap forward is enough, because the test days are always next month.
        if (!shown()) { tap(findViewById(R.id.nextMonthButton)); until { shown() } }
    }

    private fun TicketPurchaseActivity.pickDate(date: LocalDate, hour: String) {
        showMonth(date)
        pick(date.dayOfMonth.toString())
        // Choosing a day leaves month mode for that day's hours, and the hour is picked there.
        until { !(step() as TicketCalendarFragment).isMonthMode }
        pick(hour)
    }

    @Test
    fun freePurchaseByDateEndsOnTheFinishScreenWithTheTickets() {
        val buy = buy("EX001", byDate = true)
        buy.pickDate(day, "10:00")
        until { buy.step() is TicketSelectFragment }
        buy.select(0, 0, 2)
        until { buy.step() is TicketConfirmFragment }
        buy.confirm()
        until { buy.step() is PurchasePaymentFragment }
        buy.next()
        until { buy.isFinishing }
        // The purchase screen sets RESULT_OK before finishing and starts the finish screen.
        assertEquals(Activity.RESULT_OK, shadowOf(buy).resultCode)
        assertEquals(TicketPurchaseFinishActivity::class.java.name, shadowOf(buy).nextStartedActivity.component!!.className)
        // One stored ticket whose detail counts add up to 2, the two taps on row 2.
        assertEquals(listOf(2), TicketV2Model.getAllTickets().map { it.reservation!!.ticketDetails!!.sumOf { d -> d.numberOfTickets!! } })
    }

    /** By count: one adult ticket (1,800 yen) on the first open hour, on the confirmation step. */
    private fun adultTicketToConfirm(): TicketPurchaseActivity {
        val buy = buy("EX001", byDate = false)
        until { buy.step() is TicketSelectFragment }
        // In the by-count flow the selection comes before the calendar; in the by-date flow it
        // comes after.
        buy.select(1)
        buy.pickDate(day, "10:00")
        until { buy.step() is TicketConfirmFragment }
        return buy
    }

    /** The same ticket, confirmed, on the payment step. */
    private fun adultTicketToPay(): TicketPurchaseActivity {
        val buy = adultTicketToConfirm()
        buy.confirm()
        until { buy.step() is PurchasePaymentFragment }
        return buy
    }

    private fun TicketPurchaseActivity.type(id: Int, text: String) = (inStep(id) as EditText).setText(text)

    /** Pays at a convenience store: the unpaid ticket stored. */
    private fun TicketPurchaseActivity.payAtStore(): TicketV2 {
        tap(inStep(R.id.textViewChangePayment))
        type(R.id.editTextFamilyNameCS, "Yamada"); type(R.id.editTextFirstNameCS, "Taro")
        type(R.id.editTextKanaFamilyNameCS, "Yamada"); type(R.id.editTextKanaFirstNameCS, "Taro")
        type(R.id.editTextPhoneNumber, "0312345678")
        (inStep(R.id.spinnerConvenienceStore) as Spinner).setSelection(1)
        // Idling lets the spinner's selection be handled before Next reads the form.
        shadowOf(Looper.getMainLooper()).idle()
        next()
        until { isFinishing }
        // single fails unless exactly one ticket was stored.
        return TicketV2Model.getAllTickets().single()
    }

    @Test
    fun convenienceStorePurchaseGivesUnpaidTicketsWithThePaymentNumber() {
        val buy = adultTicketToPay()
        val ticket = buy.payAtStore()
        // The store path stores type 2, while the free and card paths in this class store type 1.
        assertEquals(2, ticket.ticketType)
        assertTrue(ticket.cvsPayment!!.cvsNumber1!!.isNotEmpty())
        val finish = Robolectric.buildActivity(TicketPurchaseFinishActivity::class.java, shadowOf(buy).nextStartedActivity).setup().get()
        // Window focus is signalled by hand before cvsNumber1 is read.
        finish.onWindowFocusChanged(true)
        assertEquals(ticket.cvsPayment!!.cvsNumber1, finish.findViewById<TextView>(R.id.cvsNumber1).text.toString())
    }

    private fun CouponActivity.send(code: String) {
        findViewById<EditText>(R.id.editTextCouponCode).setText(code)
        tap(findViewById(R.id.buttonNext))
    }

    /** Opens the confirmation's coupon screen, lets [first] use it, then sends [code] and hands the screen's answer back. */
    private fun TicketPurchaseActivity.useCoupon(code: String, first: CouponActivity.() -> Unit = {}) {
        tap(inStep(R.id.couponButton))
        val started = shadowOf(this).nextStartedActivityForResult
        val coupon = Robolectric.buildActivity(CouponActivity::class.java, started.intent).setup().get()
        coupon.first()
        coupon.send(code)
        until { coupon.isFinishing }
        // The coupon screen's result code and intent are handed back to the purchase screen, as
        // the system does after finish.
        shadowOf(this).receiveResult(started.intent, shadowOf(coupon).resultCode, shadowOf(coupon).resultIntent)
    }

    @Test
    fun couponLowersTheTotal() {
        val buy = adultTicketToConfirm()
        // "NOPE" is sent first and raises the refusal dialog; the coupon screen stays open, and
        // useCoupon then sends "WINTER500".
        buy.useCoupon("WINTER500") {
            send("NOPE")
            until { ShadowAlertDialog.getLatestAlertDialog() != null }
            assertEquals("This campaign code is not valid.", dialogText())
        }
        // The 1,800 yen adult ticket less the coupon gives 1300, formatted as the app formats
        // prices.
        assertEquals(PriceFormatter.format(1300), (buy.inStep(R.id.textViewTotal2) as TextView).text.toString())
        buy.confirm()
        until { buy.step() is PurchasePaymentFragment }
        // The store payment name ends with the amount charged, which shows the discounted 1300
        // reached the payment.
        assertTrue(buy.payAtStore().cvsPayment!!.cvsName!!.endsWith("(1300 yen)"))
    }

    @Test
    fun couponThatCoversTheTicketIsPaidAsFree() {
        val buy = adultTicketToConfirm()
        // The coupon covers the whole ticket, so Next on the payment step needs no card and stores
        // type 1.
        buy.useCoupon("FREEONE")
        buy.confirm()
        until { buy.step() is PurchasePaymentFragment }
        buy.next()
        until { buy.isFinishing }
        assertEquals(1, TicketV2Model.getAllTickets().single().ticketType)
    }

    private fun TicketPurchaseActivity.fillCard() {
        type(R.id.editTextCreditNumber, "4111111111111111"); type(R.id.editTextExpireMonth, "12")
        type(R.id.editTextExpireYear, "30"); type(R.id.editTextSecurityCode, "123")
        type(R.id.editTextFirstName, "TARO"); type(R.id.editTextLastName, "YAMADA")
    }

    @Test
    fun setTicketsReserveEachExhibitionInTurn() {
        val buy = buy("SET01", byDate = true)
        until { buy.step() is TicketSelectFragment }
        buy.select(1)
        buy.pickDate(day, "10:00")
        // TicketCart.index reaching 1 means the first exhibition of the set has its date and the
        // calendar now asks for the second one.
        until { TicketCart.obtain().index == 1 }
        buy.pickDate(day2, "10:00")
        until { buy.step() is TicketConfirmFragment }
        buy.confirm()
        until { buy.step() is PurchasePaymentFragment }
        // Card tokens are refused until approveCardTokens(true) is called.
        StubServer.approveCardTokens(true)
        buy.fillCard()
        buy.next()
        until { buy.isFinishing }
        // Two substringBeforeLast('-') calls cut the hour and the date off the key. A key shaped
        // "SET01-A-<date>-1000" becomes "SET01-A", so each part of the set must have one stored
        // ticket.
        assertEquals(setOf("SET01-A", "SET01-B"), TicketV2Model.getAllTickets().map { it.stockDetailKey!!.substringBeforeLast('-').substringBeforeLast('-') }.toSet())
    }

    @Test
    fun exhibitionWithoutReservationsTakesItsWholePeriod() {
        val buy = buy("EX002", byDate = false)
        until { buy.step() is TicketSelectFragment }
        buy.select(2)
        // Nothing is picked on the calendar: for EX002 Next becomes enabled without a day or an
        // hour.
        until { buy.step() is TicketCalendarFragment && buy.findViewById<View>(R.id.buttonNext).isEnabled }
        buy.next()
        until { buy.step() is TicketConfirmFragment }
        buy.confirm()
        until { buy.step() is PurchasePaymentFragment }
        StubServer.approveCardTokens(true)
        buy.fillCard()
        buy.next()
        until { buy.isFinishing }
        // The one stored ticket carries the whole-period stock key.
        assertEquals("EX002-OPEN", TicketV2Model.getAllTickets().single().stockDetailKey)
    }

    @Test
    fun cardPurchaseIsRefusedByTheStandInUntilTheTestApprovesIt() {
        val buy = adultTicketToPay()
        buy.fillCard()
        buy.next()
        // With tokens not approved, the payment ends in the auth-failure dialog and no ticket is
        // stored.
        until { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(buy.getString(R.string.purchase_payment_auth_failure),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertTrue(TicketV2Model.getAllTickets().isEmpty())

        StubServer.approveCardTokens(true)
        // After approval, pressing Next again on the same step succeeds without the card being
        // typed in again.
        buy.next()
        until { buy.isFinishing }
        assertEquals(1, TicketV2Model.getAllTickets().single().ticketType)
    }

    @Test
    fun dateChangeMovesAHeldTicket() {
        // Runs the whole free purchase first, so one ticket for day at 10:00 is stored.
        freePurchaseByDateEndsOnTheFinishScreenWithTheTickets()
        val host = Robolectric.buildActivity(ExhibitionDetailActivity::class.java).setup().get()
        // Started from a host activity, so the intent can be read back from the host's shadow.
        TicketPurchaseActivity.start(host, TicketV2Model.getAllTickets().single(), false, true)
        val change = Robolectric.buildActivity(TicketPurchaseActivity::class.java,
            shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        until { change.step() is TicketSelectFragment }
        change.next()
        change.pickDate(day2, "13:00")
        until { change.step() is TicketConfirmFragment }
        change.confirm()
        until { change.isFinishing }
        // The key is the exhibition, the date in yyyyMMdd form and the hour, here 1300 on day2.
        assertEquals("EX001-${day2.format(DateTimeFormatter.BASIC_ISO_DATE)}-1300", TicketV2Model.getAllTickets().single().stockDetailKey)
    }

    /** Holds seats of EX001 through a pending reservation. */
    private fun hold(date: LocalDate, hour: String, adults: Int, children: Int) {
        var done = false
        val param = ReservationUpsertParam().apply {
            exhibition_key = "EX001"
            // The stock key uses the same exhibition-date-hour form the calendar books on.
            stock_detail_key = "EX001-${date.format(DateTimeFormatter.BASIC_ISO_DATE)}-$hour"
            tickets = listOf(ReservationUpsertParam.Ticket().apply { ticket_key = "TK001A"; num_of_tickets = adults },
                ReservationUpsertParam.Ticket().apply { ticket_key = "TK001C"; num_of_tickets = children })
        }
        ApiRequestV2(app).reservationUpsert(param, object : ApiRequestV2.OnReservationUpsertListener {
            override fun onReservationUpsertSuccess(response: ReservationUpsertResponse) { done = true }
        }, object : ApiRequestV2.OnApiErrorListener {
            override fun onStatusError(code: Int, message: String) = error("$code $message")
            override fun onFailed() = error("failed")
            override fun onError(response: Response<*>) = error("${response.code()}")
        })
        until { done }
    }

    @Test
    fun soldOutDaysAndHoursCannotBeChosen() {
        // Holds on day at 10:00, 13:00 and 15:00, plus 15:00 on day2. The test then finds day
        // refused, day2's 15:00 refused and day2's 13:00 still open.
        hold(day, "1000", 10, 10); hold(day, "1300", 10, 10); hold(day, "1500", 3, 0)
        hold(day2, "1500", 3, 0)
        val buy = buy("EX001", byDate = true)
        buy.showMonth(day)
        buy.pick(day.dayOfMonth.toString())
        // A tap on the refused day is given a full second to take effect before month mode is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue((buy.step() as TicketCalendarFragment).isMonthMode)
        buy.pick(day2.dayOfMonth.toString())
        until { !(buy.step() as TicketCalendarFragment).isMonthMode }
        buy.onBackPressed()   // back from the hours to the month
        // pickDate goes back through showMonth and day2, and the 15:00 tap leaves the calendar
        // where it is.
        buy.pickDate(day2, "15:00")
        assertTrue(buy.step() is TicketCalendarFragment)
        // 13:00 on day2 is open, so the screen moves on to selection.
        buy.pick("13:00")
        until { buy.step() is TicketSelectFragment }
    }

    private fun dialogText() = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()

    @Test
    fun cardSettingsRegisterOnlyWhenTheTestApprovesThenRemove() {
        // Card settings are reached only after a member login, here member01.
        var loggedIn = false
        ApiRequestV2(app).loginYomiuri("member01", "pass0001", false, object : ApiRequestV2.OnLoginListener {
            override fun onLoginSuccess(response: LoginResponse) { loggedIn = true }
        }, object : ApiRequestV2.OnApiErrorListener {
            override fun onStatusError(code: Int, message: String) = error("$code $message")
            override fun onFailed() = error("failed")
            override fun onError(response: Response<*>) = error("${response.code()}")
        })
        until { loggedIn }
        val card = Robolectric.buildActivity(CardInfoActivity::class.java).setup().get()
        until { card.findViewById<View>(R.id.layoutNotRegistered).isShown }
        tap(card.findViewById(R.id.buttonRegister))
        for ((id, text) in listOf(R.id.editTextCreditNumber to "4111111111111111", R.id.editTextExpireMonth to "12",
                R.id.editTextExpireYear to "30", R.id.editTextSecurityCode to "123", R.id.editTextFirstName to "TARO", R.id.editTextLastName to "YAMADA"))
            card.findViewById<EditText>(id).setText(text)
        tap(card.findViewById(R.id.buttonRegisterCreditCard))
        until { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(card.getString(R.string.purchase_payment_auth_failure), dialogText())

        StubServer.approveCardTokens(true)
        // reset clears the last dialog, so the wait below sees only the dialog from the second
        // press.
        ShadowAlertDialog.reset()
        tap(card.findViewById(R.id.buttonRegisterCreditCard))
        until { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(card.getString(R.string.card_info_message_register), dialogText())

        val again = Robolectric.buildActivity(CardInfoActivity::class.java).setup().get()
        until { again.findViewById<View>(R.id.buttonsContainer).isShown }
        assertTrue(again.findViewById<EditText>(R.id.editTextRegisteredNum).text.startsWith("****"))
        ShadowAlertDialog.reset()
        tap(again.findViewById(R.id.buttonDelete))
        // Deletion asks for confirmation; its positive button removes the card.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        until { dialogText() == again.getString(R.string.card_info_message_remove) }
    }
}
